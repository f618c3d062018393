/*
 * Opens payment fragments by class name inside a fresh FragmentActivity, clicks their buttons by
 * resource-id name, and checks the latest action in SdkHolder.reducer.actions. open() keeps the
 * activity controller so the @After method can pause, stop and destroy it, and each test opens its
 * own activity.
 */
package app.payment

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayFragmentsTest {

    private var controller: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(name: String): Fragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).also { this.controller = it }
        // Set before setup() so the fragment's views inflate under a Material Components theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val fragment = activity.supportFragmentManager.fragmentFactory
            .instantiate(activity.classLoader, "app.payment.$name")
        // commitNow adds the fragment synchronously, so its view exists when open() returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun click(fragment: Fragment, id: String) {
        // A missing id name gives 0, so findViewById finds nothing and the !! fails the test at
        // that point.
        val res = fragment.resources.getIdentifier(id, "id", fragment.requireContext().packageName)
        fragment.requireView().findViewById<View>(res)!!.performClick()
    }

    @Test
    fun otpErrorSendsUserToPaymentMethods() {
        click(open("OtpErrorFragment"), "spay_sloe_mb_button")
        // actions.value holds the most recent action, so each check reads what the last click
        // sent.
        assertSame(NavigateToPaymentMethods, SdkHolder.reducer.actions.value)
    }

    @Test
    fun payBonusesErrorRetriesPayment() {
        // Any media source the fragment opens is reported as 100 ms long with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val fragment = open("PayBonusesErrorFragment")
        click(fragment, "spay_slpbe_mb_try_again_button")
        assertSame(RetryEvent.INSTANCE, SdkHolder.reducer.actions.value)
        click(fragment, "spay_slpbe_mb_to_payment_methods_button")
        assertSame(BackEvent2.INSTANCE, SdkHolder.reducer.actions.value)
    }

    @Test
    fun sdkVersionDeprecatedReportsStartAndGoesBack() {
        val fragment = open("SdkVersionDeprecatedErrorFragment")
        assertSame(OnStartEvent, SdkHolder.reducer.actions.value)
        var back = false
        // The most recently added enabled callback handles a back press, so back is set if the
        // button dispatches one.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { back = true }
        })
        // the button ignores taps within 400 ms of boot time, as on a device that has just started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(fragment, "spay_slsvde_cv_to_payment_methods")
        assertTrue(back)
    }

    @Test
    fun retryWithoutBnplPaysInFullOrLeaves() {
        val fragment = open("RetryWithoutBnplFragment")
        click(fragment, "spay_lrwb_mb_pay")
        // The pay action only shows up after the main looper runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(PayWithoutBnpl, SdkHolder.reducer.actions.value)
        click(fragment, "spay_lrwb_mb_leave")
        assertEquals(ShowBottomSheet(ScreenTarget.DEFAULT, false), SdkHolder.reducer.actions.value)
    }
}
