/*
 * Subscription list screen driven from outside: the caller supplies an adapter and an event
 * listener, then pushes ViewState values through render. Taps on the two filter tabs are not
 * applied here; they are reported as ViewEvent.FilterSubscription, and the highlight changes only
 * when an Enable state carrying that filter comes back through render. render skips a state equal
 * to the last one. Every render clears the swipe-refresh spinner, and pull gestures reach the
 * caller through getSwipeRefreshFlow.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.available

import adapter.OffersSubscriptionListAdapter as SubscriptionAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.TalviRioScreenBinding2 as OffersSubscriptionScreenBinding
import app.util2.SpacingItemDecoration
import app.subscriptions.SubscriptionFilter
import refresh.RefreshFlow
import app.resources2.DrawableIds
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import app.ui.DimensionUtils

internal class TalviRioAvailableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setOnViewEventListener is called, so the safe call drops taps made before then.
     */
    private var viewEventListener: ((ViewEvent) -> Unit)? = null

    private val binding =
        OffersSubscriptionScreenBinding.inflate(LayoutInflater.from(context), this, true).apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(DimensionUtils.dpToPx(16)),
            )
        }

    /**
     * Kept here rather than set on the RecyclerView; it is attached only when an Enable state is
     * rendered.
     */
    private var listAdapter: SubscriptionAdapter? = null

    /**
     * Last rendered state, compared by data-class equality, so a repeated Enable with an equal
     * filter and list is not applied again.
     */
    private var viewState: ViewState? = null

    init {
        // The click lambdas read viewEventListener when tapped, so a listener set after init is
        // still used.
        setupFilterButtons()
        setSwipeRefresh(false)
    }

    private fun applyFilter(filter: SubscriptionFilter) {
        // ALL leaves both tab backgrounds as they were; ACTIVE and CANCELLED each highlight one
        // tab and clear the other.
        when (filter) {
            SubscriptionFilter.ALL -> Unit
            SubscriptionFilter.ACTIVE -> {
                binding.titleView.setBackgroundResource(DrawableIds.selected_background)
                binding.subtitleView.background = null
            }

            SubscriptionFilter.CANCELLED -> {
                binding.titleView.background = null
                binding.subtitleView.setBackgroundResource(DrawableIds.selected_background)
            }
        }
        setSwipeRefresh(false)
    }

    private fun setupFilterButtons() {
        binding.titleView.apply {
            visibility = VISIBLE
            setOnClickListener {
                viewEventListener?.invoke(ViewEvent.FilterSubscription(SubscriptionFilter.ACTIVE))
            }
        }
        binding.subtitleView.apply {
            visibility = VISIBLE
            setOnClickListener {
                viewEventListener?.invoke(ViewEvent.FilterSubscription(SubscriptionFilter.CANCELLED))
            }
        }
    }

    private fun setSwipeRefresh(isRefreshing: Boolean) {
        binding.refreshLayout.setRefreshing(isRefreshing)
    }

    fun getSwipeRefreshFlow(): RefreshFlow = binding.refreshLayout.getRefreshCallback()

    fun render(viewState: ViewState) {
        // Example: rendering Enable(ACTIVE, list) twice applies it only once, but the spinner is
        // still stopped below.
        if (viewState != this.viewState) {
            this.viewState = viewState
            when (viewState) {
                is ViewState.Enable -> {
                    binding.root.isVisible = true
                    applyFilter(viewState.filter)
                    // setListAdapter must be called before the first Enable render. Otherwise the
                    // list is not attached, yet the state is cached, so rendering the same state
                    // again does nothing.
                    listAdapter?.let {
                        binding.recyclerView.adapter = it
                        it.submitList(viewState.subscriptionList)
                    }
                }

                ViewState.Hidden -> binding.root.isVisible = false
            }
        }
        // Runs for every render, including skipped duplicates, so any state the caller sends ends
        // a refresh the user started.
        setSwipeRefresh(false)
    }

    fun setListAdapter(adapter: SubscriptionAdapter) {
        listAdapter = adapter
    }

    fun setOnViewEventListener(listener: (ViewEvent) -> Unit) {
        viewEventListener = listener
    }
}
