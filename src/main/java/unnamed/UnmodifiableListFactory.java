/*
 * Copies an array into a read-only list, rejecting any null element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class UnmodifiableListFactory {
  public static List toUnmodifiableList(Object[] array) {
    List list = new ArrayList<>(array.length);
    for (Object object : array) {
      // A null element throws NullPointerException before any list is returned; for example, {a,
      // null} fails on the second element.
      list.add(Objects.requireNonNull(object));
    }
    return Collections.unmodifiableList(list);
  }
}
