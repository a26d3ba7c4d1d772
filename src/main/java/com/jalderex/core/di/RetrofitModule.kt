package com.jalderex.core.di

import com.jalderex.core.data.datasource.cloud.BackendSettings
import com.jalderex.core.data.datasource.cloud.account.SessionInterceptor
import com.jalderex.core.domain.repository.AccountRepository
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit per backend the core calls, each under the qualifier its definitions ask for (the
 * unqualified one serves accounts, favourites and user interest). All take their base URL from
 * BackendSettings.
 */
object RetrofitModule {
    /**
     * Maps each Koin qualifier to the backend name given to BackendSettings.urlOf; a definition
     * that asks for an unlisted qualifier fails at resolution.
     */
    private val backends = mapOf(
        "retrofit_glue" to "glue",
        "retrofit_aldo" to "aldo",
        "retrofit_casio" to "casio",
        "retrofit_gandalf" to "gandalf",
        "retrofit_glossary" to "glossary",
        "retrofit_filter_rules" to "filter-rules",
        "retrofit_firebase_public_storage" to "public-storage",
        "retrofit_delete_account" to "delete-account"
    )

    fun retrofit(client: OkHttpClient, backend: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(BackendSettings.urlOf(backend))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    val module: Module = module {
        // Carries the user's session on every call and refreshes it once when it is refused.
        single {
            // The scope is captured so that AccountRepository is resolved on first use by the
            // interceptor, not when the client is built.
            val scope = this
            SessionInterceptor(lazy { scope.get<AccountRepository>() }).let {
                // One instance serves as both interceptor and authenticator, and this single
                // client is shared by every Retrofit below.
                OkHttpClient.Builder().addInterceptor(it).authenticator(it).build()
            }
        }
        // The unqualified Retrofit, pointed at the "api" backend.
        single { retrofit(get(), "api") }
        backends.forEach { (qualifier, backend) ->
            single(named(qualifier)) { retrofit(get(), backend) }
        }
    }
}
