/*
 * Starts a minimal Koin context holding a no-op Analytics, a Navigation under the
 * "valtedor_module_navigator" qualifier and a CheckoutFinishViewModel definition. It then creates
 * CheckoutFinishActivity and checks its action bar's display options. Koin is stopped after each
 * test so that the next startKoin does not meet an already started context.
 */
package ru.sylalio.lanmenix.valtedor.valtedor_activity

import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.appcompat.app.ActionBar
import navigation.Navigation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import params.AnalyticsParam
import viewmodel.CheckoutFinishViewModel

/** The legacy finish host's toolbar as it comes up. */
@RunWith(RobolectricTestRunner::class)
class CheckoutFinishActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun toolbarShowsTheUpArrowWithoutTheDefaultTitle() {
        startKoin {
            modules(module {
                single<Analytics> {
                    object : Analytics {
                        override fun track(event: AnalyticsEvent) = Unit
                        override fun sendEvent(event: String, vararg params: AnalyticsParam, force: Boolean) = Unit
                    }
                }
                // Bound under a named qualifier; a lookup by that name does not match an
                // unqualified Navigation binding.
                single(named("valtedor_module_navigator")) { Navigation() }
                viewModel { CheckoutFinishViewModel() }
            })
        }
        // Only onCreate runs here; the activity is never started or resumed.
        val activity = Robolectric.buildActivity(CheckoutFinishActivity::class.java).create().get()

        val options = activity.supportActionBar!!.displayOptions
        // Masks both flags: with up-as-home set and the title flag clear, the masked value equals
        // DISPLAY_HOME_AS_UP alone; if the title flag were also set, the value would be the OR of
        // both flags and the assertion would fail.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, options and (ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE))
    }
}
