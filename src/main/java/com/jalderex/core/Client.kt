package com.jalderex.core

/**
 * The app that uses this core: its portal gives the domain, source, alias and product sent with
 * every backend call.
 */
class Client(val portal: Portal)
