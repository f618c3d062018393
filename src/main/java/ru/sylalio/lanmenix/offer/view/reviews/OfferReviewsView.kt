/*
 * Shows a block of reviews driven by a ReviewsViewModel. setViewModel collects review states in
 * the lifecycle scope of the owning lifecycle owner, sends adapter events back to the view model
 * and sets up the RecyclerView. Each emitted state goes through render, which shows or hides the
 * whole view and, for content, fills the adapter.
 */
package ru.sylalio.lanmenix.offer.view.reviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import databinding.ViewOfferReviewsBinding
import extensions.findLifecycleOwner
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reviews.ReviewsAdapter
import reviews.ReviewsState
import reviews.ReviewsViewModel
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import uikit.ListDividerDecoration
import uikit.R

class OfferReviewsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val binding = ViewOfferReviewsBinding.inflate(LayoutInflater.from(context), this, true)

    private val reviewsAdapter = ReviewsAdapter()
    fun setViewModel(viewModel: ReviewsViewModel, onReviewsLoaded: () -> Unit) {
        // States are collected only if a lifecycle owner is found; otherwise nothing is rendered,
        // though events and the list are still set up.
        findLifecycleOwner()?.lifecycleScope?.let { scope ->
            viewModel.reviewsState()
                .onEach { state -> render(state, onReviewsLoaded) }
                .launchIn(scope)
        }
        viewModel.observeEvents(reviewsAdapter.events())
        getReviewsRV().layoutManager = LinearLayoutManager(context)
        // The divider drawable is applied only when the resource resolves; otherwise setDrawable
        // is skipped.
        getReviewsRV().addItemDecoration(ListDividerDecoration(getReviewsRV().context, RecyclerView.VERTICAL).apply {
            this@OfferReviewsView.context
                ?.let { ContextCompat.getDrawable(it, R.drawable.list_divider) }
                ?.let { this.setDrawable(it) }
        })
        getReviewsRV().adapter = reviewsAdapter
    }

    private fun render(state: ReviewsState, onReviewsLoaded: () -> Unit) = with(binding) {
        reviewsRoot.isVisible = true
        when (state) {
            ReviewsState.Loading -> {
                // Here visibility is the view's own, not a binding property, so Loading and Hidden
                // show or collapse the whole block.
                visibility = View.VISIBLE
            }
            ReviewsState.Hidden -> {
                visibility = View.GONE
            }
            is ReviewsState.Content -> {
                visibility = View.VISIBLE
                reviewEmptyText.isVisible = state.reviews.isEmpty()
                reviewTitleTv.isVisible = true
                // The count is blank for an empty list; with five reviews and reviewsCount 5 it
                // reads "5".
                reviewCountTV.text =
                    if (state.reviews.isEmpty()) "" else state.reviewsCount.toString()
                reviewRecycler.isVisible = true
                reviewsAdapter.setData(
                    state.rating,
                    state.reviews,
                    state.ratingDetails,
                    state.reviewsCount
                )
                // This runs on every Content emission, not just the first.
                onReviewsLoaded()
            }
        }
    }


    fun getReviewsAdapter(): ReviewsAdapter {
        return reviewsAdapter
    }

    fun getReviewsRV(): RecyclerView {
        return binding.reviewRecycler
    }
}
