package ru.sylalio.lanmenix.checkout

import android.os.Parcel
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.resetStartup

/** The checkout container's saved state (its way from the cart to the order form: CheckoutOrderFormStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CheckoutStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // The container registers the checkout's module with the process-wide ModuleManager: the next start registers it again.
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    /** A saved checkout screen comes back with its tab and flag, and with no cashback when it had none (a 1/0 flag precedes the long). */
    @Test
    fun savedContainerRestoresWithOrWithoutCashback() {
        for (cashback in listOf(null, 150L)) {
            val written = Parcel.obtain().apply { CheckoutContainerScreen(true, DeliveryTypeTab.DELIVERY, cashback).writeToParcel(this, 0) }
            written.setDataPosition(0)
            val rewritten = Parcel.obtain().apply { CheckoutContainerScreen.CREATOR.createFromParcel(written).writeToParcel(this, 0) }
            assertArrayEquals(written.marshall(), rewritten.marshall())
        }
    }
}
