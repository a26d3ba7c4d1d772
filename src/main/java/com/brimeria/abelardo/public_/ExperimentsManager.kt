package com.brimeria.abelardo.public_

/**
 * What the app holds of the SDK: the variants it is in, for analytics, and a refresh of them.
 */
interface ExperimentsManager {

    /** "TestAB<track>.<version>" to "<name>_<variant>" for every experiment known. */
    fun getVariantMap(): Map<String, String>

    /** Fetches the segmentation again; the callback gets the outcome (on a background thread). */
    fun refreshExperiments(callback: ((Result<Unit>) -> Unit)? = null)
}
