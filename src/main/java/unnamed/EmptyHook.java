/*
 * Offers a static method whose body is empty, so calling it changes no state.
 */
package unnamed;

public abstract class EmptyHook {

  public static void noOp() {
    // noOp
  }
}
