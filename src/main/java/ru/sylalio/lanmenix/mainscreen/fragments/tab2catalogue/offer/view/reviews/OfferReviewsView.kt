/*
 * Renders the reviews block of an offer screen from ReviewsViewModel state. setViewModel finds the
 * view's lifecycle owner, collects reviewsState in its scope and routes each state through onState
 * to renderState. It also binds the adapter's actions to the view model and sets up a vertical
 * list with a divider. renderState shows or hides the whole view and, for loaded data, hands
 * rating, reviews and paging info to the adapter.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.reviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ew.ReviewsBinding
import gx.ReviewsAdapter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.ReviewState
import rx.ReviewsViewModel
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import w50.ViewLifecycleUtils
import xt.R
import xt.ReviewsDividerDecoration

class OfferReviewsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ReviewsBinding.inflate(LayoutInflater.from(context), this, true)
    val reviewsRV: RecyclerView get() = binding.reviewRecycler
    val reviewsAdapter = ReviewsAdapter()

    fun setViewModel(viewModel: ReviewsViewModel) {
        // If no owner is found, the state flow is never collected; adapter actions and list setup
        // still happen below.
        val owner = ViewLifecycleUtils.findLifecycleOwner(this)
        binding.lifecycleOwner = owner
        // Collection is tied to the owner's lifecycleScope, so it ends when that scope is
        // cancelled.
        owner?.lifecycleScope?.let { scope ->
            viewModel.reviewsState.onEach { onState(it) }.launchIn(scope)
        }
        viewModel.bindAdapterActions(reviewsAdapter.actions)

        val layoutManager = LinearLayoutManager(
            context = context
        )

        reviewsRV.layoutManager = layoutManager
        val dividerDecoration = ReviewsDividerDecoration(reviewsRV.context, ReviewsDividerDecoration.VERTICAL)
        // If the drawable cannot be resolved, the decoration keeps its default drawable.
        val flexDrawable = context?.let { ContextCompat.getDrawable(it, R.drawable.line_divider) }
        if (flexDrawable != null) {
            dividerDecoration.setDrawable(flexDrawable)
        }
        reviewsRV.addItemDecoration(dividerDecoration)
        reviewsRV.adapter = reviewsAdapter
    }

    private fun onState(state: ReviewState) {
        renderState(state)
    }

    private fun renderState(state: ReviewState) {
        // The inner root is shown for every state; this view's own visibility decides what the
        // user sees.
        binding.reviewsRoot.setVisibility(VISIBLE)
        // Idle shows the view without touching the list, Hidden removes it from layout with GONE,
        // and any other state only changes the inner root.
        if (state == ReviewState.Idle) {
            visibility = VISIBLE
        } else if (state == ReviewState.Hidden) {
            visibility = GONE
        } else if (state is ReviewState.Loaded) {
            visibility = VISIBLE

            // With an empty review list the empty text appears while the list stays visible and
            // still receives the rating and counts.
            binding.reviewEmptyText.isVisible = state.reviews.isEmpty()
            binding.reviewTitleTv.setVisibility(VISIBLE)
            binding.reviewRecycler.setVisibility(VISIBLE)
            reviewsAdapter.submitReviews(
                state.rating, state.reviews, state.totalCount, state.hasMore
            )
        }
    }
}
