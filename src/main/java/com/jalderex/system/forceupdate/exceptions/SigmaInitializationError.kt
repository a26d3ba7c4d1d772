package com.jalderex.system.forceupdate.exceptions

/** Sigma was built or initialized without a VersionDataSource. */
class SigmaInitializationError : IllegalStateException("Sigma needs a VersionDataSource: use Sigma.Builder().setDataSource(...)")
