/*
 * Builds PromoScreenModel from PromoStartupModule in a private Koin application, with the search
 * state Main as its parameter. A fake remote config and a fake PromoCoordinator serve one promo
 * page and one list of main promotions. Each call of mainBlock starts a new Koin application, so
 * the two cases share no instances. The test checks that the main-screen flag picks which list the
 * block shows and which count it reports.
 */
package app.promo

import android.app.Application
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.neon.NeonReporter
import app.promo2.PromoList
import app.recommendation2.RecommendationSlot
import installment.datasource.PromoCoordinator
import neon.NeonClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import promo3.SearchState
import promotion.PromotionRepo
import promotion.PromotionsResult
import ru.sylalio.lanmenix.core.data.model.promo.PromoRepo
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.promo.initializer.PromoStartupModule

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoScreenModelTest {

    // The main screen's promotions block as PromoStartupModule builds it; newBlock is the main-screen flag.
    private fun mainBlock(newBlock: Boolean): PromoScreenModel = koinApplication {
        modules(
            module {
                single<RemoteConfig> {
                    // Reads as getBoolean, or isEnabled with arguments. Either answers true only
                    // for the action flag, and for the new-block flag only when newBlock is set.
                    // Any other key gives false and any other method gives null.
                    fake { m, args ->
                        if (m.name == "getBoolean" || m.name == "isEnabled" && args.isNotEmpty())
                            args[0] == RemoteConfigKey.RC_IS_ACTION_ENABLED ||
                                newBlock && args[0] == RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_MAIN
                        else null
                    }
                }
                single<NeonReporter> { fake() }
                single { NeonClient() }
                single<PromoCoordinator> {
                    // The promo page holds one promo and one null entry, with countActive 1 and
                    // count 2. The main promotions hold one item with totalCount 3.
                    fake { m, _ ->
                        when (m.name) {
                            "fetchPromoPage" -> PromoList(mutableListOf(PromoRepo(id = 7, name = "Spring"), null), countActive = 1, count = 2)
                            "fetchMainPromotions" -> PromotionsResult(listOf(PromotionRepo(id = "p1", title = "Summer")), totalCount = 3)
                            else -> null
                        }
                    }
                }
            },
            PromoStartupModule().module.value,
        )
    }.koin.get { parametersOf(SearchState.Main.INSTANCE) }

    @Test
    fun mainBlockShowsThePromotionsOfTheListItsFlagPicks() {
        // With the flag off the block shows the promo page. The null entry is dropped, leaving
        // only 7 and Spring.
        val old = mainBlock(newBlock = false).apply { setConfig(RecommendationSlot.PROMO) }.state.value
        assertEquals(listOf("7" to "Spring"), old.list.map { it.id to it.name })
        // The count is countActive, 1, not the page's count of 2.
        assertEquals(1, old.count)
        assertEquals(false, old.isLoading)

        val new = mainBlock(newBlock = true).apply { setConfig(RecommendationSlot.PROMO) }.state.value
        // With the flag on the block shows the main promotions, and its count is their totalCount,
        // 3.
        assertEquals(listOf("p1" to "Summer"), new.list.map { it.id to it.name })
        assertEquals(3, new.count)
    }
}
