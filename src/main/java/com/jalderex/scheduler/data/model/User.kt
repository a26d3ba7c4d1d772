package com.jalderex.scheduler.data.model

/**
 * value is the role string, the same one Participant.type holds.
 */
enum class RoleType(val value: String) {
    CONSUMER("consumer"),
    BROKER("broker")
}

/** Who uses the scheduler, and as which side of the visits. */
data class User(val id: String, val name: String?, val roleType: RoleType)
