/*
 * Suspending source of the amenities categories, returned as the raw cloud response.
 */
package com.jalderex.core.domain.repository

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse

interface AmenitiesCategoriesRepository {
    suspend fun getCategories(): AmenitiesCategoriesResponse
}
