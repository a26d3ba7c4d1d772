package com.jalderex.system.forceupdate.data.datasources

/** Where the update check reads the latest version of the app, as a version code. */
fun interface VersionDataSource {
    /**
     * A thrown exception becomes the error of the repository's Single.
     */
    fun getLatestVersion(): Long
}
