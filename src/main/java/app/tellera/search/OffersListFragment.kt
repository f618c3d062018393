/*
 * Shows a paged list of offers for one screen-argument set, asks the view model for another page
 * as the user scrolls near the end, and sends taps, scans and searches to child navigation
 * screens. The "screen_args" bundle value picks the use case the view model is built with, and it
 * also decides how each data state fills the search field. onViewCreated wires the search view,
 * the scroll listener and two view-lifecycle collectors. Each Data state builds or updates the
 * adapter and resets loadingMore and totalOffers, which the scroll listener reads before
 * requesting more. The binding exists only between onCreateView and onDestroyView, so most view
 * access goes through it as nullable.
 */
package app.tellera.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics4.AnalyticsManager
import app.binding2.SearchButtonsBinding
import app.checkout2.OrderRepository
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.format.createWithFragment
import app.format.ToastHelper
import app.format.getChildNavigation
import app.navigation4.Navigator
import app.offers3.OffersPresenter
import app.offers.navigation.Screens
import app.profile2.MainScreenTab
import app.resources.AppStrings
import app.resources.TelleraScreenRouter
import app.resources2.PluralsRes
import app.search4.SearchResultHandler
import app.pelsara.UserRepository
import app.ui.applyStatusBarPadding
import app.ui.common.hideKeyboard
import app.ui.common.showToast
import app.ui.expandTouchArea
import catalogue.offers.ui.OfferListAdapter
import catalogue.offers.ui.OfferRemovedListener
import catalogue.offers.ui.OfferSelectedListener
import analytics3.ParamPair
import app.image.ImageLoader2
import events.ScreenEvent
import logging.Logger
import neon.NeonClient
import offer.list.OfferListIdsUseCase
import offer.list.OfferListIngredientUseCase
import offer.list.OfferListQueryUseCase
import offer.list.OfferListCategoryUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.VoiceSearchActivity
import ru.sylalio.lanmenix.tellera.presentation.fragment.FirstAidOfferListScreenArgs
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.OfferListViewModel
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.model.enums.CompilationType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView
import searchevents.SearchScreenEvent

/**
 * Acts as both the selection and the removal listener; the adapter receives this fragment for both
 * roles.
 */
class OffersListFragment : Fragment(), OfferSelectedListener, OfferRemovedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var binding: SearchButtonsBinding? = null

    /**
     * Created on the first Data state and kept in the field across view recreation; onDestroyView
     * only detaches it from the RecyclerView, and later states copy new offers into its state.
     */
    private var adapter: OfferListAdapter? = null

    /**
     * Set when the scroll listener requests a page and cleared on every Data state, so only one
     * page request is in flight at a time.
     */
    private var loadingMore = false

    /**
     * Last visible row from the latest scroll event; it is also sent as lastPosition when opening
     * the search results screen.
     */
    private var lastVisiblePosition = 0

    private var listener: OffersPresenter? = null

    private var totalItemCount = 0
    /**
     * Guard for startSearchLoad; onStop resets it so the next Data state can pass the guard again.
     */
    private var stateCollectionStarted = false

    private val logger by inject<Logger>()

    private val toastHelper: ToastHelper by createWithFragment()

    /**
     * The use case is built from screenArgs when the view model is created, so the arguments
     * bundle must already hold "screen_args" at that point.
     */
    private val viewModel: OfferListViewModel by viewModel {
        parametersOf(createOfferListUseCase())
    }

    private val analytics by inject<AnalyticsManager>()

    /**
     * Total count from the latest Data state; it stays 0 until data arrives and is what
     * hasAllOffers is asked about.
     */
    private var totalOffers = 0

    private val userRepository by inject<UserRepository>()
    private val neonClient by inject<NeonClient>()

    private val featureToggles by inject<RemoteConfig>()
    /**
     * Read once per fragment instance on first use, so a later change of the remote toggle is not
     * seen by this fragment.
     */
    private val renrinoEnabled by lazy { readRenrinoToggle() }
    private fun readRenrinoToggle(): Boolean =
        featureToggles.isEnabled(RemoteConfigKey.RC_IS_RENRINO_SHOW)

    /**
     * Highest last-visible position seen so far; it only ever grows.
     */
    private var maxPosition = 0

    private val imageLoader by inject<ImageLoader2>()

    /**
     * Recomputed on every Data state.
     */
    private var renrinoShown = false

    /**
     * Logs the throwable's text together with the throwable itself instead of letting the failure
     * propagate.
     */
    private val errorHandler = CoroutineExceptionHandler { _, t ->
        logger.log(t.toString(), arrayOf(), 3, t)
    }

    /**
     * Registered as a field initializer, which meets the rule that result launchers are registered
     * before the fragment is created; barcode and voice searches share it, so both results go to
     * onBarcodeResult.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBarcodeResult(result)
        }

    /**
     * Set in onCreateView to "search" for a non-blank query and "catalogue" otherwise.
     */
    private var sourceType = ""

    private val repoCatalogue by inject<RepoCatalogue>()

    private val orderRepository by inject<OrderRepository>()

    /**
     * Throws IllegalArgumentException when "screen_args" is missing or of another type;
     * newInstance always stores it under that key.
     */
    private val screenArgs by lazy {
        val value = arguments?.get("screen_args")
        value as? FirstAidOfferListScreenArgs
            ?: throw IllegalArgumentException("Value for key screen_args doesn't exist")
    }

    private val router: TelleraScreenRouter by inject()

    private fun isRenrinoEnabled() = renrinoEnabled

    private val navigator: Navigator by getChildNavigation()

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Called from onViewCreated, so the binding is present here.
     */
    private fun setupViews() {
        binding?.run {
            searchView.expandTouchArea(0f, SEARCH_VIEW_TOUCH_AREA_EXPANSION_DP)
            offersRv.setHasFixedSize(true)
            // No off-screen view cache and no change animations, so updated rows are rebound
            // without a crossfade.
            offersRv.setItemViewCacheSize(0)
            (offersRv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The scroll listener is added once per created view, because each new view has a new
        // RecyclerView.
        addScrollListener()
    }

    /**
     * Reports the first visible and the last completely visible rows; it returns early when the
     * binding or its layout manager is null.
     */
    private fun updateScrollState() {
        val layoutManager = binding?.offersRv?.layoutManager as LinearLayoutManager? ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        listener?.requestOffers(first, last)
    }

    private fun addScrollListener() {
        binding?.run {
            offersRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val layoutManager = offersRv.layoutManager as LinearLayoutManager?
                    totalItemCount = layoutManager?.itemCount ?: 0
                    lastVisiblePosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                    if (lastVisiblePosition > maxPosition) maxPosition = lastVisiblePosition

                    updateScrollState()

                    // True within ITEMS_OFFSET rows of the end: with 20 items, a last visible
                    // position of 15 gives 20 <= 20 and is true, while 14 gives 20 <= 19 and is
                    // false.
                    val lastPageReached = (totalItemCount <= (lastVisiblePosition + ITEMS_OFFSET))

                    // A page is requested only on a downward scroll, with no request in flight,
                    // near the end, and while the view model says not all totalOffers are loaded.
                    if (dy > 0 && !loadingMore && lastPageReached && !viewModel.hasAllOffers(totalOffers)) {
                        val analogsEnabled = screenArgs.analogsParam?.map?.isNotEmpty() ?: false
                        val listEnds = adapter?.items?.size == totalOffers
                        // Without analogs it always loads; with a non-empty analogs map it loads
                        // only while the adapter holds fewer or more items than totalOffers, e.g.
                        // 20 items of 20 stops it.
                        val shouldLoad = (analogsEnabled && !listEnds) || (!analogsEnabled)

                        if (!shouldLoad) return

                        loadingMore = true
                        // The loader is shown only once some offers are counted, so the very first
                        // page gets no extra loader here.
                        if (totalOffers > 0) {
                            viewModel.showLoadingMore()
                            progressBarWithBlockingView.showLoader()
                        }
                        // Launched in the fragment's lifecycle scope, not the view's, and it
                        // starts only while the fragment is resumed.
                        lifecycleScope.launchWhenResumed {
                            viewModel.loadOffers()
                        }
                    }
                }
            })
        }
    }

    /**
     * Sends the search-screen analytics event with the source screen and query, then shows the
     * scroll container.
     */
    private fun showLoadingState() {
        analytics.trackEvent(SearchScreenEvent(screenArgs.source.screen, screenArgs.query))
        binding?.scrollView?.isVisible = true
    }

    /**
     * Used for the Error state: it shows the empty-results block, puts a non-blank query back into
     * the search field, and hides the loader.
     */
    private fun showEmptyState() {
        binding?.run {
            emptyResultsRoot.isVisible = true
            showLoadingState()
        }
        if (screenArgs.query.isNotBlank()) {
            binding?.searchView?.setText(screenArgs.query)
        } else if (screenArgs.isFromEr) {
            // The context is read here but not used.
            context
        }
        binding?.progressBarWithBlockingView?.hideLoader()
    }

    companion object {

        /**
         * Packs every argument into one FirstAidOfferListScreenArgs under "screen_args", the only
         * key screenArgs reads.
         */
        fun newInstance(
            title: String,
            offersIds: String,
            compilationType: CompilationType,
            query: String,
            ingredientId: Int,
            categoryId: Int,
            categoryName: String,
            groupId: Int,
            autoSearch: Boolean,
            analogsParam: MapForSafeArgs?,
            openFrom: AddProductOpenFrom,
            source: Source
        ) = OffersListFragment().apply {
            arguments = bundleOf(
                "screen_args" to FirstAidOfferListScreenArgs(
                    title,
                    offersIds,
                    compilationType,
                    query,
                    ingredientId,
                    categoryId,
                    categoryName,
                    groupId,
                    autoSearch,
                    analogsParam,
                    openFrom,
                    source
                )
            )
        }
    }

    /**
     * Only records analytics; search navigation happens in the search listener's onSearchClicked.
     */
    private fun onSearchClicked(v: View) {
        analytics.trackAction("tellera_search_clicked", sendImmediately = true)
    }

    private fun onNewItemClicked(v: View) {
        analytics.trackAction("tellera_new_item_clicked", sendImmediately = true)

        // The router scope name comes from the arguments and falls back to an empty string when it
        // is absent.
        navigator.navigate(
            Screens.newProductScreen(
                tag = "FirstAidKitOffersListFragment:to_new_product_bottom_sheet",
                nameForRouter = arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                isOpenedFromBottomSheet = false
            )
        )
    }

    /**
     * SearchResultHandler decides which of the three callbacks runs for the returned barcode or
     * voice result.
     */
    private fun onBarcodeResult(result: ActivityResult) {
        SearchResultHandler.handleResult(
            result = result,
            onProductFound = { productArgs -> openScannedProduct(productArgs) },
            onManualQuery = { query -> ignoreScanQuery(query) },
            onFailure = { onScanFailed() }
        )
    }

    /**
     * Logs a successful scan, then opens the add-product screen marked as opened from the scanner.
     */
    private fun openScannedProduct(prodArgs: TelleraProductArgs) {
        analytics.trackAction(
            "tellera_barcode_scan",
            ParamPair("scan_success", true),
        )
        navigator.navigate(
            Screens.addProductScreen(
                tag = "FirstAidKitOffersListFragment:to_product_bottom_sheet",
                nameForRouter = arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                isOpenedFromScanner = true,
                openFrom = screenArgs.openFrom,
                args = prodArgs,
                screenToRedirect = MainScreenTab.LIST,
                source = screenArgs.source
            )
        )
    }

    private fun ignoreScanQuery(query: String) {}

    /**
     * Logs a failed scan and shows the failure message as a toast.
     */
    private fun onScanFailed() {
        analytics.trackAction(
            "tellera_barcode_scan",
            ParamPair("scan_success", false),
        )
        toastHelper.show(getString(AppStrings.scanFailedMessage))
    }

    private fun observeViewModel() {
        // Both collectors pause while the view is not resumed and stop with the view. They reach
        // the view only through the nullable binding, because it can be gone.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Initial shows the loader, Data goes to handleState, and Error shows the empty state.
            viewModel.state.collect { state ->
                when (state) {
                    is OfferListViewModel.OfferListState.Initial -> {
                        binding?.progressBarWithBlockingView?.showLoader()
                    }

                    is OfferListViewModel.OfferListState.Data -> {
                        handleState(state)
                    }

                    OfferListViewModel.OfferListState.Error -> {
                        showEmptyState()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.effects.collect { effect ->
                when (effect) {
                    // Reload and ScrollToTop only hide the loader here; scrolling to the top is
                    // handled in handleState through state.scrollToTop.
                    OfferListViewModel.OfferEffect.Reload -> binding?.progressBarWithBlockingView?.hideLoader()
                    OfferListViewModel.OfferEffect.ScrollToTop -> binding?.progressBarWithBlockingView?.hideLoader()
                    OfferListViewModel.OfferEffect.ShowError -> binding?.progressBarWithBlockingView?.showLoader()
                }
            }
        }
    }

    /**
     * Checks in a fixed order: categoryId > 0, then a non-blank query, then ingredientId > 0, then
     * non-empty offer ids, else a category use case with id 0. Example: categoryId 7 with query
     * "x" gives the category use case, because category is checked first.
     */
    private fun createOfferListUseCase(): offer.list.OfferListUseCase {
        if (screenArgs.categoryId > 0) {
            return OfferListCategoryUseCase(
                screenArgs.categoryId,
                screenArgs.categoryName,
                null,
                featureToggles,
                userRepository,
                neonClient,
                repoCatalogue,
            )
        } else if (screenArgs.query.isNotBlank()) {
            return OfferListQueryUseCase(
                screenArgs.query,
                null,
                repoCatalogue,
                orderRepository
            )
        } else if (screenArgs.ingredientId > 0) {
            return OfferListIngredientUseCase(screenArgs.ingredientId, repoCatalogue)
        } else if (screenArgs.offerIds.isNotEmpty()) {
            return OfferListIdsUseCase(
                screenArgs.offerIds,
                screenArgs.compilationType,
                null,
                repoCatalogue,
            )
        } else {
            return OfferListCategoryUseCase(
                0,
                screenArgs.categoryName,
                null,
                featureToggles,
                userRepository,
                neonClient,
                repoCatalogue
            )
        }
    }

    /**
     * A null receiver maps to id 0, an empty name and no picture; the offer id fills both of the
     * first two fields, and the rest are fixed values.
     */
    private fun OfferRepo?.toProductArgs(): TelleraProductArgs {
        return TelleraProductArgs(
            this?.id ?: 0,
            this?.id ?: 0,
            this?.name ?: "",
            0,
            this?.pictures?.firstOrNull(),
            null,
            null,
            false,
            false,
            listOf(0),
        )
    }

    /**
     * Runs at most once until onStop resets stateCollectionStarted.
     */
    private fun startSearchLoad() {
        if (stateCollectionStarted) return
        stateCollectionStarted = true
        lifecycleScope.launchWhenResumed {
            // Empty job started under the error handler.
            launch(errorHandler) {
            }
        }
    }

    /**
     * The search field is filled again on every Data state for query screens; for isFromEr it
     * shows the decoded query only when the current use case is a query use case.
     */
    private fun handleState(state: OfferListViewModel.OfferListState.Data) {
        if (screenArgs.query.isNotBlank()) {
            startSearchLoad()
            binding?.searchView?.setText(screenArgs.query)
        } else if (screenArgs.categoryId > 0) {
            startSearchLoad()
        } else if (screenArgs.isFromEr) {
            val ds = viewModel.currentUseCase()
            if (ds is OfferListQueryUseCase) {
                val query: String = ds.decodedQuery
                binding?.searchView?.setText(query)
            }
        }

        // This is true only when at least one offer has renrino and the remote toggle is on.
        renrinoShown = state.offers.any { o -> !o.isRenrinoEmpty() }
                && isRenrinoEnabled()

        binding?.run {
            offersRv.isVisible = true
            progressBarWithBlockingView.hideLoader()
        }

        // Cleared before the adapter update so the next near-end scroll can ask for another page.
        loadingMore = false
        totalOffers = state.totalCount

        listener?.updateOffers(state.offers)
        // The adapter is created only once per fragment; later states replace offers and
        // eanNotifyOffers in a copy of its state.
        if (adapter == null) {
            adapter = OfferListAdapter(
                OfferListAdapter.OffersState(
                    offers = state.offers,
                    eanNotifyOffers = state.eanNotifyOffers
                ),
                this,
                this,
                imageLoader
            )
            updateScrollState()
        } else {
            adapter?.let {
                it.updateState(
                    it.state.copy(
                        offers = state.offers,
                        eanNotifyOffers = state.eanNotifyOffers
                    )
                )
            }
        }

        // The RecyclerView has no adapter on the first Data state and again after the view is
        // recreated, since onDestroyView detached it; in both cases the layout manager and the
        // kept adapter are attached.
        if (binding?.offersRv?.adapter == null) {
            binding?.offersRv?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false, true)
            binding?.offersRv?.adapter = adapter
        }

        adapter?.setResultCount(state.resultCount)

        // Query use cases get a fixed announcement; others get a plural string for the offers in
        // this state, e.g. 3 offers selects the form for 3 and fills in 3.
        val message = when (viewModel.currentUseCase()) {
            is OfferListQueryUseCase -> context?.getString(AppStrings.searchResultsAnnouncement)
            else -> context?.resources?.getQuantityString(
                PluralsRes.offersCountAnnouncement,
                state.offers.size,
                state.offers.size,
            )
        }

        message?.let { showToast(it) }

        // The list jumps to the top only when the state asks for it, and positions are reported
        // after that scroll.
        if (state.scrollToTop) {
            binding?.offersRv?.scrollToPosition(0)
        }
        updateScrollState()

    }

    /**
     * Marks the offer seen and hides the keyboard before opening the add-product screen with the
     * offer's args.
     */
    override fun onOfferSelected(position: Int, offer: OfferRepo) {
        viewModel.markOfferSeen(offer)
        hideKeyboard(view = binding?.root)

        navigator.navigate(
            Screens.addProductScreen(
                tag = "FirstAidKitOffersListFragment:to_product_bottom_sheet",
                nameForRouter = arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                isOpenedFromScanner = false,
                openFrom = screenArgs.openFrom,
                args = offer.toProductArgs(),
                screenToRedirect = MainScreenTab.LIST,
                source = screenArgs.source
            )
        )
    }

    /**
     * Opens the same add-product screen as a selection, but without marking the offer seen or
     * hiding the keyboard.
     */
    override fun onOfferRemoved(offer: OfferRepo) {
        navigator.navigate(
            Screens.addProductScreen(
                tag = "FirstAidKitOffersListFragment:to_product_bottom_sheet",
                nameForRouter = arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                isOpenedFromScanner = false,
                openFrom = screenArgs.openFrom,
                args = offer.toProductArgs(),
                screenToRedirect = MainScreenTab.LIST,
                source = screenArgs.source
            )
        )
    }

    //region ========== fragment lifecycle ===========================================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Logged on every view creation, so it is logged again when the view is recreated.
        logger.log(ScreenEvent("TelleraOffersListFragment"))
        sourceType = if (screenArgs.query.isNotBlank()) "search" else "catalogue"
        binding = SearchButtonsBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    /**
     * The adapter is detached before the binding is dropped; the adapter itself stays in its field
     * for the next view.
     */
    override fun onDestroyView() {
        binding?.run {
            offersRv.adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    /**
     * startSearchLoad is a no-op if it already ran in this cycle; the flag is then reset so the
     * next Data state can run it again.
     */
    override fun onStop() {
        if (adapter != null)
            startSearchLoad()
        stateCollectionStarted = false

        listener?.emitOffers()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each product event is handled once through getContentIfNotHandled, and only while the
        // root view exists; collection stops with the view lifecycle.
        navigator.resultBuffer
            .getResultFlow<TelleraProductArgs>(TelleraProductArgs::class.java.name, "AlviDexFragment:callback")
            .onEach { event ->
                event.getContentIfNotHandled()?.let { prod ->
                    binding?.root?.let {
                        router.openTellera(
                            this,
                            navigator,
                            prod,
                            getString(AppStrings.alviDexResultTitle),
                            getString(AppStrings.alviDexResultMessage),
                            it,
                            it.context,
                            lifecycleScope,
                            "FirstAidKitOffersListFragment:to_product_bottom_sheet",
                            Source.SHOPPING_PLAN
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val binding = requireBinding()
        binding.searchView.setOnClickListener { onSearchClicked(it) }
        // Tied to viewLifecycleOwner, so the listener's lifetime follows this view.
        binding.searchView.setSearchListener(
            viewLifecycleOwner,
            object : LanmenixSearchWithButtonsView.SearchListener {
                override fun onSearchClicked() {
                    // Reads the field's binding rather than the local one and falls back to an
                    // empty filter when the view is gone.
                    val filter = this@OffersListFragment.binding?.searchView?.getText() ?: ""
                    navigator.navigate(
                        Screens.searchResultsScreen(
                            isOpenedFromScanner = false,
                            openFrom = screenArgs.openFrom,
                            filter = filter,
                            lastPosition = lastVisiblePosition,
                            source = screenArgs.source
                        )
                    )
                }

                override fun onBarcodeClicked() {
                    analytics.trackAction("tellera_search_clicked", sendImmediately = true)
                    // The extras carry a flag and the source screen name; the result comes back
                    // through resultLauncher to onBarcodeResult.
                    val intent = Intent(activity, BarCodeSearchActivity::class.java)
                    intent.putExtra("is_tellera", true)
                    intent.putExtra(
                        "source",
                        screenArgs.source.screen
                    )
                    resultLauncher.launch(intent)
                }

                override fun onVoiceClicked() {
                    analytics.trackAction("tellera_search_clicked", sendImmediately = true)
                    val intent = Intent(activity, VoiceSearchActivity::class.java)
                    resultLauncher.launch(intent)
                }
            }

        )
        binding.buttonAddNewProduct.setOnClickListener { onNewItemClicked(it) }

        // The scroll listener is attached before the collectors start, so the first data page can
        // already drive paging.
        setupViews()
        observeViewModel()

        context?.getString(AppStrings.offersListAnnouncement)?.let { showToast(it) }

        // For the shopping-plan entry point the title is replaced and the add-new-product button
        // is hidden.
        if (screenArgs.openFrom == AddProductOpenFrom.SHOPPING_PLAN) {
            requireBinding().firstLabel.text = getString(AppStrings.alviDexListTitle)
            requireBinding().buttonAddNewProduct.visibility = View.GONE
        }

        applyStatusBarPadding(requireBinding().root)
    }

    //endregion
}

/**
 * Rows from the end at which the scroll listener treats the list as near its last page.
 */
private const val ITEMS_OFFSET = 5
/**
 * Passed to expandTouchArea for the search view in setupViews.
 */
private const val SEARCH_VIEW_TOUCH_AREA_EXPANSION_DP = 8f
