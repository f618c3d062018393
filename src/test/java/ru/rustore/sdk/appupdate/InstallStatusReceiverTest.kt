/*
 * Calls the install-status receiver's onReceive directly with a fresh ModuleConfig, whose state
 * holder starts with no state, and checks that state after each call.
 */
package ru.rustore.sdk.appupdate

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.update.ModuleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store's install-status broadcast updates the update module's state; a broadcast without a status leaves it. */
@RunWith(RobolectricTestRunner::class)
class InstallStatusReceiverTest {
    @Test
    fun statusBroadcastUpdatesTheStateAndOthersAreIgnored() {
        val config = ModuleConfig()
        val receiver = InstallStatusReceiver(config)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // This intent carries no installStatus extra, so the state must still be null afterwards.
        receiver.onReceive(context, Intent("status").putExtra("other", 1))
        assertNull(config.stateHolder.state)
        // bytesDownloaded is put as a Long (10L), and the assertion reads it back as a Long.
        receiver.onReceive(context, Intent("status").putExtra("installStatus", 2).putExtra("bytesDownloaded", 10L))
        assertEquals(2, config.stateHolder.state!!.installStatus)
        assertEquals(10L, config.stateHolder.state!!.bytesDownloaded)
    }
}
