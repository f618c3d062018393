package ru.sylalio.lanmenix.checkout

import org.koin.core.annotation.KoinInternalApi

import analytics4.AnalyticsManager
import android.content.ComponentCallbacks
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.user.model.BonusState
import app.config.FeatureFlagChecker
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import events.EventWrapper
import experiments.ExperimentsClient
import pickup.favorite.PickupFavoriteResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import navigation.PickupNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import resources.R
import ru.sylalio.lanmenix.checkout.view.bonus.sber.old.SberBonusesViewModel
import session.CheckoutSessionState

@OptIn(KoinInternalApi::class)
class CheckoutOrderFragment : Fragment() {

    /**
     * Resolved lazily on first access, so the fragment must already be attached to its Koin scope
     * by then.
     */
    private val analytics: AnalyticsManager by lazy(ServiceProviderC(this, null, null))

    private val logger: Logger by lazy(ServiceProviderB(this, null, null))

    private val remoteConfig: RemoteConfig by lazy(ServiceProviderD(this, null, null))

    private lateinit var orderRouter: PickupNavigator


    private lateinit var binding: FragmentCheckoutOrderNewBinding

    class ViewStateCollector(private val fragment: CheckoutOrderFragment) : FlowCollector<BonusState> {
        override suspend fun emit(value: BonusState) {
            // The bonus state is pushed first so that checkInstallmentAvailable sees the updated
            // state when availability is recomputed.
            fragment.checkoutViewModel.onBonusStateChanged(value)
            fragment.checkoutViewModel.setInstallmentAvailable(fragment.checkInstallmentAvailable())
        }
    }

    class ViewFlowCollector(
        private val fragment: Fragment,
        private val flow: Flow<BonusState>,
        private val checkoutFragment: CheckoutOrderFragment,
    ) {
        suspend fun collectWhenResumed() {
            // Collection runs only while the view lifecycle is at least RESUMED; it is cancelled
            // when the view drops below that and restarts on the next resume, so bonus updates
            // never reach a paused or destroyed view.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect(ViewStateCollector(checkoutFragment))
            }
        }
    }

    class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class PickupResultCollector(private val fragment: CheckoutOrderFragment) {
        suspend fun invokeResult(result: PickupFavoriteResult) {
            if (result.addNewPoint) {
                // Reads the current session state and casts it to CheckoutSessionState; a state
                // value of any other type throws ClassCastException here.
                val pickupPoint = (fragment.getCheckoutSessionOf().getState().value as CheckoutSessionState)
                    .getPickupPoint()
                // Adding a new point opens the pickup tab around the session's current point, or
                // with -1 when the session has no point yet.
                fragment.openPickupTabStatic(pickupPoint?.pickupId ?: -1)
            } else if (result.selectedId != -1) {
                // The safe call makes the selection a no-op while pickupViewModel is null.
                fragment.pickupViewModel?.onPointSelected(result.selectedId)
            }
        }
    }

    class FlowStateCollector(private val fragment: CheckoutOrderFragment) : FlowCollector<EventWrapper<Transition>?> {
        private suspend fun emitValue(value: EventWrapper<Transition>?) {
            // Transition has no variants, so any received value fails the exhaustive when
            value?.getContentIfNotHandled()?.let { transition ->
                when (transition) {
                }
            }
        }

        override suspend fun emit(value: EventWrapper<Transition>?) {
            emitValue(value)
        }
    }

    class LifecycleFlowCollector(
        private val owner: LifecycleOwner,
        private val flow: Flow<EventWrapper<Transition>>,
        private val fragment: CheckoutOrderFragment,
    ) {
        suspend fun collectWhenResumed() {
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect(FlowStateCollector(fragment))
            }
        }
    }

    class BonusChooseLifecycleCollector(
        private val owner: LifecycleOwner,
        private val flow: Flow<EventWrapper<SberBonusesViewModel.BonusNavigation>>,
        private val fragment: CheckoutOrderFragment,
    ) {
        suspend fun collectWhenResumed() {
            owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                flow.collect(BonusStateCollector(fragment))
            }
        }
    }

    class BonusStateCollector(private val fragment: CheckoutOrderFragment) : FlowCollector<EventWrapper<SberBonusesViewModel.BonusNavigation>?> {
        private suspend fun handleState(value: EventWrapper<SberBonusesViewModel.BonusNavigation>?) {
            // getContentIfNotHandled yields each event once, so a navigation replayed after a
            // resume or re-collection does not open the pickup screen a second time.
            value?.getContentIfNotHandled()?.let { state ->
                when (state) {
                    is SberBonusesViewModel.BonusNavigation.OpenPickupPoints -> {
                        fragment.analytics.logEvent("checkout_choose_pharmacy", emptyArray())
                        // Progress is shown before navigating; the key identifies this progress so
                        // it can be hidden when the pickup screen returns.
                        fragment.binding.bonusViewModel.showProgress("PROGRESS_PICKUP_DELIVERY_ACTIVITY")
                        fragment.orderRouter.openPickupPoints(
                            PickupNavigator.Source.CHECKOUT,
                            state.pickupPointId,
                            if (FeatureFlagChecker.isEnabled(
                                    RemoteConfigKey.RC_SBER_BONUSES_ENABLED,
                                    fragment.remoteConfig
                                )
                            ) {
                                // The custom title is passed only while the remote flag is on;
                                // otherwise null is passed.
                                R.string.title_pickup_select
                            } else null,
                        )
                    }
                }
            }
        }

        override suspend fun emit(value: EventWrapper<SberBonusesViewModel.BonusNavigation>?) {
            handleState(value)
        }
    }

    class ServiceProviderD(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> RemoteConfig {
        /**
         * Resolves from the Koin scope of the given component, so the dependency comes from the
         * fragment's scope when the lazy is first read, not at construction.
         */
        override fun invoke(): RemoteConfig = callbacks.getKoinScope().get(RemoteConfig::class, qualifier, function)
    }

    class ServiceProviderC(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> AnalyticsManager {
        override fun invoke(): AnalyticsManager = callbacks.getKoinScope().get(AnalyticsManager::class, qualifier, function)
    }

    class DeliveryRequestCollector(private val fragment: CheckoutOrderFragment) {
        suspend fun invokeBundle(bundle: Bundle) {
            // Saved state is restored only for bundles flagged as a delivery request; a missing
            // flag reads as false and the bundle is ignored.
            if (bundle.getBoolean("delivery_request", false)) {
                fragment.restoreSavedState(bundle)
            }
        }
    }

    class ServiceProviderB(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> Logger {
        override fun invoke(): Logger = callbacks.getKoinScope().get(Logger::class, qualifier, function)
    }

    class ServiceProviderA(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?,
    ) : () -> ExperimentsClient {
        override fun invoke(): ExperimentsClient = callbacks.getKoinScope().get(ExperimentsClient::class, qualifier, function)
    }

}
