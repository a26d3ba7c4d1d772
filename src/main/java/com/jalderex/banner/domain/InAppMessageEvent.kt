package com.jalderex.banner.domain

/** An in-app message: how it is displayed (modal, banner...). */
data class InAppMessage(val displayType: String)

/** Something that happened to a shown message (shown, clicked, dismissed), with its data. */
data class InAppMessageEvent(val message: InAppMessage, val data: Map<String, String>)
