package com.brimeria.ldp.entity.enum_

/** Business types of a listing's pricing entries; value is the backend's name. */
enum class LDPBusinessType(val value: String) {
    /**
     * Entries may be renamed; value alone must keep the backend's spelling.
     */
    SALE("SALE"),
    RENTAL("RENTAL"),
    DEVELOPMENT("DEVELOPMENT"),
}
