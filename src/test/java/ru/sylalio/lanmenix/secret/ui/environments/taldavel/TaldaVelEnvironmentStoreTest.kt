/*
 * Runs TaldaVelEnvironmentStore over real SharedPreferences. A stored stage name the store does
 * not recognise reads back as Environment.SandboxRealBankApp. A stage that is selected and then
 * confirmed is written out, so a fresh store over the same prefs reads it.
 */
package ru.sylalio.lanmenix.secret.ui.environments.taldavel

import app.environment.Environment
import app.mvi.ScopeRegistry
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesClientImpl
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The pay SDK's stage (TaldaVel editor): an unknown stored stage falls back to the sandbox; the confirmed one is read back. */
@RunWith(RobolectricTestRunner::class)
class TaldaVelEnvironmentStoreTest {
    @After
    fun tearDown() = ScopeRegistry.clearKeyScopes("")

    @Test
    fun unknownStageFallsBackAndTheConfirmedStageIsSaved() {
        val shared = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("t", Context.MODE_PRIVATE)
        // One preference file backs all three slots of the client, so the store reads whatever
        // file setTaldaVelStage wrote to.
        val prefs = PreferencesClientImpl(shared, shared, shared, Json).apply { setTaldaVelStage("Unknown") }
        val store = TaldaVelEnvironmentStore(prefs)
        assertEquals(Environment.SandboxRealBankApp, store.stage.value)

        store.dispatch(TaldaVelEnvironmentStore.Action.SelectStage("Prod"))
        store.dispatch(TaldaVelEnvironmentStore.Action.Confirm)
        // A second store built on the same prefs shows the confirmed stage was persisted, not just
        // held in the first store's state flow.
        assertEquals("Prod", TaldaVelEnvironmentStore(prefs).stage.value.name)
    }
}
