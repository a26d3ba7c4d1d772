/*
 * Creates a class loader over the dex path that searches its own path before delegating to the
 * parent.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class DelegateLastClassLoaderFactory {

  public static DelegateLastClassLoader createDelegateLastClassLoader(
      String dexPath, ClassLoader parent) {
    return new DelegateLastClassLoader(dexPath, parent);
  }
}
