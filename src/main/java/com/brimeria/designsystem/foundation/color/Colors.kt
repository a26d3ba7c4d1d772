package com.brimeria.designsystem.foundation.color

/**
 * The colours of the current theme by use.
 */
class Colors(val text: TextColors)
