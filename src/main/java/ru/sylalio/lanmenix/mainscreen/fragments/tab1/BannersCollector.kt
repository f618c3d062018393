/*
 * Collects banner lists from a flow and drives the main fragment's banner carousel through
 * MainFragment's static accessors. Each emission fills the adapter, shows or hides the recycler
 * and updates the banners section of the loading view. When the device is online and there are two
 * or more banners, it starts one repeating job that reports the visible banner. It also keeps a
 * single scroll listener on the recycler.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import analytics.AnalyticsParam
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import banners.Banner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import loading.SectionLoader
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import sections.LoadingSection
import tracking.Analytics
import utils.NetworkUtils

internal class BannersCollector(
    private val fragment: MainFragment,
    private val scope: CoroutineScope,
): FlowCollector<List<Banner>> {
    /**
     * The listener added by the last emission, kept so the next emission can remove it before
     * adding its own.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override suspend fun emit(value: List<Banner>) {
        handleBanners(value)
    }

    private fun handleBanners(banners: List<Banner>) {
        // An empty list hides the carousel and still updates the banners section of the loading
        // view; a running timer and the scroll listener are left untouched.
        if (banners.isEmpty()) {
            MainFragment.bannersRecycler(fragment).visibility = View.GONE
            SectionLoader.update(
                MainFragment.loadingView(fragment),
                LoadingSection.Banners.value
            )
            return
        }
        MainFragment.bannersAdapter(fragment)?.setItems(banners)
        MainFragment.bannersRecycler(fragment).visibility = View.VISIBLE
        SectionLoader.update(
            MainFragment.loadingView(fragment),
            LoadingSection.Banners.value
        )
        // Count and position are reset before any timer reads them, so reporting starts from the
        // first banner.
        MainFragment.resetBanners(fragment)
        MainFragment.setBannersCount(fragment, banners.size)
        MainFragment.setCurrentBannerPosition(fragment, 0)

        // With no context the fragment is detached, so neither the timer nor the scroll listener
        // is set up.
        fragment.context?.let { context ->
            if (NetworkUtils.isOnline(context)) {
                // A still-active job is kept and this return leaves handleBanners, so the scroll
                // listener is not replaced either; the running job keeps the list it captured
                // earlier.
                MainFragment.bannerJob(fragment)?.let {
                    if (it.isActive) return
                }
                if (banners.size < 2) return // avoid useless timer
                // Every 8 seconds report the banner that is currently shown
                MainFragment.setBannerJob(fragment, scope.launch {
                    // Int.MAX_VALUE rounds of 8 s is about 544 years, so in practice the loop ends
                    // only when scope is cancelled.
                    repeat(Int.MAX_VALUE) {
                        delay(8_000)

                        MainFragment.setCurrentBannerPosition(fragment, (MainFragment.bannersRecycler(
                            fragment
                        ).layoutManager as LinearLayoutManager).k2())

                        if (MainFragment.currentBannerPosition(fragment) != RecyclerView.NO_POSITION) {
                            // A position past the end of the captured list reports -1 as the
                            // banner id.
                            val nextBanner = banners.getOrNull(MainFragment.currentBannerPosition(fragment))?.id() ?: -1
                            Analytics.sendEvent(
                                MainFragment.eventTracker(fragment),
                                "main",
                                AnalyticsParam("banner_shown", nextBanner),
                                force = true
                            )
                        }
                    }
                })
                // scope.launch already starts the job with the default start mode, so this call
                // returns false and changes nothing.
                MainFragment.bannerJob(fragment)?.start()
            }

            val onScrollListener = object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    fragment.networkMonitor.trackScroll(
                        MainFragment.binding(fragment).root,
                        newState,
                        "bannersRv"
                    )
                }
            }
            // Removing the previous listener keeps one listener on the recycler however many lists
            // are emitted.
            scrollListener?.let { MainFragment.bannersRecycler(fragment).removeOnScrollListener(it) }
            scrollListener = onScrollListener
            MainFragment.bannersRecycler(fragment).addOnScrollListener(onScrollListener)
        }
    }
}
