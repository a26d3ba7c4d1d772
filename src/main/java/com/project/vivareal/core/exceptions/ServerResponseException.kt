package com.project.vivareal.core.exceptions

/** A call the server answered with an error code, named by [response]. */
class ServerResponseException(val response: String) : Exception(response)
