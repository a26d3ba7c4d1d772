package com.project.vivareal.analytics.providers

/** The app's event destinations, by name. */
enum class Provider(val providerName: String) {
    /**
     * Uses ClickStreamProvider.NAME so both names stay the same.
     */
    CLICK_STREAM(ClickStreamProvider.NAME)
}
