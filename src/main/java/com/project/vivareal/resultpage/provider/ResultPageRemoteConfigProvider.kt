package com.project.vivareal.resultpage.provider

/** The result page's remote-config switches; the page reads none of its own yet. */
class ResultPageRemoteConfigProvider
