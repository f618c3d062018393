/*
 * Tests BduiScreenModel directly, with no UI. model() starts Koin with fakes whose answers depend
 * on the called method's name and on mutable fields of the test, loads the BDUI module, opens the
 * screen and waits until its single vertical offers block has its item. The card's handlers are
 * called as the card would call them. Results are read from what the fakes recorded (synced cart
 * lists, notified EANs) and from the model's state and newest event. Each test starts its own
 * Koin, and tearDown stops it.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

import android.app.Application
import android.os.Looper
import app.blocks.Block
import app.cart.CartRepository
import app.cart.model.CartItem
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.pelsara.UserRepository
import app.router.CommandRouter
import favourites.FavouritesRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.MapRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoFilterRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.RenrinoRepo
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.di.fake

/** What the page's offer card does with a tap: the cart amounts it asks for, "notify me" and the analogues list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BduiOfferActionsTest {
    /**
     * One block with one item, id 7, which the catalogue fake answers with the offer below.
     */
    private val page = """{"blocks":[{"type":"vertical_offers_list","payload":{"items":[{"id":"7"}]}}]}"""
    // Sold by two: amounts round to an even count.
    private val offer = OfferRepo.getDefaultOffer().copy(
        id = 7, ean = "46007", name = "Zinc", price = 50.0, active = true, availableCount = 9, minBuyAmount = 2,
        renrino = RenrinoRepo(RenrinoFilterRepo(listOf(MapRepo("form", "tab"), MapRepo("atc", "A12"))), 3, 40.0, listOf()),
    )
    /**
     * Every syncItems call appends its items here, and getCartItems answers with the last one, so
     * the cart the model reads back is the one it last synced.
     */
    private val synced = mutableListOf<CartItem>()
    /**
     * EANs saved for "notify me". The catalogue fake answers with a copy, so later saves do not
     * change a list it has already handed out.
     */
    private val notified = mutableListOf<String>()
    /**
     * Read by the UserRepository fake on each isAuthorized call, so setting it mid-test changes
     * the answer the next call gets.
     */
    private var authorized = false

    private fun model(): BduiScreenModel {
        val koin = startKoin {
            modules(
                module {
                    // The page is served only to a String call keyed RC_BDUI_SCREEN. Every other
                    // call gets null.
                    single { fake<RemoteConfig> { m, a -> if (a.firstOrNull() == RemoteConfigKey.RC_BDUI_SCREEN && m.returnType == String::class.java) page else null } }
                    single { CommandRouter() }
                    // The unchecked cast is safe here because syncItems receives the model's list
                    // of CartItem as its first argument.
                    single { fake<CartRepository> { m, a -> when (m.name) { "syncItems" -> { synced += a[0] as List<CartItem>; Unit }; "getCartItems" -> synced.takeLast(1); else -> null } } }
                    single { fake<FavouritesRepository> { m, _ -> if (m.name == "getFavouriteIds") emptyList<Int>() else null } }
                    single { fake<UserRepository> { m, _ -> if (m.name == "isAuthorized") authorized else null } }
                    single { fake<RegionRepository>() }
                    single {
                        fake<RepoCatalogue> { m, a ->
                            // A call answering a Result has its name mangled, and the success comes unboxed.
                            when (m.name.substringBefore('-')) {
                                "getOffersByIds" -> OffersWithPagination.Offers(listOf(offer))
                                "getNotifyOffersEanList" -> notified.toList()
                                "saveEanNotifyWhenOfferWillAvailable" -> { notified += a[0] as String; Unit }
                                else -> null
                            }
                        }
                    }
                },
                (Class.forName("ru.sylalio.lanmenix.bdui.impl.BduiModule").getDeclaredConstructor().newInstance() as StartupModule).module.value,
            )
        }.koin
        // The parameters match BduiScreen(0, ""). onScreenOpened starts the load, and the loop
        // idles the looper up to 50 times with 20 ms sleeps, about one second, leaving early
        // through return@also once the block has items.
        return koin.get<BduiScreenModel> { parametersOf(0, "") }.also {
            it.onScreenOpened()
            repeat(50) { _ -> shadowOf(Looper.getMainLooper()).idle(); if (it.block().itemsStates.isNotEmpty()) return@also; Thread.sleep(20) }
        }
    }

    /**
     * Fails unless the page yields exactly one block and that block is a Block.VerticalOffers.
     */
    private fun BduiScreenModel.block() = currentState().uiBlocks.blocks.single() as Block.VerticalOffers
    /**
     * The content of the newest event in the events flow's replay cache.
     */
    private fun BduiScreenModel.lastEffect() = eventsFlow.replayCache.last().peekContent()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun buyButtonAndCounterAskTheCartForWholePacks() {
        val model = model()
        assertEquals("Zinc", model.block().itemsStates.single().offerDescriptionState.name)
        // The first tap puts the smallest amount in; the counter rounds up when it grows and down when it shrinks.
        onIncrement(model.block(), 0, model)()
        onQuantityChanged(model.block(), 0, model)(3, true, ButtonType.PLUS)
        onQuantityChanged(model.block(), 0, model)(3, false, ButtonType.MINUS)
        shadowOf(Looper.getMainLooper()).idle()
        // With minBuyAmount 2, the first tap puts in 2. An amount of 3 with PLUS rounds up to 4,
        // and 3 with MINUS rounds down to 2, giving [2, 4, 2].
        assertEquals(listOf(2, 4, 2), synced.map { it.amount })
        assertEquals("46007", synced.last().ean)
        // The card shows what the cart now holds.
        assertEquals(2, model.block().itemsStates.single().offerDescriptionState.cartAmount)
    }

    @Test
    fun notifyAsksAGuestToSignInAndAnaloguesOpenByTheirFilters() {
        val model = model()
        // A guest asks to be notified: the model emits OpenLogin and saves no EAN.
        onEanChanged(model.block(), 0, model)(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BduiScreenModel.Effect.OpenLogin, model.lastEffect())
        assertEquals(emptyList<String>(), notified)

        authorized = true
        // Once authorized, the same call saves the EAN 46007 and marks the card, which is checked
        // here without idling the looper.
        onEanChanged(model.block(), 0, model)(true)
        assertEquals(listOf("46007"), notified)
        assertEquals(true, model.block().itemsStates.single().offerDescriptionState.isNeedToNotify)

        // The renrino filters form=tab and atc=A12 become query parameters filters[atc][]=A12 and
        // filters[form][]=tab, in that order, not in the order the offer lists them.
        onShowRenrino(model.block(), 0, model)()
        shadowOf(Looper.getMainLooper()).idle()
        val params = (model.lastEffect() as BduiScreenModel.Effect.OpenAnalogs).params.map
        assertEquals(listOf("filters[atc][]" to "A12", "filters[form][]" to "tab"), params.toList())
    }
}
