package com.project.vivareal.core.external

/** An app outside this one that a lead can be sent through (the result page's WhatsApp contact). */
class ExternalLeadApp(val packageName: String)
