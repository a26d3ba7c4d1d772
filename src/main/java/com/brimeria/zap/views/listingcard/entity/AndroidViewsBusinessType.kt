/*
 * Whether a listing is offered for sale or for rent.
 */
package com.brimeria.zap.views.listingcard.entity

enum class AndroidViewsBusinessType {
    SALE,
    RENTAL
}
