/*
 * Tests two subscription rules. First, CreateSubscriptionViewModel's switch state follows two
 * remote-config flags. Second, InputValidation.sanitize limits a period count for its unit. The
 * remote config is a fake that answers by the key passed as its first argument. Only the second
 * test starts Koin, and it does so to provide a Context.
 */
package ru.sylalio.lanmenix.talvirio

import android.content.Context
import android.text.SpannableStringBuilder
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import periods.Period
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.InputValidation
import ru.sylalio.lanmenix.talvirio.ui.widget.create.CreateSubscriptionViewModel
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Disabled
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Enabled
import ru.sylalio.lanmenix.talvirio.ui.widget.create.StartCreatingViewState.Hidden

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscriptionRulesTest {

    @After
    fun tearDown() = stopKoin()

    /** Remote config with the subscriptions switch [enabled] and their reduced mode [reduced]. */
    private fun config(enabled: Boolean, reduced: Boolean = false) =
        fake<RemoteConfig> { _, args ->
            when (args?.firstOrNull()) {
                // Calls whose first argument is this key or the next get the given flags; any
                // other call, or a call without arguments, gets false.
                RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_ENABLED -> enabled
                RemoteConfigKey.RC_IS_OFFERS_SUBSCRIPTION_REDUCED -> reduced
                else -> false
            }
        }

    @Test
    fun checkoutSwitchForCreatingASubscriptionFollowsTheRemoteSwitches() {
        // With the remote switch off, the state stays Disabled even after setEnabled(true).
        val off = CreateSubscriptionViewModel(config(enabled = false)).apply { setEnabled(true) }
        assertEquals(Disabled, off.state.value)
        // When the feature is enabled but in reduced mode, the switch is Hidden.
        val reduced = CreateSubscriptionViewModel(config(enabled = true, reduced = true)).apply { setEnabled(true) }
        assertEquals(Hidden, reduced.state.value)

        val on = CreateSubscriptionViewModel(config(enabled = true))
        on.setEnabled(true)
        on.setChecked(true)
        // Pairing state with checked lets a single assertion cover both values.
        assertEquals(Enabled(true) to true, on.state.value to on.checked.value)
        // Hiding the switch unchecks it, and a hidden switch can't be checked.
        on.setEnabled(false)
        // This attempt to check the hidden switch must not take effect.
        on.setChecked(true)
        assertEquals(Hidden to false, on.state.value to on.checked.value)
    }

    @Test
    fun periodCountInputIsKeptWithinItsUnit() {
        // Registers the Robolectric application as the Context in Koin for this test only.
        startKoin { modules(module { single<Context> { RuntimeEnvironment.getApplication() } }) }
        fun sanitize(text: String, unit: Period) = InputValidation.sanitize(SpannableStringBuilder(text), unit).toString()
        // Worked cases: "05" in days becomes empty, "13" in months becomes "12", "120" in days
        // becomes "90", and "7" in weeks stays "7".
        assertEquals(listOf("", "12", "90", "7"),
            listOf(sanitize("05", Period.DAYS), sanitize("13", Period.MONTHS), sanitize("120", Period.DAYS), sanitize("7", Period.WEEKS)))
    }
}
