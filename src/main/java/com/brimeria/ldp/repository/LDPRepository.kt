package com.brimeria.ldp.repository

/** Glossary names of the listing's unit types. */
interface LDPRepository {
    fun getUnitTypeText(unitTypes: List<String>): String
    fun getUnitTypeName(unitTypes: List<String>): String
    /**
     * Only the subtype name may be null; the other two return non-null text.
     */
    fun getUnitSubTypeName(unitSubTypes: List<String>): String?
}
