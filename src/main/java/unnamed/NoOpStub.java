/*
 * Offers a static method with an empty body; calling it changes nothing.
 */
package unnamed;

public abstract class NoOpStub {

  public static void noOp() {
    // noOp
  }
}
