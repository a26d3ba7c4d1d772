/*
 * Bad parameters, catchable as any IllegalArgumentException.
 */
package com.brimeria.analytics.domain.exception

class InvalidParamsException(message: String) : IllegalArgumentException(message)
