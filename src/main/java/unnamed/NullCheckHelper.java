package unnamed;

public abstract class NullCheckHelper {

  // Any non-null value is rejected as an impossible cast.
  public static void requireNull(Object value) {
    // Only null passes; anything else throws ClassCastException.
    if (value != null) {
      throw new ClassCastException();
    }
  }
}
