/*
 * Stand-in accounts backend (prefix "api") and account deletion (prefix "delete-account"): users
 * in memory. Sign-up stores a user, login checks the password and issues access/refresh tokens,
 * the profile, password change/reset, e-mail confirmation, privacy-terms consent and social
 * (Facebook/Google) sign-in work on the stored users (a social account is named as its provider's
 * token says); error bodies are `{"error": "..."}` with the
 * 400/403/404/422 codes the app maps. Mails are not sent: their tokens go to `outbox`.
 */
package backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInUser(val uuid: String, var name: String, var email: String, var password: String?) {
    var verified = false
    var privacyTermsAccepted = false
}

/** The users and sessions shared by the stand-in backends. */
object Accounts {
    val users = ConcurrentHashMap<String, StandInUser>()          // by e-mail
    private val accessTokens = ConcurrentHashMap<String, String>() // token -> uuid
    private val issuedAt = ConcurrentHashMap<String, Long>()        // access token -> time
    private val pairedRefresh = ConcurrentHashMap<String, String>() // access token -> refresh token
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val socialLinks = ConcurrentHashMap<String, String>()  // "provider:token" -> uuid
    private val mailTokens = ConcurrentHashMap<String, Pair<String, String>>() // token -> (purpose, uuid)

    /** Last token mailed to each address ("confirm" or "reset"), as the user would read it. */
    val outbox = ConcurrentHashMap<String, String>()

    fun byUuid(uuid: String?) = users.values.firstOrNull { it.uuid == uuid }

    /** Access tokens last this long; then the client refreshes its session. */
    const val ACCESS_TOKEN_TTL_MS = 30 * 60 * 1000L

    /** The user of the call's Bearer token, or null (no token, unknown or expired). */
    fun userOf(call: Call): StandInUser? {
        val token = call.header("Authorization")?.removePrefix("Bearer ") ?: return null
        val issued = issuedAt[token] ?: return null
        if (System.currentTimeMillis() - issued > ACCESS_TOKEN_TTL_MS) return null
        return byUuid(accessTokens[token])
    }

    fun session(user: StandInUser): Map<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = user.uuid
        issuedAt[access] = System.currentTimeMillis()
        pairedRefresh[access] = refresh
        refreshTokens[refresh] = user.uuid
        return mapOf("accessToken" to access, "refreshToken" to refresh)
    }

    fun refresh(token: String?): Map<String, String>? =
        token?.let { refreshTokens.remove(it) }?.let { byUuid(it) }?.let { session(it) }

    fun revoke(call: Call) {
        val token = call.header("Authorization")?.removePrefix("Bearer ") ?: return
        accessTokens.remove(token)
        issuedAt.remove(token)
        pairedRefresh.remove(token)?.let { refreshTokens.remove(it) }
    }

    fun delete(user: StandInUser) {
        users.remove(user.email)
        accessTokens.values.removeAll { it == user.uuid }
        refreshTokens.values.removeAll { it == user.uuid }
        socialLinks.values.removeAll { it == user.uuid }
    }

    fun mail(user: StandInUser, purpose: String) {
        val token = UUID.randomUUID().toString()
        mailTokens[token] = purpose to user.uuid
        outbox[user.email] = token
    }

    fun redeem(token: String?, purpose: String): StandInUser? {
        val (kind, uuid) = token?.let { mailTokens[it] } ?: return null
        if (kind != purpose) return null
        mailTokens.remove(token)
        return byUuid(uuid)
    }

    fun linked(provider: String, token: String?) = byUuid(socialLinks["$provider:$token"])

    fun link(provider: String, token: String, user: StandInUser) {
        socialLinks["$provider:$token"] = user.uuid
    }

    fun profile(user: StandInUser) = mapOf(
        "uuid" to user.uuid,
        "name" to user.name,
        "emails" to listOf(mapOf("email" to user.email, "verified" to user.verified)),
        "privacyTermsOptIns" to mapOf("accepted" to user.privacyTermsAccepted)
    )
}

private fun failure(code: Int, message: String) = json(mapOf("error" to message), code)

private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

/** Form fields of an application/x-www-form-urlencoded body. */
private fun Call.form(): Map<String, String> = body.split("&").filter { it.contains("=") }.associate {
    val (k, v) = it.split("=", limit = 2)
    java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
}

private fun authorized(handle: (Call, StandInUser) -> MockResponse): (Call, MatchResult) -> MockResponse = { call, _ ->
    Accounts.userOf(call)?.let { handle(call, it) } ?: failure(401, "Unauthorized")
}

/** The account name a sign-in stand-in's token carries after its '.', or null. */
private fun nameIn(token: String) = String(Base64.getUrlDecoder().decode(token.substringAfter('.', ""))).ifBlank { null }

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

object AccountsApi : StandInApi {
    override val prefix = "api"

    override val routes = listOf(
        Route("POST", "v1/users") { call, _ ->
            val body = call.json().asJsonObject
            val email = body.str("email").orEmpty().lowercase()
            val password = body.str("password").orEmpty()
            val name = body.str("name").orEmpty()
            when {
                !EMAIL.matches(email) -> failure(422, "Email invalid")
                name.isBlank() -> failure(422, "Name invalid")
                password.length < 6 -> failure(422, "Password invalid")
                Accounts.users.containsKey(email) -> failure(400, "Email already exists")
                else -> {
                    val user = StandInUser(UUID.randomUUID().toString(), name, email, password)
                    Accounts.users[email] = user
                    Accounts.mail(user, "confirm")
                    status(201)
                }
            }
        },
        Route("POST", "v1/oauth/token") { call, _ ->
            val form = call.form()
            when (form["grant_type"] ?: call.query("grant_type")) {
                "password" -> {
                    val user = Accounts.users[form["username"].orEmpty().lowercase()]
                    if (user?.password != null && user.password == form["password"]) json(Accounts.session(user))
                    else failure(400, "Bad credentials")
                }
                "refresh_token" -> Accounts.refresh(form["refresh_token"])?.let { json(it) } ?: failure(400, "Invalid refresh token")
                else -> failure(400, "Unsupported grant type")
            }
        },
        Route("POST", "v1/oauth/logout", authorized { call, _ -> Accounts.revoke(call); status(200) }),
        Route("GET", "v1/users/me", authorized { _, user -> json(Accounts.profile(user)) }),
        Route("PUT", "v1/users/me", authorized { call, user ->
            val name = call.json().asJsonObject.str("name")
            if (name.isNullOrBlank()) failure(422, "Name invalid")
            else { user.name = name; json(Accounts.profile(user)) }
        }),
        Route("POST", "v1/users/me/password", authorized { call, user ->
            val body = call.json().asJsonObject
            val newPassword = body.str("newPassword").orEmpty()
            when {
                body.str("oldPassword") != user.password -> failure(403, "Current password invalid")
                newPassword.length < 6 -> failure(422, "Password invalid")
                else -> { user.password = newPassword; status(200) }
            }
        }),
        Route("POST", "v1/users/me/privacy-terms", authorized { call, user ->
            user.privacyTermsAccepted = call.json().asJsonObject.get("accepted")?.asBoolean == true
            status(200)
        }),
        Route("POST", "v1/users/email/confirmation") { call, _ ->
            Accounts.redeem(call.json().asJsonObject.str("token"), "confirm")
                ?.let { it.verified = true; status(200) } ?: failure(403, "Expired token")
        },
        Route("POST", "v1/users/password/reset") { call, _ ->
            Accounts.users[call.json().asJsonObject.str("email").orEmpty().lowercase()]
                ?.let { Accounts.mail(it, "reset"); status(200) } ?: failure(404, "Email not found")
        },
        Route("POST", "v1/users/password/confirmation") { call, _ ->
            val body = call.json().asJsonObject
            val password = body.str("password").orEmpty()
            if (password.length < 6) failure(422, "Password invalid")
            else Accounts.redeem(body.str("token"), "reset")
                ?.let { it.password = password; status(200) } ?: failure(403, "Expired token")
        },
        // Social sign-in: the provider's access token stands for the provider account.
        Route("POST", "v1/social/(facebook|google)/exists") { call, match ->
            val user = Accounts.linked(match.groupValues[1], call.json().asJsonObject.str("access_token"))
            when {
                user == null -> failure(404, "Account not found")
                !user.verified -> failure(422, "Email not verified")
                else -> status(200)
            }
        },
        Route("POST", "v1/social/(facebook|google)/login") { call, match ->
            Accounts.linked(match.groupValues[1], call.json().asJsonObject.str("access_token"))
                ?.let { json(Accounts.session(it)) } ?: failure(404, "Account not found")
        },
        Route("POST", "v1/social/(facebook|google)/email") { call, match ->
            val body = call.json().asJsonObject
            val token = body.str("access_token").orEmpty()
            val email = body.str("email").orEmpty().lowercase()
            val existing = Accounts.users[email]
            when {
                token.isBlank() -> failure(422, "Invalid access token")
                !EMAIL.matches(email) -> failure(400, "Email invalid")
                existing != null && existing.password != null -> failure(400, "Email already exists")
                else -> {
                    val user = existing ?: StandInUser(UUID.randomUUID().toString(), nameIn(token) ?: email.substringBefore("@"), email, null)
                        .also { Accounts.users[email] = it }
                    user.verified = true
                    Accounts.link(match.groupValues[1], token, user)
                    json(Accounts.session(user))
                }
            }
        }
    )
}

object DeleteAccountApi : StandInApi {
    override val prefix = "delete-account"

    override val routes = listOf(
        Route("DELETE", "v1/accounts/me", authorized { call, user ->
            if (call.json().asJsonObject.str("origin").isNullOrBlank()) failure(400, "Origin missing")
            else { Accounts.delete(user); status(200) }
        })
    )
}
