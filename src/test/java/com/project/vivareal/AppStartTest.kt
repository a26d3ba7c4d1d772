/*
 * Starts the whole application under Robolectric and checks two things: that every binding in the
 * resulting Koin graph resolves, and that fetched remote config values replace the defaults. The
 * backend is set up once per class, and Koin is stopped after each test so the next application
 * start can create it again.
 */
package com.project.vivareal

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.remoteconfig.common.RemoteConfigKeys
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VivaApplication::class)
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
class AppStartTest {

    @After
    fun tearDown() = AppStart.stop()

    @Test
    fun `the application builds the whole Koin graph and every binding resolves`() {
        val koin = GlobalContext.get()
        // A definition can be registered under several keys, so distinct() resolves each one only
        // once. Each failure is collected with its type's name, and the assertion message lists
        // them all.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .exceptionOrNull()?.let { "${definition.primaryType.simpleName}: $it" }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue(koin.instanceRegistry.instances.size > 100)
    }

    @Test
    fun `the fetched remote config overrides the defaults`() {
        val provider = GlobalContext.get().get<RemoteConfigProvider>()
        FirebaseRemoteConfig.getInstance().fetchAndActivateNow()
        assertEquals(true, provider.cachedValues().getBoolean(RemoteConfigKeys.RP_SDK_ENABLED))
        assertEquals("Platina", provider.cachedValues().getString(RemoteConfigKeys.RP_CARD_PLATINUM_TIER_NAME, "x"))
        // A key with no value returns the given default.
        assertEquals("x", provider.cachedValues().getString("missing", "x"))
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() = AppStart.backend()
    }
}
