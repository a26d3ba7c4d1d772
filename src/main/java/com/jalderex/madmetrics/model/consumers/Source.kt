package com.jalderex.madmetrics.model.consumers

/** Where an event came from; events accept it and send "source" as null. */
enum class Source(val value: String)
