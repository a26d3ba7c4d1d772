package com.jalderex.core.domain.interactor.glossary

import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.repository.glossary.GlossaryRepository

/** The labels of a unit type (or sub type) from the cached glossary. */
class GetUnitTypeTranslationInteractor(private val glossaryRepository: GlossaryRepository) {
    /**
     * Reads the cached glossary, like GetLocalGlossaryInteractor, not getGlossary.
     */
    fun execute(type: String): GenericItem = glossaryRepository.getCachedGlossary().getUnitTypeTranslation(type)
}
