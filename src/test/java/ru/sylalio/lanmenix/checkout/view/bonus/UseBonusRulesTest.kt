/*
 * Drives the checkout's bonus rules through the real view models, with each collaborator a fake
 * that answers by the called method's name and returns null for everything else. bonusState builds
 * a fresh checkout model and sets its delivery type, the payments on offer and the chosen payment.
 * It then hangs UseBonusViewModel and the real bonus use cases on that model, drains the main
 * looper and reads the resulting state once. The summary test puts the order summary model over
 * another checkout model, records every cart sent through updateCart and reads the payable price
 * after each flip of the Sber bonus state.
 */
package ru.sylalio.lanmenix.checkout.view.bonus

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.CartState
import app.checkout4.CheckoutViewModel
import app.core.App
import app.coroutine.ApiClientImpl
import app.order.repo.PaymentResponse
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentType
import app.pelsara.UserRepository
import app.prefs.PreferencesClientImpl
import app.promo2.BonusEarnWithdrawRepo
import app.promo2.InstallmentRepo
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures
import app.user.model.User
import checkout.bonus.*
import checkoutstate.BonusSettings
import checkoutstate.SberBonusState
import checkout.CheckoutViewModel as SummaryViewModel
import domain.SberBonusInteractor
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.checkout.SberBonusViewModelFactoryLookup
import ru.sylalio.lanmenix.checkout.view.bonus.sber.SberBonusViewModel
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.di.fake
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase

/** The bonus switch of the checkout: pickup ties the bonuses to an online payment where one is offered, courier delivery does not; the order summary sends the cart again whichever way it turns. */
@RunWith(RobolectricTestRunner::class)
class UseBonusRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One line of two units at 150.0, so 300.0 in all, which is the price the summary test's
     * offers fake reports.
     */
    private val cart = listOf(CartItem(id = 7, name = "Aspirin", price = 150.0, amount = 2))
    /**
     * 40.0 may be withdrawn, so with the bonuses on the summary's payable 300.0 drops to 260.0.
     */
    private val bonus = BonusEarnWithdrawRepo(withdraw = 40.0, canWithdraw = true)

    /**
     * Serves the same items and one cart state carrying the withdrawal; both the checkout model
     * and the bonus model get this instance, so they see one cart.
     */
    private val repoCart = fake<CartRepository> { m, _ ->
        when (m.name) {
            "getCartItems" -> cart
            "getCartState" -> MutableStateFlow(CartState(cart, bonusEarnWithdraw = bonus))
            else -> null
        }
    }

    private fun analytics(): AnalyticsManager {
        val prefs = app.getSharedPreferences("bonus", Context.MODE_PRIVATE)
        // Its context holds a Job cancelled at creation, so coroutines started on it are cancelled
        // before they run; the same object serves as the launcher's client and as the manager's
        // own.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        return AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake())
    }

    /**
     * Builds a new checkout model on each call, so no test sees another's selections; the current
     * region has the user-cards feature on.
     */
    private fun checkout(avc: cart.offers.AvcInteractor = fake()): CheckoutViewModel {
        return CheckoutViewModel(
            object : App { override fun getApplicationContext() = app },
            fake<UserRepository> { m, _ -> if (m.name == "getUser" || m.name == "getUserInfo") User(userId = "1") else null },
            fake<app.checkout2.OrderRepository> { m, _ -> if (m.name == "getOrderCache") HashMap<Int, Any>() else null },
            repoCart,
            fake<regions.data.RegionRepository> { m, _ ->
                if (m.name == "getCurrentRegion") Region(1, "City", "77", features = RegionFeatures(isUserCardsAvailable = true)) else null
            },
            avc, fake(), ERecipeEnabledUseCase(fake()), DeliveryERecipeUseCase(fake()), ForceCartUpdateUseCase(fake()),
            analytics(),
            fake(), fake(), fake(),
        )
    }

    private fun bonusState(type: DeliveryType, payment: PaymentTabTitle): BonusState {
        val checkout = checkout()
        checkout.getSelectedDeliveryType().value = type
        // Only the CARD payment (id 1) and the cash-at-pickup payment (id 3) are offered; the
        // chosen tab then picks between them.
        checkout.getPaymentAvailabilityState().value = BonusSettings(listOf(
            PaymentResponse(1, PaymentType.CARD, "card", false, true, "", null),
            PaymentResponse(3, PaymentType.PICKUP_PAYMENT, "cash", false, true, "", null),
        ))
        // All three selections are written before UseBonusViewModel is built, so the state read at
        // the end already covers them.
        checkout.getSelectedPayment().value = payment
        val info = GetBonusesInfoUseCase()
        // The three disabling checks (by orders, by promo code and base) share one info use case
        // and are combined into one; the state and list use cases each get their own
        // by-payment-type check as well.
        val disabled = DisabledBonusesUseCase(DisabledBonusesByOrdersUseCase(info), DisabledBonusesByPromoCodeUseCase(info), DisabledBonusesBaseUseCase(info))
        // Its remote config fake reports every isEnabled flag as on.
        val model = UseBonusViewModel(
            fake(), repoCart, fake<UserRepository> { m, _ -> if (m.name == "getUserInfo") User() else null },
            fake<app.checkout2.OrderRepository> { m, _ -> if (m.name == "getOrderCache") HashMap<Int, Any>() else null }, checkout,
            CartBonusesStateUseCase(checkout, EnabledBonusesUseCase(info), DisabledBonusesByPaymentTypeUseCase(info), disabled),
            CartBonusesUseCase(EnabledBonusesUseCase(info), disabled, DisabledBonusesByPaymentTypeUseCase(info), checkout),
            fake<app.config.RemoteConfig> { m, _ -> if (m.name == "isEnabled") true else null },
        )
        // Runs the work queued on the Robolectric main looper, so the state flow holds its
        // computed value rather than whatever it held at construction.
        shadowOf(Looper.getMainLooper()).idle()
        return model.readOnlyStateFlow.value
    }

    @Test
    fun pickupSpendsBonusesOnlyWithAnOnlinePaymentButDeliveryWithAny() {
        // Pickup with cash is blocked by payment type, pickup with the online card is allowed, and
        // courier delivery with cash is allowed: only the pickup case depends on the payment.
        assertTrue(bonusState(DeliveryType.PICKUP, PaymentTabTitle.CashOnDelivery) is BonusState.DisabledByPaymentType)
        assertTrue(bonusState(DeliveryType.PICKUP, PaymentTabTitle.OnlineCard) is BonusState.Enabled)
        assertTrue(bonusState(DeliveryType.DELIVERY, PaymentTabTitle.CashOnDelivery) is BonusState.Enabled)
    }

    /** The Sber bonus block's factory lookup resolves the block's model from the Koin scope it is given. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun theSberBonusLookupBuildsTheBonusBlocksModel() {
        // The offers fake returns the cart's items from getSelectableItems and null for everything
        // else.
        val checkout = checkout(fake { m, _ -> if (m.name == "getSelectableItems") cart else null })
        // The Koin application is built but never started, so its root scope is handed in directly
        // and the global Koin context stays untouched.
        val scope = koinApplication {
            modules(module { factory { SberBonusViewModel(checkout, SberBonusInteractor(fake(), fake()), fake(), analytics(), fake()) } })
        }.koin.scopeRegistry.rootScope
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // Only the owner lambda and the scope are given; calling the lookup returns the factory
        // that create is then asked for the model.
        val factory = SberBonusViewModelFactoryLookup({ owner }, null, null, scope)()
        assertTrue(factory.create(SberBonusViewModel::class.java, CreationExtras.Empty) is SberBonusViewModel)
    }

    @Test
    fun withNoPaymentChosenTheSwitchIsHidden() {
        // With PICKUP and no payment chosen the state is Hidden, not DisabledByPaymentType.
        assertEquals(BonusState.Hidden, bonusState(DeliveryType.PICKUP, PaymentTabTitle.NoPayment))
    }

    @Test
    fun turningTheBonusesOffSendsTheCartWithoutThemAndDropsTheWithdrawalFromThePrice() {
        val interactor = checkout()
        // Collects the sixth argument of each updateCart call, in call order.
        val sent = mutableListOf<BranoNexApi>()
        val summaryCart = fake<CartRepository> { m, args ->
            when (m.name) {
                "getCartItems", "cartItems" -> cart
                "getBonusEarnWithdraw" -> bonus
                "updateCart" -> { sent += args[5] as BranoNexApi; Success(CartState(cart, bonusEarnWithdraw = bonus)) }
                "loadCart" -> Result.success(CartState(cart, bonusEarnWithdraw = bonus))
                else -> null
            }
        }
        // Built over interactor, whose Sber bonus state the test flips; its offers fake prices the
        // cart at 300.0 with no discount and no bonus count.
        val summary = SummaryViewModel(
            interactor,
            fake<cart.offers.AvcInteractor> { m, _ ->
                when (m.name) { "getPrice" -> 300.0; "getOffers" -> emptyList<Any>(); "getDiscount" -> 0.0; "getBonusCount" -> 0; else -> null }
            },
            summaryCart,
            fake<UserRepository> { m, _ -> if (m.name == "getUser") User(userId = "1") else null },
            object : App { override fun getApplicationContext() = app },
            fake<regions.data.RegionRepository> { m, _ ->
                if (m.name == "getCurrentRegion") Region(1, "City", "77", features = RegionFeatures(isUserCardsAvailable = true)) else null
            },
            fake<app.checkout2.OrderRepository> { m, _ -> if (m.name == "getOrderPrograms") emptyMap<String, String>() else null },
            fake(), fake(),
            fake<installment.datasource.DiscountProvider> { m, _ ->
                when (m.name) { "getInstallments" -> Result.success(InstallmentRepo()); "applyDiscount" -> Result.failure<Any>(Exception()); else -> null }
            },
        )
        // Lets the summary model finish its start-up work before the bonus state changes.
        shadowOf(Looper.getMainLooper()).idle()

        interactor.getSberBonusState().value = SberBonusState(true)
        shadowOf(Looper.getMainLooper()).idle()
        // 300.0 minus the 40.0 withdrawal gives 260.0.
        assertEquals(260.0, summary.payable.value!!, 0.0)
        interactor.getSberBonusState().value = SberBonusState(false)
        shadowOf(Looper.getMainLooper()).idle()

        // There is exactly one send per flip, in order: true when turned on, false when turned
        // off; nothing was sent during start-up.
        assertEquals(listOf(BranoNexApi(true), BranoNexApi(false)), sent)
        // With the bonuses off, the price returns to the full 300.0.
        assertEquals(300.0, summary.payable.value!!, 0.0)
    }
}
