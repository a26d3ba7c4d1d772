package com.jalderex.core.domain.entity.filters

/** value is the backend's key, urlTranslation the segment of a search URL. */
enum class ListingType(val value: String, val urlTranslation: String) {
    /**
     * Example: "DEVELOPMENT" goes to the backend and "imoveis-lancamento" into the URL.
     */
    DEVELOPMENT("DEVELOPMENT", "imoveis-lancamento")
}
