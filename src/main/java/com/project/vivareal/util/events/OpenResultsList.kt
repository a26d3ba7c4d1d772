package com.project.vivareal.util.events

/** Asks the home to show the result tab (EventBus event). */
class OpenResultsList
