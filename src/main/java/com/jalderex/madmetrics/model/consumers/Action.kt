/*
 * User action an event reports; each value string equals its constant's name.
 */
package com.jalderex.madmetrics.model.consumers

enum class Action(val value: String) {
    OPEN("OPEN"),
    SEE_DETAILS("SEE_DETAILS"),
    SWIPE("SWIPE"),
    TAB_SWITCH("TAB_SWITCH")
}
