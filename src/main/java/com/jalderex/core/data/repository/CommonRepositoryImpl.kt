/*
 * Exposes the client unique id, which is created and stored on its first read.
 */
package com.jalderex.core.data.repository

import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.domain.repository.CommonRepository

class CommonRepositoryImpl(private val commonLocalRepository: CommonLocalRepository) : CommonRepository {

    /**
     * Every call reads through to preferences, so the same id comes back each time once it is
     * stored.
     */
    override fun getCUID(): String = commonLocalRepository.cuid
}
