package com.jalderex.core.domain.entity.filters

/** value is the backend's key, urlTranslation the segment of a search URL. */
enum class BusinessType(val value: String, val urlTranslation: String) {
    /**
     * Example: a rental search sends "RENTAL" to the backend and uses "aluguel" in URLs.
     */
    SALE("SALE", "venda"),
    RENTAL("RENTAL", "aluguel")
}
