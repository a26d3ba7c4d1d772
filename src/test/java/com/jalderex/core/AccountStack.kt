/*
 * Builds one account stack for tests. It starts StandInBackend, publishes its URL through a system
 * property, and wires AccountRepositoryImpl over Retrofit services that share one OkHttpClient
 * carrying SessionInterceptor. The interceptor needs the repository and the repository needs the
 * client, so the cycle is broken with a lazy reference read only when a request runs. Callers
 * create the stack, use loggedInUser to obtain a session, and must call close to stop the backend
 * and clear the property.
 */
package com.jalderex.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.StandInBackend
import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.jalderex.core.data.datasource.cloud.account.AccountCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountFacebookCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountGoogleCloudRepository
import com.jalderex.core.data.datasource.cloud.account.SessionInterceptor
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.data.repository.AccountRepositoryImpl
import com.jalderex.core.data.repository.FacebookGraphRepositoryImpl
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.di.RetrofitModule
import com.jalderex.core.domain.entity.account.request.UserRequest
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.UUID

/**
 * The stand-in backend and the account stack built as the core's definitions build them, on an
 * OkHttpClient that carries the session.
 */
class AccountStack {
    val backend = StandInBackend()
    /**
     * Set during field initialization, ahead of init, so anything that resolves
     * BackendSettings.PROPERTY while the services are built sees this backend's URL.
     */
    val url = backend.start(0).also { System.setProperty(BackendSettings.PROPERTY, it) }
    /**
     * Also handed to tests that build their own local stores, so they share state with
     * accountLocalRepository.
     */
    val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("core-test", Context.MODE_PRIVATE)
    val client = Client(Portal.VIVA_REAL)

    lateinit var accountRepository: AccountRepositoryImpl
    /**
     * lazy defers reading accountRepository until the first request, because the lateinit field is
     * only assigned in init. The same object serves as interceptor and as OkHttp authenticator, so
     * a 401 can be answered with a refreshed token and a retried call.
     */
    val httpClient: OkHttpClient = SessionInterceptor(lazy { accountRepository }).let {
        OkHttpClient.Builder().addInterceptor(it).authenticator(it).build()
    }

    /**
     * Every service built here shares httpClient, so each request carries the current session; the
     * name is passed on to RetrofitModule.retrofit.
     */
    fun retrofit(backend: String): Retrofit = RetrofitModule.retrofit(httpClient, backend)

    val accountLocalRepository = AccountLocalRepository(preferences, FacebookSocialRepositoryImpl(FacebookGraphRepositoryImpl()))

    /**
     * Runs after all the field initializers above, in textual order, so preferences, client and
     * accountLocalRepository already exist.
     */
    init {
        val api = retrofit("api")
        accountRepository = AccountRepositoryImpl(
            api.create(AccountCloudRepository::class.java),
            accountLocalRepository,
            api.create(AccountGoogleCloudRepository::class.java),
            api.create(AccountFacebookCloudRepository::class.java),
            client
        )
    }

    /** Signs a new user up and logs them in; returns the e-mail. */
    fun loggedInUser(password: String = "secret1"): String {
        // The random prefix keeps e-mails distinct, so a second call in one test creates a second
        // user instead of hitting the taken-email refusal.
        val email = "u${UUID.randomUUID().toString().take(8)}@example.com"
        // blockingFirst waits for each call, so login runs only after sign-up has finished.
        accountRepository.signUp(UserRequest("Ana Lima", email, password)).blockingFirst()
        accountRepository.login(email, password).blockingFirst()
        return email
    }

    fun close() {
        backend.shutdown()
        // Cleared so that a later test starting its own backend does not inherit this URL.
        System.clearProperty(BackendSettings.PROPERTY)
    }
}
