package ru.sylalio.lanmenix.maincontainer.receiver

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup

/** AppMetrica's silent push broadcast reaches the manifest's receiver after start and is tracked as a "push" event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SilentPushTest {
    @After
    fun tearDown() = resetStartup()

    @Test
    fun silentPushIsTrackedWithItsPayload() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val events = AppsFlyerLib.getInstance().events
        val before = synchronized(events) { events.size }
        context.sendBroadcast(
            Intent("ru.sylalio.lanmenix.action.ymp.SILENT_PUSH_RECEIVE").setPackage(context.packageName)
                .putExtra(".extra.payload", "p1")
        )
        shadowOf(Looper.getMainLooper()).idle()
        fun pushes() = synchronized(events) { events.drop(before) }.filter { it.first.endsWith("push") }
        repeat(300) { if (pushes().isEmpty()) Thread.sleep(10) }
        assertEquals("p1", pushes().single().second!!["push_metrica_silent_broadcast"])
    }
}
