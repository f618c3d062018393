package ru.sylalio.lanmenix.maincontainer.barcodeandvoice

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import logging.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BarCodeSearchActivityTest {

    private val searched = mutableListOf<Any?>()

    /** An offer with only its id set (the screen hands back nothing else). */
    private fun offer(id: Int): OfferRepo {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val offer = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, OfferRepo::class.java) as OfferRepo
        OfferRepo::class.java.getDeclaredField("id").apply { isAccessible = true }.setInt(offer, id)
        return offer
    }

    @After
    fun tearDown() = stopKoin().let { }

    @Test
    fun scannedCodeIsLookedUpAndTheFirstOfferIsHandedBack() {
        stopKoin()
        startKoin {
            modules(module {
                // getOffersByBarcode answers Result.success(list): a suspend call returns it unboxed
                single<RepoCatalogue> { fake { m, args -> if (m.name.substringBefore('-') == "getOffersByBarcode") { searched += args[0]; listOf(offer(42)) } else Unit } }
                single<Logger> { fake() }
            })
        }
        val controller = Robolectric.buildActivity(BarCodeSearchActivity::class.java).setup()
        val activity = controller.get()
        // It opens the scanner at once, for a result.
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertTrue(scan.intent.action!!.endsWith("SCAN"))

        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "4601234567890"))
        repeat(100) { if (!activity.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals(listOf<Any?>("4601234567890"), searched)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(42, shadowOf(activity).resultIntent.getIntExtra("extra_offer_id", 0))
    }
}
