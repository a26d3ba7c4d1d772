/*
 * What a map event is about; values repeat the constant names.
 */
package com.jalderex.madmetrics.model.consumers

enum class MapSubject(val value: String) {
    EXPLORE_LOCATION("EXPLORE_LOCATION"),
    MAP("MAP")
}
