package com.brimeria.designsystem.foundation.opacity

/**
 * Each field name is its alpha in hundredths, e.g. opacity64 is 0.64f.
 */
data class Opacity(
    val opacity0: Float = 0f,
    val opacity8: Float = 0.08f,
    val opacity16: Float = 0.16f,
    val opacity32: Float = 0.32f,
    val opacity64: Float = 0.64f,
    val opacity80: Float = 0.8f,
    val opacity100: Float = 1f,
) {
    /**
     * The level components apply when no other is asked for: fully opaque.
     */
    val level: Float get() = opacity100
}
