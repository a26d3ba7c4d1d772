package com.jalderex.core.data.datasource.cloud.account

import com.jalderex.core.domain.repository.AccountRepository
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

private const val AUTHORIZATION = "Authorization"

/**
 * Carries the stored session on the backend calls: each request gets the access token as a Bearer
 * header, and a 401 on a request that carried one refreshes the session once and retries.
 * The repository is taken lazily, since it is itself built on the client this interceptor is in.
 */
class SessionInterceptor(private val accountRepository: Lazy<AccountRepository>) : Interceptor, Authenticator {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = accountRepository.value.getAccessToken()
        // Without a stored token, or when the caller already set Authorization, the request goes
        // out unchanged.
        if (token == null || request.header(AUTHORIZATION) != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header(AUTHORIZATION, "Bearer $token").build())
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Only a request that carried the header is retried, and only once. A priorResponse means
        // this request is already a retry, so a second 401 ends here.
        if (response.request.header(AUTHORIZATION) == null || response.priorResponse != null) return null
        // Returning null on a failed or empty refresh makes OkHttp hand the 401 back to the
        // caller.
        val session = runCatching { accountRepository.value.refreshToken() }.getOrNull() ?: return null
        return response.request.newBuilder().header(AUTHORIZATION, "Bearer ${session.accessToken}").build()
    }
}
