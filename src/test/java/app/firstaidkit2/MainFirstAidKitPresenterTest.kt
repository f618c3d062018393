/*
 * Builds the home tab's aid-kit presenter over reflective fakes and checks the state it derives.
 * The catalogue fake records the two flags passed to getAidKitForMainScreen and at once calls back
 * with two kits and a count of 5. Remote config answers true only for keys in the given set, and
 * the interactor reports 7 own products. The second test shows that a guest asks with its first
 * flag false and gets no own count, and that with every flag off no request is made.
 */
package app.firstaidkit2

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.neon.NeonReporter
import app.pelsara.UserRepository
import app.sync3.PrinetiaInteractor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.model.enums.tellera.AidKitType
import ru.sylalio.lanmenix.di.fake

/** The home tab's aid-kit block: its state from the catalogue repository's aid kits and the user's aid-kit count. */
@RunWith(RobolectricTestRunner::class)
class MainFirstAidKitPresenterTest {
    private val kits = listOf(AidKitRepo(id = 1, name = "Travel"), AidKitRepo(id = 0, type = AidKitType.USER_MEDICAL_KIT))
    /**
     * The first two arguments of each catalogue call, appended in order; cleared by hand between
     * presenters.
     */
    private val asked = mutableListOf<Any?>()

    private fun presenter(flags: Set<RemoteConfigKey>, authorized: Boolean) = MainFirstAidKitPresenter(
        fake<RepoCatalogue> { m, a ->
            if (m.name == "getAidKitForMainScreen") {
                asked.addAll(listOf(a[0], a[1]))
                // The third argument is the result callback; calling it synchronously means the
                // state is ready when loadAidKits returns.
                @Suppress("UNCHECKED_CAST") (a[2] as (List<AidKitRepo>, Int) -> Unit)(kits, 5)
            }
            Unit
        },
        fake<RemoteConfig> { m, a -> if (m.name == "getValue" || m.name == "getConfigFlag") a[0] in flags else null },
        fake<PrinetiaInteractor> { m, _ -> if (m.name == "count") 7 else null },
        fake<UserRepository> { m, _ -> if (m.name == "isAuthorized") authorized else null },
        fake<NeonReporter>(),
    )

    @Test
    fun loadFillsTheBlockFromTheRepository() {
        val p = presenter(setOf(RemoteConfigKey.RC_IS_AID_KIT_ENABLED, RemoteConfigKey.RC_IS_APTECHKI_ENABLED), authorized = true)
        p.loadAidKits()
        val state = p.state.value
        assertEquals(listOf<Any?>(true, true), asked)
        assertEquals(listOf("Travel" to true, "" to false), state.stateList.map { it.name to it.isByExpert })
        // Count 5 comes from the callback and 7 from the interactor's count, and loading ends
        // switched off, shown as 0.
        assertEquals(listOf(5, 7, 0), listOf(state.count, state.medicamentCount, if (state.isLoading) 1 else 0))
    }

    @Test
    fun guestsGetNoOwnKitCountAndFlagsOffLoadNothing() {
        val guest = presenter(setOf(RemoteConfigKey.RC_IS_AID_KIT_ENABLED, RemoteConfigKey.RC_IS_APTECHKI_ENABLED), authorized = false)
        guest.loadAidKits()
        // For a guest the first flag passed is false while the second stays true.
        assertEquals(listOf<Any?>(false, true), asked)
        assertEquals(0, guest.state.value.medicamentCount)
        asked.clear()
        val off = presenter(emptySet(), authorized = true)
        off.loadAidKits()
        assertEquals(emptyList<Any?>(), asked)
        // Without the feature flags the state is the default with loading off.
        assertEquals(MainFirstAidKitListState(isLoading = false), off.state.value)
    }
}
