/*
 * Offers a static method whose body is empty, so a call does nothing.
 */
package unnamed;

public abstract class NoOpHook {

  public static void noOp() {
    // noOp
  }
}
