/*
 * Builds a two-element read-only list in the order first, second; a null argument throws
 * NullPointerException.
 */
package unnamed;

import java.util.List;

public abstract class PairListFactory {

  public static List listOfPair(Object first, Object second) {
    return UnmodifiableListFactory.toUnmodifiableList(new Object[] {first, second});
  }
}
