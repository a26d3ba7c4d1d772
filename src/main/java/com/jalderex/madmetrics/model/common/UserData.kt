package com.jalderex.madmetrics.model.common

/** Who the events are about: the logged user, if any, and the install's anonymous id. */
data class UserData(val userId: String?, val anonymousId: String)
