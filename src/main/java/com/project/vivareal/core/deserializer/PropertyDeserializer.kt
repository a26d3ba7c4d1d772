package com.project.vivareal.core.deserializer

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalderex.core.data.datasource.cloud.entity.ListingResponse
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.ext.toListing
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.pojos.Property

/** A listing node of the legacy responses (listing, account, link, medias) as the [Property] the search gives for it. */
class PropertyDeserializer {

    /**
     * A new Gson and an empty Glossary on every call; a null mapping result throws
     * NullPointerException.
     */
    fun deserialize(json: JsonElement): Property =
        ListingPropertyMapper.toProperty(Gson().fromJson(json, ListingResponse::class.java).toListing(Glossary()))!!
}
