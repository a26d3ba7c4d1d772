/*
 * Converts the error body of a failed scheduler HTTP call into a domain exception for the
 * scheduler interactors. The body text is read once and parsed with Gson into
 * SchedulerErrorResponse. Its code then selects a specific exception type carrying the parsed
 * error text. Unknown codes, unparseable bodies and a null body all end in
 * SchedulerGenericException.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.google.gson.Gson
import com.jalderex.core.domain.entity.scheduler.SchedulerErrorResponse
import com.jalderex.core.domain.entity.scheduler.exception.AlreadyCanceledScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.DateAlreadyScheduledException
import com.jalderex.core.domain.entity.scheduler.exception.DuplicatedScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.ScheduleForbiddenCancelStatusException
import com.jalderex.core.domain.entity.scheduler.exception.ScheduleFromAnotherUserException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.TooEarlyScheduleDateException
import okhttp3.ResponseBody

fun ResponseBody?.toSchedulerException(): Throwable {
    // A null body, as when the HttpException has no response, gives a generic exception with no
    // message.
    if (this == null) {
        return SchedulerGenericException(
            null
        )
    }
    // The body can only be read once
    val bodyString = this.string()
    // The parsed result is checked for null, because an empty or non-JSON body yields no object.
    val errorResponse = runCatching { Gson().fromJson(
        bodyString,
        SchedulerErrorResponse::class.java
    ) }.getOrNull()
    return if (errorResponse != null) {
        // Example: a body whose code parses as SCH004 yields AlreadyCanceledScheduleException with
        // the parsed error text, while a missing or unlisted code falls to else.
        when (errorResponse.code) {
            "SCH001" -> DateAlreadyScheduledException(
                errorResponse.error
            )
            "SCH002" -> ScheduleFromAnotherUserException(
                errorResponse.error
            )
            "SCH004" -> AlreadyCanceledScheduleException(
                errorResponse.error
            )
            "SCH009" -> DuplicatedScheduleException(
                errorResponse.error
            )
            "SCH010" -> ScheduleForbiddenCancelStatusException(
                errorResponse.error
            )
            "SCH011" -> TooEarlyScheduleDateException(
                errorResponse.error
            )
            else -> SchedulerGenericException(
                errorResponse.error
            )
        }
    } else {
        // The raw body text itself, possibly empty, becomes the message here.
        SchedulerGenericException(bodyString)
    }
}
