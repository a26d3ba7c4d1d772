package com.jalderex.core.data.repository

import com.google.gson.Gson
import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.ext.readFile
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository

class AmenitiesCategoriesRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<AmenitiesCategoriesResponse>
) : AmenitiesCategoriesRepository {

    override suspend fun getCategories(): AmenitiesCategoriesResponse {
        // A cached response is returned as is; it is still written back to the local store below.
        // Any failure of the cloud call, not just network errors, falls back to the bundled file,
        // so this method does not throw from the cloud step.
        val response = localStore.getResponse() ?: try {
            cloud.getAmenitiesCategories("amenities")
        }catch (e: Throwable){
            getFallback()
        }
        localStore.setResponse(response)
        return response
    }

    /**
     * Reads the packaged amenities_categories.json asset as the last resort when neither cache nor
     * cloud gives categories.
     */
    private fun getFallback(): AmenitiesCategoriesResponse {
        return Gson().fromJson(
            readFile("amenities_categories.json"),
            AmenitiesCategoriesResponse::class.java)
    }

}
