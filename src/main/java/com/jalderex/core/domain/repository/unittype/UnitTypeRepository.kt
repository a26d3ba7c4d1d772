package com.jalderex.core.domain.repository.unittype

interface UnitTypeRepository {
    /** Unit type to its search-URL slug, as last stored. */
    fun getCachedUnitTypeUrlGlossary(): Map<String, String>

    /**
     * force has no default here, unlike the glossary repositories, so callers must choose.
     */
    suspend fun getUnitTypeUrlGlossary(force: Boolean): Map<String, String>
}
