package com.jalderex.core.data.datasource.cloud.entity

/** The search URL's fragments as the backend names them (business, unit types, address...). */
class UriFragments : HashMap<String, Any?>()
