package ru.sylalio.lanmenix.analytics.initializer

import android.app.Application
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import com.my.tracker.MyTracker
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.resetStartup

/** The two androidx.startup analytics jobs: MyTracker and AppsFlyer attribution start with their keys. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsInitializersTest {
    private val startup get() = AppInitializer.getInstance(ApplicationProvider.getApplicationContext<Application>())

    // The initializers' dependencies start Koin on this test's plain Application: later starts make their own.
    @After
    fun tearDown() = resetStartup()

    @Test
    fun myTrackerStartsWithTheSdkKey() {
        startup.initializeComponent(AnalyticsSDKInitializer::class.java)
        assertEquals("YOUR_MYTRACKER_SDK_KEY", MyTracker.sdkKey)
    }

    @Test
    fun appsFlyerStarts() {
        assertTrue(startup.initializeComponent(AppsFlyerInitializer::class.java) === AppsFlyerLib.getInstance())
        assertTrue(AppsFlyerLib.getInstance().started)
    }
}
