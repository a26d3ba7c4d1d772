/*
 * Gives the latest app version code as an Rx Single.
 */
package com.jalderex.system.forceupdate.data.repositories

import io.reactivex.Single

interface VersionRepository {
    fun getLatestVersion(): Single<Long>
}
