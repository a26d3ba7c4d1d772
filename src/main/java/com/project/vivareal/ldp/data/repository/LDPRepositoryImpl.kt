/*
 * Turns raw unit type and subtype codes into singular display names by taking the first code of
 * each list and looking it up in the locally stored glossary.
 */
package com.project.vivareal.ldp.data.repository

import com.jalderex.core.domain.interactor.glossary.GetLocalGlossaryInteractor
import com.brimeria.ldp.repository.LDPRepository

class LDPRepositoryImpl (
    private val glossaryInteractor: GetLocalGlossaryInteractor
) : LDPRepository {
    /**
     * An empty list still reaches the glossary lookup, as an empty string, rather than returning
     * early.
     */
    override fun getUnitTypeName(rawUnitTypes: List<String>): String {
        return rawUnitTypes.firstOrNull().orEmpty().getSingularUnitType()
    }

    override fun getUnitTypeText(rawUnitTypes: List<String>): String = getUnitTypeName(rawUnitTypes)

    override fun getUnitSubTypeName(rawUnitSubTypes: List<String>): String? {
        return rawUnitSubTypes.firstOrNull().orEmpty().getSingularUnitType()
    }

    private fun String.getSingularUnitType(): String {
        return glossaryInteractor.execute().getUnitTypeTranslation(this).singular
    }
}
