package com.project.vivareal.pojos

/** The locations of one suggestion level, as the filter screen lists them. */
class SearchLocationList(
    val type: String,
    val locationList: List<SearchLocation>?
)
