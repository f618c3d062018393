/*
 * Builds a QrPaymentViewModel on a CheckoutViewModel made mostly of fakes, plus an
 * AnalyticsManager whose scope is already cancelled. The test gives it three banks and searches
 * for "s" and then for an empty string. The main looper is drained after each search before the
 * state is read.
 */
package app.banks.select

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bank.Bank
import app.checkout4.CheckoutViewModel
import app.core.App
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClientImpl
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.di.fake
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SBP bank sheet's search: a case-insensitive prefix of the bank name; clearing the text lists no matches. */
@RunWith(RobolectricTestRunner::class)
class QrPaymentSearchTest {
    @Test
    fun searchMatchesTheStartOfTheNameInAnyCase() {
        val banks = listOf(Bank("1", "Alfa"), Bank("2", "Sinara"), Bank("3", "Sovcom"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("banks", Context.MODE_PRIVATE)
        // A Job cancelled at creation, so coroutines the analytics manager launches in this
        // context do not run.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val model = QrPaymentViewModel(CheckoutViewModel(
            object : App { override fun getApplicationContext() = app }, fake(), fake(), fake(), fake(), fake(), fake(),
            ERecipeEnabledUseCase(fake()), DeliveryERecipeUseCase(fake()), ForceCartUpdateUseCase(fake()),
            AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
                PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake()),
            fake(), fake(), fake(),
        ))
        model.setBanks(banks)
        // Lower-case "s" matches the capital S that starts "Sinara" and "Sovcom", but not "Alfa".
        model.searchBanks("s")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Sinara", "Sovcom"), model.state.value!!.filteredBanks.map { it.name })
        model.searchBanks("")
        shadowOf(Looper.getMainLooper()).idle()
        // Clearing the search leaves the full bank list unchanged.
        assertEquals(banks, model.state.value!!.allBanks)
        // An empty query leaves filteredBanks empty instead of listing every bank.
        assertEquals(emptyList<Bank>(), model.state.value!!.filteredBanks)
    }
}
