package com.project.vivareal.commons.model

/** The construction status a listing's stamp shows; value is the backend's name. */
enum class Stamp(val value: String) {
    /**
     * Each value must stay equal to the backend's name, whatever the constant is called.
     */
    BUILT("BUILT"),
    UNDER_CONSTRUCTION("UNDER_CONSTRUCTION"),
    PLAN_ONLY("PLAN_ONLY")
}
