/*
 * Drives the barcode search screen in isolation. Each test starts Koin with a catalogue that
 * records the scanned code and answers with a given offer list. It then builds the activity,
 * answers the scanner request that the activity starts at once, and inspects how the screen
 * finished. scanWith keeps that shared order, and the two tests differ only in the list the
 * catalogue returns.
 */
package ru.sylalio.lanmenix.maincontainer.barcodeandvoice

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.progress.ProgressOverlayBinding
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarCodeSearchActivityTest {

    /**
     * Every code the catalogue was asked about, in call order; JUnit makes a fresh instance for
     * each test, so the list starts empty each time.
     */
    private val searched = mutableListOf<Any?>()

    /** An offer with only its id set (the screen hands back nothing else). */
    private fun offer(id: Int): OfferRepo {
        // allocateInstance builds an OfferRepo without running any constructor, so all its fields
        // keep their zero or null values. Only id is then written by reflection, so offer(42) has
        // id 42 and nothing else.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val offer = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, OfferRepo::class.java) as OfferRepo
        OfferRepo::class.java.getDeclaredField("id").apply { isAccessible = true }.setInt(offer, id)
        return offer
    }

    @After
    fun tearDown() = stopKoin().let { }

    /** Starts the screen with a catalogue that finds [found] for the code, and scans the code. */
    private fun scanWith(found: List<OfferRepo>): ActivityController<BarCodeSearchActivity> {
        // Koin refuses a second start while one is running, so any earlier context is stopped
        // first.
        stopKoin()
        startKoin {
            modules(module {
                // getOffersByBarcode answers Result.success(list): a suspend call returns it unboxed
                single<RepoCatalogue> { fake { m, args -> if (m.name.substringBefore('-') == "getOffersByBarcode") { searched += args[0]; found } else Unit } }
                single<Logger> { fake() }
            })
        }
        val controller = Robolectric.buildActivity(BarCodeSearchActivity::class.java).setup()
        val activity = controller.get()
        // It opens the scanner at once, for a result.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertTrue(scan.intent.action!!.endsWith("SCAN"))

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "4601234567890"))
        // Waits up to 100 rounds of 10 ms, about one second in all, draining the main looper each
        // round; it stops early once the activity finishes.
        repeat(100) { if (!activity.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return controller
    }

    @Test
    fun scannedCodeIsLookedUpAndTheFirstOfferIsHandedBack() {
        val activity = scanWith(listOf(offer(42))).get()

        assertEquals(listOf<Any?>("4601234567890"), searched)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(42, shadowOf(activity).resultIntent.getIntExtra("extra_offer_id", 0))
    }

    @Test
    fun aCodeWithNoOfferShowsTheErrorOnceAndStaysOpen() {
        val controller = scanWith(emptyList())
        val activity = controller.get()
        // The screen's first content child is the progress overlay; the error shows as its label,
        // with the spinner hidden.
        val overlay = ProgressOverlayBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertFalse(activity.isFinishing)
        assertTrue(overlay.largeContainerLabel.isVisible)
        assertFalse(overlay.progressBar.isVisible)

        // Coming back to the screen does not look the code up again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("4601234567890"), searched)
    }
}
