package com.jalderex.core.domain.repository

/** App-wide values kept on the device. */
interface CommonRepository {
    /** The client unique id of this installation. */
    fun getCUID(): String
}
