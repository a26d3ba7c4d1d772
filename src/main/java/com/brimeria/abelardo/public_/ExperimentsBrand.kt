package com.brimeria.abelardo.public_

/**
 * The portal the segmentation is asked for; its lower-case name picks the brand's experiments.
 */
enum class ExperimentsBrand {
    /**
     * Renaming a constant changes the lower-case name sent, and with it the experiments received.
     */
    VIVAREAL,
    ZAP
}
