/*
 * Coroutine block that adds an offer to the cart through the view model's cartRepo, then refreshes
 * the offers adapter and logs analytics. The kind of listing held in offersLiveData decides both
 * the cart source and the analytics event names. On success the changed row is redrawn with the
 * result as payload. When the auto-add conditions hold, a CartItemEmitter is launched as its own
 * coroutine and the interactor is marked as auto-added. Analytics are logged whether the add fails
 * or succeeds.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.meta

import androidx.lifecycle.viewModelScope
import eu.BuyButtonType
import os.RemoteFlag
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.offer.OffersWithPagination
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import `in`.AnalyticsParam
import wi.CoroutineScope
import wi.launch

class ItemAmountChangedJob(
    private val model: MetaCategoryViewModel,
    private val itemId: Int,
    private val price: Double,
    private val quantity: Int,
    private val buyType: BuyButtonType,
    private val isAuto: Boolean,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only Offers counts as the regular listing; any other value, including null, is sent as
        // META_POPULAR.
        val source = if (model.offersLiveData.value is OffersWithPagination.Offers) {
            Source.META
        } else {
            Source.META_POPULAR
        }
        when (val data = model.cartRepo.addToCart(
            offerId = itemId,
            price = price,
            quantity = quantity,
            buyType = buyType,
            eventSource = EventSource.Other,
            source = source
        )) {
            is Failure -> {
                // -1 covers both a missing adapter and an offer the adapter does not hold, and in
                // either case no row is refreshed.
                val position = model.offersAdapterLiveData.value?.indexOfOffer(itemId) ?: -1
                if (position != -1) {
                    model.offersAdapterLiveData.value?.notifyItemChanged(position)
                    // The cart snapshot is read after the add attempt, so the adapter gets the
                    // repository's current state even when the add failed.
                    model.offersAdapterLiveData.value?.updateCartState(model.cartRepo.cartSnapshot())
                }
            }
            is Success -> {
                val position = model.offersAdapterLiveData.value?.indexOfOffer(itemId) ?: -1
                if (position != -1) {
                    // The success value goes along as the change payload, unlike the failure
                    // branch, which redraws the row without one.
                    model.offersAdapterLiveData.value?.notifyItemChanged(position, data.value)
                    model.offersAdapterLiveData.value?.updateCartState(model.cartRepo.cartSnapshot())
                }

                // All four must hold: a BUTTON press, an automatic add, the remote flag switched
                // on, and no buy button already shown by the interactor.
                if (buyType == BuyButtonType.BUTTON &&
                    isAuto &&
                    model.frc.isEnabled(RemoteFlag.FRC_IS_BOTTOMSHEET_ANALOG_LISTING_SHOWN_IN_STOCK) &&
                    !model.interactor.isBuyButtonShown()
                ) {
                    // Launched in viewModelScope instead of being called here, so the emission
                    // runs as a separate coroutine; itemId is what CartItemEmitter receives as its
                    // position.
                    model.viewModelScope.launch(block = CartItemEmitter(model, data, itemId))

                    // Set right after the launch, without waiting for the emitter to finish.
                    model.interactor.setAutoAdded(true)
                }
            }
        }

        // Logged on both failure and success and for every button type, MINUS included.
        val analyticsKey =
            if (model.offersLiveData.value is OffersWithPagination.Offers) "item_buy" else "popular_item_buy"
        model.analytics.logEvent(
            "metacategory",
            arrayOf(AnalyticsParam(analyticsKey, itemId)),
            useAppsFlyer = true
        )

        // MINUS presses skip this event. A null or other offers value logs nothing, and a null
        // metaCategory is logged as an empty name.
        if (buyType != BuyButtonType.MINUS) {
            when (model.offersLiveData.value) {
                is OffersWithPagination.Offers -> {
                    model.analytics.logEvent(
                        event = "meta_item",
                        params = arrayOf(
                            AnalyticsParam(
                                "button_buy",
                                model.metaCategory?.name ?: ""
                            )
                        ),
                        useAppsFlyer = true,
                    )
                }
                is OffersWithPagination.MetaPopularOffers -> {
                    model.analytics.logEvent(
                        event = "meta_item_popular",
                        params = arrayOf(
                            AnalyticsParam(
                                "button_buy",
                                model.metaCategory?.name ?: ""
                            )
                        ),
                        useAppsFlyer = true,
                    )
                }
                else -> Unit
            }
        }
    }
}
