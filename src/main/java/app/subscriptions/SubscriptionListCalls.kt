/*
 * Maps the names the subscriptions list calls onto the view model's and the layout binding's own
 * members, one extension each, with no logic of its own. The state is the view model's uiState,
 * refresh goes to setLoading, loading goes to fetchSubscriptions, and each view getter returns a
 * binding field.
 */
package app.subscriptions

import app.binding.TalviRioStatesBinding
import android.widget.Button
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import ru.sylalio.lanmenix.designsystem.progressbarview.ProgressBarWithBlockingView
import ru.sylalio.lanmenix.talvirio.ui.view.absent.TalviRioAbsentView
import ru.sylalio.lanmenix.talvirio.ui.view.available.TalviRioAvailableView
import ru.sylalio.lanmenix.talvirio.ui.view.reduce.TalviRioReduceView

// The subscriptions' list (TalviRioFragment) names its view model's members and its layout's views so.

internal val SubscriptionOrdersViewModel.state: StateFlow<OrdersState> get() = uiState

/** Back to the loading state, which loads the subscriptions again. */
internal fun SubscriptionOrdersViewModel.refresh() = setLoading()

/**
 * A plain call passes false for isReset; the returned Job lets the caller cancel the load or wait
 * for it.
 */
internal fun SubscriptionOrdersViewModel.loadSubscriptions(isReset: Boolean = false): Job = fetchSubscriptions(isReset)

internal val TalviRioStatesBinding.talviRioAbsentView: TalviRioAbsentView get() = absentView
internal val TalviRioStatesBinding.talviRioReduceView: TalviRioReduceView get() = reduceView
internal val TalviRioStatesBinding.talviRioAvailableView: TalviRioAvailableView get() = availableView
internal val TalviRioStatesBinding.goShoppingTalviRioButton: Button get() = button
internal val TalviRioStatesBinding.talviRioMainLayoutProgressBar: ProgressBarWithBlockingView get() = progressBar
