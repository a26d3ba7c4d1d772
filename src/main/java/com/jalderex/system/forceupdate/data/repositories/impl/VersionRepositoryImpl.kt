/*
 * Adapts the blocking VersionDataSource to VersionRepository by wrapping each read in a Single.
 */
package com.jalderex.system.forceupdate.data.repositories.impl

import com.jalderex.system.forceupdate.data.datasources.VersionDataSource
import com.jalderex.system.forceupdate.data.repositories.VersionRepository
import io.reactivex.Single

/**
 * An exception from the data source becomes the Single's error. No scheduler is set, so the read
 * runs on the subscribing thread.
 */
internal class VersionRepositoryImpl(private val dataSource: VersionDataSource) : VersionRepository {

    /** Read from the data source on each subscription. */
    override fun getLatestVersion(): Single<Long> = Single.fromCallable { dataSource.getLatestVersion() }
}
