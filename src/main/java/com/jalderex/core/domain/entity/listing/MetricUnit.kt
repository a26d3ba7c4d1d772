/*
 * Two length units, kilometres and metres, for expressing a distance.
 */
package com.jalderex.core.domain.entity.listing

enum class MetricUnit {
    KILOMETER,
    METER
}
