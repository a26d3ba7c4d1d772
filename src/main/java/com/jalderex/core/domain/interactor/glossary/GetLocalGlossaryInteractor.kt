package com.jalderex.core.domain.interactor.glossary

import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.repository.glossary.GlossaryRepository

/** The glossary as cached on the device. */
class GetLocalGlossaryInteractor(private val glossaryRepository: GlossaryRepository) {
    /**
     * Uses getCachedGlossary, not the getGlossary calls other interactors make.
     */
    fun execute(): Glossary = glossaryRepository.getCachedGlossary()
}
