/*
 * Shows the user's subscriptions in one of four mutually exclusive panels (progress, absent,
 * reduced, or a filterable list), chosen by collecting the view model's state flow on the view
 * lifecycle. The Loading branch of that collector starts the actual load, so showing the panels
 * and fetching data go through the same path. The list adapter's callbacks, the interactor and the
 * result-flow listeners all share the child router. Results posted by other screens under fixed
 * keys trigger a forced reload, and a deactivation result also shows a popup.
 */
package app.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import adapter.OffersSubscriptionListAdapter
import offers.subscription2.TalviRioBaseFragment
import app.binding.TalviRioStatesBinding
import app.format.getChildNavigation as childNavigation
import app.navigation8.dispatchBackPressed
import app.navigation8.findRootFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.talvirio.TalviRioActions as TalviRioInteractor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent
import ui.popup.MessagePopup
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.talvirio.ui.view.available.ViewEvent
import ru.sylalio.lanmenix.talvirio.ui.view.available.ViewState
import navigation.screens.ScreenFactories
import app.resources.StringResources
import app.navigation.tab.TabRouter
import app.talvirio.*
import app.navigation4.getResultFlow
import navigation.screens.createOrderScreen
import navigation.screens.createSearchScreen
import ru.sylalio.lanmenix.talvirio.ui.view.available.swipeRefreshFlow

class TalviRioFragment : TalviRioBaseFragment<TalviRioStatesBinding>() {

    companion object {

        fun create(): TalviRioFragment = TalviRioFragment()
    }

    private val interactor: TalviRioInteractor by inject()
    /**
     * Child-navigation router used for adapter clicks, promo-code opening and reading screen
     * results.
     */
    private val router by childNavigation()

    private val viewModel: SubscriptionOrdersViewModel by viewModel()

    /**
     * Lazy, so one adapter per fragment instance is built on first access in onViewCreated and
     * reused if the view is recreated.
     */
    private val listAdapter: OffersSubscriptionListAdapter by lazy {

        OffersSubscriptionListAdapter(
            service, { repo ->
                router.navigateTo(ScreenFactories.createOrderScreen(repo.id))
            },
            { repo ->
                if (repo.offersCount == 0 && repo.isActive) {
                    router.navigateTo(ScreenFactories.createSearchScreen(repo.id))
                }
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TalviRioStatesBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display after onViewCreated.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every panel starts hidden; observeState decides which one becomes visible.
        with(binding.talviRioAbsentView) {
            visibility = View.GONE
            setPromoCodeClickListener { interactor.openPromoCodes(router) }
        }

        binding.talviRioReduceView.visibility = View.GONE

        with(binding.talviRioAvailableView) {
            visibility = View.GONE
            setListAdapter(listAdapter)
            setOnViewEventListener { this@TalviRioFragment.onViewEvent(it) }
            // Tied to the view lifecycle scope, so the collection stops when the view is
            // destroyed; each swipe calls refresh.
            swipeRefreshFlow.onEach { viewModel.refresh() }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        with(binding.toolbar) {
            visibility = View.VISIBLE
            setBackButtonEnabled(true)
        }

        with(binding.goShoppingTalviRioButton) {
            visibility = View.GONE
            setOnClickListener {
                // Goes back first, then selects tab 0 only if a TabRouter is registered; getOrNull
                // returns null instead of throwing when it is not.
                dispatchBackPressed()
                // The tab router may be missing from the root scope
                val tabRouter = KoinJavaComponent.getKoin().getOrNull<TabRouter>()
                tabRouter?.selectTab(0)
            }
        }

        observeState()
        observeSubscriptionResults()
    }

    /**
     * Used as an expression, so the when must cover every ViewEvent type.
     */
    private fun onViewEvent(viewEvent: ViewEvent) = when (viewEvent) {

        is ViewEvent.FilterSubscription -> {
            // The bar stays visible until the next state emission hides it.
            binding.talviRioMainLayoutProgressBar.show()
            viewModel.applyFilter(viewEvent.filter)
        }
    }

    private fun observeSubscriptionResults() {
        // The key must match the one the creating screen posts under; events with a null value are
        // ignored.
        router.resultBuffer
            .getResultFlow<String>("subscription_created_result")
            .onEach { event ->
                event.value?.let { subscriptionId ->
                    interactor.onSubscriptionCreated(router, subscriptionId)
                    viewModel.loadSubscriptions(true)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        router.resultBuffer
            .getResultFlow<Int>("subscription_deactivated_result")
            .onEach { event ->
                event.value?.let { orderId ->
                    // The popup is attached to the root fragment's view
                    val rootFragment = findRootFragment()
                    // The popup uses the root fragment's view and lifecycle scope rather than this
                    // fragment's, so it is tied to the root's lifecycle.
                    MessagePopup.Builder(rootFragment.requireView() as ViewGroup, rootFragment.lifecycleScope)
                        .setTitle(getString(StringResources.subscriptionDeactivated, orderId))
                        .setImageId(DrawableIds.subscriptionDeactivatedIcon)
                        .build()
                        .show {}

                    viewModel.loadSubscriptions(true)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() {

        viewModel.state
            .onEach { state ->

                when (state) {

                    // Hides every panel and starts the load from here, so each Loading emission
                    // triggers one loadSubscriptions call.
                    OrdersState.Loading -> {
                        binding.talviRioMainLayoutProgressBar.show()
                        binding.talviRioAbsentView.visibility = View.GONE
                        binding.talviRioReduceView.visibility = View.GONE
                        binding.talviRioAvailableView.visibility = View.GONE
                        binding.goShoppingTalviRioButton.visibility = View.GONE

                        viewModel.loadSubscriptions()
                    }

                    OrdersState.Absent -> {
                        binding.talviRioMainLayoutProgressBar.hide()
                        binding.talviRioAbsentView.visibility = View.VISIBLE
                        binding.talviRioReduceView.visibility = View.GONE
                        binding.talviRioAvailableView.visibility = View.GONE
                        // Absent and Reduced both show the go-shopping button; only the panel
                        // differs.
                        binding.goShoppingTalviRioButton.visibility = View.VISIBLE
                    }

                    is OrdersState.LoadedState -> {
                        binding.talviRioMainLayoutProgressBar.hide()
                        binding.talviRioAbsentView.visibility = View.GONE
                        binding.talviRioReduceView.visibility = View.GONE
                        binding.talviRioAvailableView.run {
                            visibility = View.VISIBLE
                            // The list panel receives both the current filter and the list, so a
                            // filter change made through applyFilter is reflected here.
                            render(ViewState.Enable(state.filter, state.subscriptionList))
                        }
                        binding.goShoppingTalviRioButton.visibility = View.GONE
                    }

                    OrdersState.Reduced -> {
                        binding.talviRioMainLayoutProgressBar.hide()
                        binding.talviRioAbsentView.visibility = View.GONE
                        binding.talviRioReduceView.visibility = View.VISIBLE
                        binding.talviRioAvailableView.visibility = View.GONE
                        binding.goShoppingTalviRioButton.visibility = View.VISIBLE
                    }

                    is OrdersState.Failed -> {
                        // Only hides the progress bar; whichever panel was visible before stays as
                        // it was.
                        binding.talviRioMainLayoutProgressBar.hide()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
