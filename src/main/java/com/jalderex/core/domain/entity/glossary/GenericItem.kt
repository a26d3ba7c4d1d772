package com.jalderex.core.domain.entity.glossary

import java.io.Serializable

/** A glossary entry: the singular and plural labels of one key. */
open class GenericItem : Serializable {
    /**
     * Without data for a key, the labels stay empty and deprecated stays false.
     */
    var singular: String = ""
    var plural: String = ""
    var deprecated: Boolean = false
}
