/*
 * The period a rent price applies to: month, week or day.
 */
package com.brimeria.zap.views.listingcard.entity

enum class AndroidViewsRentPeriod {
    MONTHLY,
    WEEKLY,
    DAILY
}
