/*
 * Holds only a shared Throwable reporting that icons were not provided.
 */
package com.brimeria.designsystem.foundation.icon

class IconLibrary {
    companion object {
        internal val notProvidedException = Throwable("Icons not provided.")
    }
}
