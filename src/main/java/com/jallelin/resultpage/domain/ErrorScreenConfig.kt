package com.jallelin.resultpage.domain

/** Button texts of the error screen. */
data class ErrorScreenConfig(val tryAgainAction: String, val newSearchAction: String)
