/* Stand-in of the Places SDK's AutocompleteActivityMode (see Places.kt). */
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN, OVERLAY }
