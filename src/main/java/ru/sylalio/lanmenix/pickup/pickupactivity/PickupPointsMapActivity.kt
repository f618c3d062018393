/*
 * Hosts the pickup point picker, with a map and a list of points, a filter chip row, an address
 * search field and a details bottom sheet. Intent extras are parsed into a source mode, an
 * optional filter and an address id, which also seed the view model. View model flows (loading,
 * address, view mode, filter options, sorted points, events) are collected only while the activity
 * is RESUMED, and they drive the binding, the filters adapter and the two fragments. Sorted points
 * and one-shot events are collected only after onMapFragmentReady runs. A chosen point ends the
 * activity with its id as the result.
 */
package ru.sylalio.lanmenix.pickup.pickupactivity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import order.OrderSource.Mode as SourceMode
import a40.ChatRepo
import a40.SearchMode
import geosearch.GeocodeResult as SearchResult
import d20.PickupPointsMapBinding
import app.pickup.PickupFilter
import viewmode.PickupViewMode as ViewMode
import g20.PickupDetailsBottomSheet
import h20.PickupListFragment
import i20.MapFragment
import b20.FiltersAdapter
import b20.FiltersItemDecoration
import k20.FiltersItemAnimator
import x50.KeyboardUtils
import w50.DimensionUnits
import w50.ScreenUtils

import delivery.model.PickupPoint
import ru.sylalio.lanmenix.map.model.MapPoint
import ru.sylalio.lanmenix.searchview.ViewSettings

import xt.ColorRes
import xt.DrawableRes
import xt.StringRes

class PickupPointsMapActivity : AppCompatActivity() {

    /**
     * Set in onCreate and cleared in onDestroy; reading binding outside that window fails in
     * checkNotNull with IllegalStateException.
     */
    private var _binding: PickupPointsMapBinding? = null
    private val binding get() = checkNotNull(_binding)

    private val json: Json by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val chatRepo: ChatRepo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    /**
     * Lazy, so it reads addressId on first access, which is in setupFragments after onCreate has
     * assigned addressId from the intent; earlier access would capture 0.
     */
    private val mapFragment by lazy { MapFragment.newInstance(addressId) }
    private val listFragment by lazy { PickupListFragment() }

    /**
     * Stays 0 only until onCreate, which stores -1 when the extra is missing.
     */
    private var addressId: Int = 0
    private var sourceMode: SourceMode = SourceMode.OTHER
    /**
     * The parameter lambda runs on first access to viewModel, which is the addObserver call in
     * onCreate, when the intent is available.
     */
    private val viewModel: PickupPointsActivityViewModel by viewModel {
        // Extras hold enum ordinals, and -1 marks a missing extra, which becomes null; for example
        // extra 2 maps to SourceMode.values()[2], and an ordinal past the enum's size throws.
        val mode = intent.getIntExtra(KEY_SOURCE_MODE, -1).takeIf { it != -1 }?.let { SourceMode.values()[it] }
        val filter = intent.getIntExtra(KEY_ACTIVE_FILTER, -1).takeIf { it != -1 }?.let { PickupFilter.values()[it] }

        // Unlike mode and filter, a missing address id reaches the view model as -1, not null.
        parametersOf(
            mode,
            filter,
            intent.getIntExtra(KEY_ADDRESS_ID, -1),
        )
    }

    private val filtersAdapter = FiltersAdapter()
    /**
     * Passed to chatRepo.show when a ShowBottomSheetEvent opens the address search sheet.
     */
    private val searchViewSettings by lazy {
        ViewSettings(
            60f,
            getString(StringRes.pickupSearchAddressHint),
        )
    }

    // View Colors
    private val activeColor by lazy { ContextCompat.getColor(this, ColorRes.activeTab) }
    /**
     * Resolved lazily so resources are read only once the activity has a context; first used by
     * styleModeButton.
     */
    private val inactiveColor by lazy { ContextCompat.getColor(this, ColorRes.inactiveTab) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = PickupPointsMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model then receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel as LifecycleObserver)

        // Light status bar icons need API 23, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (intent.hasExtra(KEY_SOURCE_MODE)) {
            // Parsed the same way as the view model's mode, but a missing or -1 extra falls back
            // to OTHER instead of null.
            sourceMode = intent.getIntExtra(KEY_SOURCE_MODE, -1).takeIf { it != -1 }?.let { SourceMode.values()[it] } ?: SourceMode.OTHER
        }
        addressId = intent.getIntExtra(KEY_ADDRESS_ID, -1)

        // Clears the stored location before any observer starts collecting.
        if (intent.getBooleanExtra(REDIRECT_TO_PICKUP_EXTRA, false)) {
            viewModel.clearLocation()
        }

        registerSearchResultListener()

        setAccessibilityOrder()
        initViews()
        initObservers()

        // Shows or hides the blocking progress overlay; collection stops when the activity leaves
        // RESUMED and restarts when it comes back.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.isLoading.collect { isLoading ->
                    if (isLoading) {
                        binding.progressBarWithBlockingView.show()
                    } else {
                        binding.progressBarWithBlockingView.hide()
                    }
                }
            }
        }

        // Fragments are attached last, after listeners and observers exist.
        setupFragments()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    /**
     * Click listeners only forward to the view model; the layout itself changes later through the
     * viewMode flow.
     */
    private fun initViews(): PickupPointsMapBinding {
        return binding.apply {
            addressSearch.prepare()
            mapButton.setOnClickListener { viewModel.showMapMode() }
            listButton.setOnClickListener { viewModel.showListMode() }
            addressSearch.setOnClickListener { viewModel.openAddressSearch() }
            closeIconIv.setOnClickListener { viewModel.clearLocation() }
            filtersRv.apply {
                itemAnimator = FiltersItemAnimator().apply {
                    addDuration = FILTER_ANIMATION_DURATION
                    removeDuration = FILTER_ANIMATION_DURATION
                    moveDuration = FILTER_ANIMATION_DURATION
                    changeDuration = FILTER_ANIMATION_DURATION
                }
                // Spacing of 10 dp in pixels, e.g. 20 px at density 2.0.
                addItemDecoration(FiltersItemDecoration((10 * context.resources.displayMetrics.density).toInt()))
                adapter = filtersAdapter

                // Uses the activity's lifecycleScope; each chip click becomes
                // viewModel.applyFilter while RESUMED.
                lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        filtersAdapter.clicks.collect {
                            viewModel.applyFilter(it)
                        }
                    }
                }
            }
            setSupportActionBar(appBar.findViewById<Toolbar>(hr.R.id.toolbar))
            // Only CHECKOUT gets the checkout title; every other mode shows the pickup title.
            appBar.findViewById<TextView>(hr.R.id.title).text = if (sourceMode == SourceMode.CHECKOUT) getString(StringRes.checkoutTitle) else getString(
                StringRes.pickupTitle
            )
            supportActionBar?.apply {
                // The default title is hidden because the custom title TextView shows it.
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun initObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // ORDER_HISTORY always gets the filled hint; other modes pick empty or filled by
                // whether the address is empty. The clear icon shows only for a non-empty address.
                viewModel.address.collect { address ->
                    val hint = if (sourceMode == SourceMode.ORDER_HISTORY) StringRes.searchHintFilled else if (address.isEmpty()) StringRes.searchHintEmpty else StringRes.searchHintFilled
                    binding.searchView.setHint(hint)
                    binding.addressSearch.setText(address)
                    binding.closeIconIv.visibility = if (address.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.viewMode.collect { mode ->
                    when (mode) {
                        ViewMode.LIST -> showListLayout()
                        // notify = true makes showMapLayout also restyle the tab buttons and swap
                        // container visibility.
                        ViewMode.MAP -> showMapLayout(notify = true)
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.filterOptions.collect {
                    // An empty option list hides the chip row entirely.
                    binding.filtersRv.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                    filtersAdapter.submitList(it)
                }
            }
        }
    }

    /**
     * Receives address search results posted to the activity's fragment manager under
     * SEARCH_RESULT_REQUEST_KEY.
     */
    private fun registerSearchResultListener() {
        supportFragmentManager.setFragmentResultListener(
            SEARCH_RESULT_REQUEST_KEY,
            this@PickupPointsMapActivity
        ) { _, bundle ->
            val dataAsString = bundle.getString(SEARCH_RESULT_DATA_KEY)?.takeIf { it.isNotBlank() }
            // A missing or blank payload is ignored; otherwise it is decoded as a SearchResult
            // JSON, and a decode failure throws out of the listener.
            val data = dataAsString?.let { json.decodeFromString<SearchResult>(it) }
            data?.let(viewModel::applyGeocodeResult)
        }
    }

    private fun setAccessibilityOrder() {
        // Traversal-order APIs need API 22, so older devices keep the default order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            binding.apply {
                filtersRv.setAccessibilityTraversalAfter(z10.R.id.searchView)
                listContainer.setAccessibilityTraversalAfter(z10.R.id.listButton)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up button behaves the same as Back.
        onBackPressed()
        return true
    }

    private fun setupFragments() {
        // Each Triple is container id, fragment instance and tag.
        val listTriple = Triple(binding.listContainer.id, listFragment, TAG_LIST_FRAGMENT)
        val mapTriple = Triple(binding.mapContainer.id, mapFragment, TAG_MAP_FRAGMENT)
        // Tablets attach the list first and the map second; phones do the reverse.
        if (ScreenUtils.isTablet(this)) {
            switchFragments(listTriple, mapTriple)
        } else {
            switchFragments(mapTriple, listTriple)
        }
    }

    private fun switchFragments(
        topFragment: Triple<Int, Fragment, String>,
        bottomFragment: Triple<Int, Fragment, String>
    ) {
        // The top fragment is replaced in its own transaction; the bottom one is replaced in a
        // separate transaction begun from the first transaction's runOnCommit callback.
        supportFragmentManager.beginTransaction().apply {
            replace(topFragment.first, topFragment.second, topFragment.third)
            commit()
            runOnCommit {
                supportFragmentManager.beginTransaction().apply {
                    replace(
                        bottomFragment.first,
                        bottomFragment.second,
                        bottomFragment.third
                    )
                    commit()
                }
            }
        }
    }

    private fun styleModeButton(button: TextView, active: Boolean) {
        button.apply {
            setTextColor(if (active) activeColor else inactiveColor)
            // Active tabs use the z10 drawable and inactive ones the DrawableRes drawable.
            setBackgroundResource(if (active) z10.R.drawable.activeTab else DrawableRes.inactiveTab)
        }
    }

    /**
     * List mode hides the map container, refreshes the list with the current sorted points, drops
     * search and chip elevation to 0 and reports a listing view.
     */
    private fun showListLayout() {
        styleModeButton(binding.mapButton, false)
        styleModeButton(binding.listButton, true)
        binding.apply {
            mapContainer.visibility = View.GONE
            listContainer.visibility = View.VISIBLE
        }
        KeyboardUtils.hideKeyboard(this, binding.root)
        updatePoints(viewModel.sortedPoints.value)
        animateFiltersIn()
        updateElevation(withElevation = false)
        viewModel.trackListingView()
    }

    /**
     * With notify = false, as for ShowPointOnMapEvent, the tab styles and container visibility are
     * left as they are and only the points, the selection, the filters and the elevation are
     * updated.
     */
    fun showMapLayout(
        selectedPickup: PickupPoint? = null,
        notify: Boolean
    ) {
        if (notify) {
            styleModeButton(binding.mapButton, true)
            styleModeButton(binding.listButton, false)
            binding.apply {
                mapContainer.visibility = View.VISIBLE
                listContainer.visibility = View.GONE
            }
        }
        KeyboardUtils.hideKeyboard(this, binding.root)
        updatePoints(viewModel.sortedPoints.value)
        // Only a point with a positive id is selected on the map.
        if (selectedPickup != null && selectedPickup.id > 0) {
            mapFragment.selectPoint(selectedPickup.id, false)
        }
        animateFiltersIn()
        updateElevation(withElevation = true)
        viewModel.trackMapView()
    }

    private fun updatePoints(filteredPoints: List<PickupPoint>) {
        // The list fragment is updated in both modes; pickup info is passed only when the view
        // model holds a non-null value.
        viewModel.pickupInfo.value?.let {listFragment.setPickupInfo(it)}
        listFragment.setPoints(filteredPoints, isLoading = false, mapPoint = viewModel.mapPoint.value)
    }

    /**
     * Applies only in CHECKOUT mode and only while the chip row is INVISIBLE; it slides the row in
     * from -width to 0 over 500 ms.
     */
    private fun animateFiltersIn() {
        if (binding.filtersRv.visibility == View.INVISIBLE && sourceMode == SourceMode.CHECKOUT) {
            ObjectAnimator.ofFloat(binding.filtersRv, View.TRANSLATION_X, -binding.filtersRv.width.toFloat(), 0f).apply animator@{
                duration = FILTER_ANIMATION_DURATION
                AnimatorSet().apply {
                    play(this@animator)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        // Visibility switches at the start so the row is seen while it slides.
                        override fun onAnimationStart(animation: Animator) {
                            binding.filtersRv.visibility = View.VISIBLE
                        }
                    })
                    start()
                }
            }
        }
    }

    private fun updateElevation(withElevation: Boolean) {
        // Map mode lifts the search view and chips by the z10 elevation dimension; list mode sets
        // 0.
        val value = if (withElevation) resources.getDimension(z10.R.dimen.elevation) else 0f
        binding.searchView.elevation = value
        filtersAdapter.setElevation(value)
    }

    private fun handleEvent(event: PickupActivityEvent) {
        when (event) {
            is PickupActivityEvent.ScrollToFilterEvent -> {
                // Scrolls one item before the match so the previous chip stays in view; a match at
                // index 3 scrolls to position 2.
                val position = filtersAdapter.currentList.indexOfFirst { it.id == event.filterId }
                binding.filtersRv.scrollToPosition(position - 1)
            }

            is PickupActivityEvent.ShowPickupDetailsEvent -> {
                showPickupDetails(event.point, event.userLocationPoint, event.isNeedExpanded, event.isOnMap)
            }

            is PickupActivityEvent.ReturnPickupResultEvent -> returnPickupResult(event.point)
            is PickupActivityEvent.ShowPointOnMapEvent -> showMapLayout(event.point, notify = false)
            is PickupActivityEvent.ShowBottomSheetEvent -> {
                chatRepo.show(
                    supportFragmentManager,
                    null,
                    SearchMode.ANY,
                    event.address,
                    searchViewSettings
                )
            }
        }
    }

    private fun returnPickupResult(point: PickupPoint) {
        // The pickup point id is returned under the same key the intent used for the address id,
        // with a true request flag.
        val resultIntent = Intent()
            .putExtra(KEY_PICKUP_POINTS_REQUEST, true)
            .putExtra(KEY_ADDRESS_ID, point.id)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun showPickupDetails(
        point: PickupPoint,
        userPoint: MapPoint?,
        isNeedExpanded: Boolean,
        isOnMap: Boolean
    ) {
        val prevBottomSheetFragment =
            supportFragmentManager.findFragmentByTag(TAG_DETAILS_BOTTOM_SHEET)
        // Ignores the request while a details sheet with the same tag is still visible, so taps
        // never stack two sheets.
        if (prevBottomSheetFragment?.isVisible == true) return

        PickupDetailsBottomSheet().apply {
            // Info is looked up by point id in the view model's pickup info; when nothing matches,
            // null is encoded.
            val pickupInfo = viewModel.pickupInfo.value?.firstOrNull { it.id == point.id }
            arguments = bundleOf(
                KEY_DETAILS_USER_LOCATION to userPoint,
                KEY_DETAILS_IS_NEED_EXPANDED to isNeedExpanded,
                KEY_DETAILS_INFO to json.encodeToString(pickupInfo),
                KEY_DETAILS_POINT to point.id,
                KEY_DETAILS_IS_ON_MAP to isOnMap,
            ).apply {
                // The source mode is passed as its ordinal, matching how the intent carries it.
                putInt(KEY_DETAILS_SOURCE, sourceMode.ordinal)
            }
        }.show(supportFragmentManager, TAG_DETAILS_BOTTOM_SHEET)
    }

    /**
     * Map padding is 100 dp on the left and 300 dp at the bottom in CHECKOUT, 200 dp otherwise.
     * Point updates and event handling start only from this call.
     */
    fun onMapFragmentReady() {
        mapFragment.setPadding(
            left = DimensionUnits.dpToPx(100f),
            bottom = DimensionUnits.dpToPx(if (sourceMode == SourceMode.CHECKOUT) 300f else 200f)
        )

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.sortedPoints.collect {
                    updatePoints(it)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.events.collect {
                    // Null events are skipped, and getContentIfNotHandled returns content only
                    // once, so a repeated emission is not handled twice.
                    it?.getContentIfNotHandled()?.let(::handleEvent)
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds; shared by the chip item animator and the slide-in animation.
         */
        private const val FILTER_ANIMATION_DURATION = 500L

        /**
         * Intent extra keys; KEY_ADDRESS_ID is also the result key for the chosen point id.
         */
        private const val KEY_SOURCE_MODE = "source_mode"
        private const val KEY_ACTIVE_FILTER = "active_filter_extra"
        private const val KEY_ADDRESS_ID = "address_extra"
        private const val REDIRECT_TO_PICKUP_EXTRA = "redirect_to_pickup_extra"
        private const val KEY_PICKUP_POINTS_REQUEST = "pickup_points_request"

        /**
         * Request and bundle keys the search flow uses to post its fragment result.
         */
        private const val SEARCH_RESULT_REQUEST_KEY = "SEARCH_RESULT"
        private const val SEARCH_RESULT_DATA_KEY = "SEARCH_RESULT_DATA"

        private const val TAG_LIST_FRAGMENT = "list"
        private const val TAG_MAP_FRAGMENT = "map"
        private const val TAG_DETAILS_BOTTOM_SHEET = "pickupDetailsBottomSheetDialogFragment"

        private const val KEY_DETAILS_USER_LOCATION = "pickupDetailsUserLocationPoint"
        private const val KEY_DETAILS_IS_NEED_EXPANDED = "pickupDetailsIsNeedExpanded"
        private const val KEY_DETAILS_INFO = "pickupDetailsDate"
        private const val KEY_DETAILS_POINT = "pickupDetailsPoint"
        private const val KEY_DETAILS_IS_ON_MAP = "pickupDetailsIsOnMap"
        private const val KEY_DETAILS_SOURCE = "pickupDetailsSource"
    }
}
