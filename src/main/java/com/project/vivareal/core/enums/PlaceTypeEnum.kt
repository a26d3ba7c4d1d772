package com.project.vivareal.core.enums

import com.project.vivareal.R

/**
 * The kinds of points of interest on the listing map: the user's own places (MY_POI, HOME, WORK)
 * and the categories of places around the listing, each with the place types that belong to it.
 */
enum class PlaceTypeEnum(@JvmField val titleResId: Int, val placeTypes: List<String>) {
    /**
     * The user's own places list no place types; only the categories around the listing do.
     */
    MY_POI(R.string.poi_category_my_places, emptyList()),
    PUBLIC_TRANSPORTATION(R.string.poi_category_transportation, listOf("subway_station", "train_station", "bus_station")),
    HEALTH(R.string.poi_category_health, listOf("hospital", "pharmacy", "doctor")),
    FOOD(R.string.poi_category_food, listOf("restaurant", "bakery", "supermarket")),
    ENTERTAINMENT(R.string.poi_category_entertainment, listOf("movie_theater", "park", "shopping_mall")),
    HOME(R.string.poi_type_home, emptyList()),
    WORK(R.string.poi_type_work, emptyList())
}
