package com.jalderex.core.domain.interactor.common

import com.jalderex.core.domain.repository.CommonRepository

/** The client unique id of this installation (the same on every call). */
class GetCUIDInteractor(private val commonRepository: CommonRepository) {

    /**
     * Returns the repository's value directly; nothing is cached in this class.
     */
    fun execute(): String = commonRepository.getCUID()
}
