/*
 * Checks the pickup and courier blocks and the contactless switch against a real checkout model
 * whose region offers pickup. The pickup tests feed PickupViewModel a point list and per-point
 * stock dates, drain the main looper and read both the block's state and the checkout's cart
 * state, which the block writes into. The courier test renders DeliveryDataView inside a fragment
 * and reads its title and container. The contactless test asks the controller directly for each
 * payment tab.
 */
package ru.sylalio.lanmenix.checkout.view.delivery

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.cart.model.CartItem
import app.checkout4.CheckoutViewModel
import app.core.App
import app.order.repo.PaymentTabTitle
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClientImpl
import app.resources2.ViewIds
import app.user.model.SavedAddress
import app.user.model.SberPrime
import cart.offers.AvcInteractor
import delivery.model.PickOfferDate
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import erecipe.RecipeStatus
import erecipe.RecipeType
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewState
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.toViewState
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.data.model.region.RegionFeatures
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryDefault
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessPaymentController
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.OptionalMessage
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupPointState
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.di.fake
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase

/** The order form's delivery blocks over the checkout model: the pickup point chosen, and when contactless delivery is offered. */
@RunWith(RobolectricTestRunner::class)
class DeliveryBlocksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Items 7 and 8, three units in all, which is the count the offers fake reports.
     */
    private val cart = listOf(CartItem(id = 7, name = "Aspirin", price = 150.0, amount = 2), CartItem(id = 8, name = "Ibuprofen", price = 90.0, amount = 1))
    private val region = fake<regions.data.RegionRepository> { m, _ ->
        if (m.name == "getCurrentRegion") Region(1, "City", "77", features = RegionFeatures(isPickup = true)) else null
    }
    private val avc = fake<AvcInteractor> { m, _ ->
        when (m.name) { "getSelectableItems" -> cart; "getTotalCount" -> 3; else -> null }
    }
    /**
     * At point 5 both items can be picked up; at point 9 item 8 can and item 7 cannot, which is
     * what splits the cart after point 9 is chosen.
     */
    private val stocks = fake<app.pickuppoints.cache.DeliveryIntervalSource> { m, _ ->
        if (m.name == "getPickupDates") Success(listOf(
            PickupInfo(id = 5, available = mutableListOf(PickOfferDate(7), PickOfferDate(8))),
            PickupInfo(id = 9, available = mutableListOf(PickOfferDate(8)), unavailable = mutableListOf(PickOfferDate(7))),
        )) else null
    }

    private fun analytics(): AnalyticsManager {
        val prefs = app.getSharedPreferences("pickup", Context.MODE_PRIVATE)
        // Its Job is cancelled at creation, so coroutines started on it are cancelled before they
        // run.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        return AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake())
    }

    /**
     * Creates a fresh checkout model on each call, with the pickup region, the offers fake and the
     * stock dates above.
     */
    private fun checkout() = CheckoutViewModel(
        object : App { override fun getApplicationContext() = app }, fake(), fake(), fake(), region, avc, stocks,
        ERecipeEnabledUseCase(fake()), DeliveryERecipeUseCase(fake()), ForceCartUpdateUseCase(fake()), analytics(), fake(), fake(), fake(),
    )

    @Test
    fun theLastPointIsShownAndAChosenPointBecomesTheCheckoutsPickup() {
        val checkout = checkout()
        // Two points, with 5 as the one the repository holds as selected.
        val points = fake<app.pickuppoints.cache.DeliveryRepository> { m, _ ->
            when (m.name) {
                "reloadPickupPoints" -> Success(listOf(PickupPoint.empty(5, 1), PickupPoint.empty(9, 1)))
                "getSelectedPickupPoint" -> 5
                else -> null
            }
        }
        val model = PickupViewModel(points, region, analytics(), checkout, avc, stocks)
        shadowOf(Looper.getMainLooper()).idle()

        // The held selection, 5, is written into the checkout's cart state during start-up.
        assertEquals(5, checkout.getCartState().value.pickupPoint?.id)
        assertEquals(true, model.stateData.value is PickupPointState.PickupPointAvailable)

        // Choosing 9 moves the cart's pickup to it and switches the delivery type to PICKUP.
        model.onPointSelected(9)
        shadowOf(Looper.getMainLooper()).idle()
        val pickup = checkout.getCartState().value
        assertEquals(9, pickup.pickupPoint?.id)
        assertEquals(DeliveryType.PICKUP, checkout.getSelectedDeliveryType().value)
        // From the dates at point 9: item 8 is available and item 7 is not.
        assertEquals(listOf(8), pickup.availableItems.map { it.id })
        assertEquals(listOf(7), pickup.unavailableItems.map { it.id })

        // Pickup dates that fail to load leave the block disabled with the server's error.
        val noDates = fake<app.pickuppoints.cache.DeliveryIntervalSource> { m, _ -> if (m.name == "getPickupDates") Failure() else null }
        // Uses the same points and checkout; only the dates source differs, and it now fails.
        val failed = PickupViewModel(points, region, analytics(), checkout, avc, noDates)
        shadowOf(Looper.getMainLooper()).idle()
        // The as? cast yields null for any other state, which makes the check false instead of
        // throwing.
        assertEquals(true, (failed.stateData.value as? PickupPointState.PickupDisableByReason)?.disableReason is OptionalMessage.ServerError)
    }

    /** A point loaded and available is ready to order from, not still loading. */
    @Test
    fun aLoadedAvailablePointReadsReadyNotLoading() {
        val points = fake<app.pickuppoints.cache.DeliveryRepository> { m, _ ->
            when (m.name) {
                "reloadPickupPoints" -> Success(listOf(PickupPoint.empty(5, 1)))
                "getSelectedPickupPoint" -> 5
                else -> null
            }
        }
        // One point only, held as selected, with its dates loaded from stocks.
        val model = PickupViewModel(points, region, analytics(), checkout(), avc, stocks)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PickupViewState.ReadyState, model.stateData.value?.toViewState())
    }

    /** An address out of the delivery zone is shown in the courier block once the block is collapsed, not the empty placeholder. */
    @Test
    fun anAddressOutOfTheZoneIsShownNotThePlaceholder() {
        // The address is outside the delivery zone; its street and house together make the title
        // "Tverskaya 5".
        val address = SavedAddress(id = 3, latitude = 55.7, longitude = 37.6, address = "Tverskaya", addressHouse = "5", inDeliveryZone = false)
        val model = DeliveryViewModel(
            fake<app.pelsara.UserRepository> { m, _ -> when (m.name) { "getAddresses" -> listOf(address); "sberPrime" -> SberPrime(); else -> null } },
            Json, checkout(), fake<AvcInteractor> { m, _ -> if (m.name == "getSelectableItems") emptyList<CartItem>() else null }, fake(), analytics(), user.ErRepository(), fake(), app, fake(),
        )
        // Sets this address on the model before any view observes it.
        model.handleAddressUpdate(true, address, null, 0.0)
        shadowOf(Looper.getMainLooper()).idle()
        // clearState runs after the address update, yet the title below must still show the
        // address and not the placeholder.
        model.clearState()
        val host = CourierHost()
        // The Material theme is set before setup(), so the activity's views are created under it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).apply {
            get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        }.setup().get()
        // commitNow attaches the fragment at once, so its view already exists for requireView().
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val view = host.requireView() as DeliveryDataView
        // The model is attached once the fragment's view exists; the looper is then drained so the
        // observed state reaches the view.
        view.setViewModel(model)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tverskaya 5", view.findViewById<TextView>(ViewIds.delivery_title).text.toString())
        // A GONE container is the collapsed block.
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.delivery_container).visibility)
    }

    /** The courier block alone in a fragment, which gives it the view lifecycle it observes its model with. */
    class CourierHost : Fragment() {
        /**
         * The view is created in code with an empty attribute set built by Robolectric instead of
         * being inflated from a layout.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            DeliveryDataView(inflater.context, Robolectric.buildAttributeSet().build())
    }

    @Test
    fun contactlessNeedsAnOnlinePaymentAndNoEPrescription() {
        val checkout = checkout()
        val scope = MainScope()
        // Its settings fake answers true to every getBoolean call; the delivery default fills the
        // first LiveData and the second starts empty.
        val contactless = ContactlessPaymentController(
            fake { m, _ -> if (m.name.startsWith("getBoolean")) true else null },
            MutableLiveData(DeliveryDefault.INSTANCE), MutableLiveData(), checkout, scope,
        )
        // With no prescription required, the online card gives Enabled(false) and cash gives
        // Disabled.
        assertEquals(ContactlessState.Enabled(false), contactless.resolveContactlessState(PaymentTabTitle.OnlineCard))
        assertEquals(ContactlessState.Disabled, contactless.resolveContactlessState(PaymentTabTitle.CashOnDelivery))
        // Once an ER_MO prescription is required, contactless is hidden even for the online card.
        checkout.getPaymentStatus().value = RecipeStatus.Required(RecipeType.ER_MO)
        assertEquals(ContactlessState.Hidden, contactless.resolveContactlessState(PaymentTabTitle.OnlineCard))
        // Cancels the scope handed to the controller, so nothing it started outlives the test.
        scope.cancel()
    }
}
