package com.jallelin.resultpage.domain

/**
 * RENTAL picks the rental header text, and SALE the sale one.
 */
enum class BusinessType { SALE, RENTAL }

/** What a result page can do with a group of duplicated listings. */
enum class ActionType { OPEN, CLOSE }
