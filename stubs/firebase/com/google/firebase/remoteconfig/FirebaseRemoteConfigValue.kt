/* Stand-in of Firebase Remote Config's value type (see FirebaseRemoteConfig here). */
package com.google.firebase.remoteconfig

/**
 * Has no asDouble, asByteArray or getSource, unlike Firebase's value type.
 */
interface FirebaseRemoteConfigValue {
    fun asString(): String
    fun asBoolean(): Boolean
    fun asLong(): Long
}
