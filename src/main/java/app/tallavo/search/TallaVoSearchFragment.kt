/*
 * Runs a search screen: text typed into the search view goes to the view model, and the view
 * model's single state flow decides which of several view groups is shown (history, popular
 * queries, suggestions, results, or an empty state). Each of the four list adapters exposes an
 * events flow that is collected for the view's lifetime. Picking a history entry, popular query or
 * suggestion writes the text into the search view through applyQuery and starts a fresh results
 * load. Clicking an offer navigates away. Results are paged: a scroll listener asks for more near
 * the end of the list, and showOffers either replaces or appends items. All view access relies on
 * the binding, which is only valid between onCreateView and onDestroyView.
 */
package app.tallavo.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.ChipsAdapter as DelegationAdapter
import analytics4.AnalyticsManager
import course.model.CourseDraft
import app.ui.binding.SearchResultsBinding
import app.image.ImageLoader2
import app.ui.common.getFragmentQuantityString
import app.ui.common.hideKeyboard
import java.util.Locale
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation4.Navigator
import app.neon.NeonReporter
import offersuggests.SuggestionClickDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.screens.TallaVoScreens
import app.recommendation2.RecommendationSlot
import resources.R
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity
import events.ScreenEvent
import logging.Logger
import search.analytics.SearchEvent
import search.history.ui.SearchHistoryDelegate
import searchhistory.SearchHistoryDelete
import search.history.ui.SearchHistoryItem
import searchhistory.SearchHistoryItemData
import searchhistory.SearchHistorySelect
import searchoffers.PillBoxOfferClick
import tallavo.offer.TallaVoOfferDelegate
import tallavo.offer.TallaVoOfferItemsFactory
import searchoffers.PillBoxOfferRetry
import tallavo.offer.TallaVoSearchResultOfferViewData
import ui.searchpopular.SearchPopularBindingItem
import ui.searchpopular.SearchPopularItem
import searchpopular.SearchPopularItemData
import searchpopular.SearchPopularSelect
import app.search.state.SearchState
import app.calvoza.ui.SuggestionAdapterDelegate
import searchsuggests.SuggestionClick
import app.calvoza.ui.SuggestionItem
import searchsuggests.SuggestionItemData
import app.format.createWithFragment
import app.format.getChildNavigation
import app.ui.applyStatusBarPadding
import app.ui.expandTouchArea
import app.ui.highlightQuery

class TallaVoSearchFragment : Fragment() {

    private val analytics: AnalyticsManager by inject()

    private val screenTracker: Logger by inject()

    private val neonReporter: NeonReporter by inject()

    private val imageLoader: ImageLoader2 by inject()

    private val router: Navigator by getChildNavigation()

    /**
     * Holds the inflated views. It is set in onCreateView and nulled in onDestroyView so the
     * fragment keeps no views after they are destroyed.
     */
    private var _binding: SearchResultsBinding? = null

    private val searchViewModel: TallaVoSearchViewModel by viewModel()

    private var inputMethodManager: InputMethodManager? = null

    private val messageDisplayer by createWithFragment()

    /**
     * Read once, lazily, from the "query" argument that newInstance stores. A missing or
     * non-String value becomes an empty string.
     */
    private val queryArgument: String by lazy {
        arguments?.get("query") as? String ?: ""
    }

    /**
     * The query the fragment treats as active. Paging loads, suggestion highlighting and
     * zero-result analytics all use it. It is updated by applyQuery, by the keyboard search action
     * and by showSuggests.
     */
    private var currentQuery: String = ""

    // Set while the query is put into the search view programmatically,
    // so that the resulting text change is not treated as user input.
    private var isSearchActive = false

    private val historyAdapter = DelegationAdapter()

    private val popularAdapter = DelegationAdapter()

    private val suggestsAdapter = DelegationAdapter()

    private val offersAdapter = DelegationAdapter()

    /**
     * Built when the fragment is constructed, so the lazily injected image loader is resolved at
     * that point rather than on first use.
     */
    private val offersMapper = TallaVoOfferItemsFactory(imageLoader)

    /**
     * Stops repeated page requests while one is pending. The scroll listener sets it, and
     * showOffers clears it when a non-empty result arrives.
     */
    private var isLoadingMore = false

    private var lastVisiblePosition = 0

    /**
     * The server-reported total for the current search (serverOffersCount). The scroll listener
     * compares it with the adapter's item count to decide whether more pages remain.
     */
    private var offersCount = 0

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    private val qrCodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleQrResult(result)
        }

    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding: SearchResultsBinding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        screenTracker.log(ScreenEvent("TallaVoSearchFragment"))
        _binding = SearchResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        suggestsAdapter.detachRecyclerView()
        offersAdapter.detachRecyclerView()
        // The adapters are fields and outlive the view, so detaching them here drops the links
        // between the destroyed RecyclerViews and the adapters.
        binding.suggestionsList.adapter = null
        binding.productsList.adapter = null
        binding.historyList.adapter = null
        binding.categoriesList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizes the whole activity window when the keyboard opens, so the lists stay above it.
        // The mode is not reset when the fragment leaves.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Order matters: the search view may already apply the argument query here, which clears
        // offersAdapter. Event collectors and the scroll listener must be attached before state
        // collection starts rendering items.
        setupSearchView()
        setupAdapters()
        observeFlows()
        addScrollListener()
        collectSearchState()
        binding.subtitleText.setOnClickListener {
            searchViewModel.clearSearchHistory()
        }
        binding.actionButton.setOnClickListener {
            router.navigate(TallaVoScreens.courseListDeeplink())
        }
        // Sends the starting query to the view model. This is the argument query if
        // setupSearchView applied it, otherwise an empty string.
        searchViewModel.onQueryChanged(currentQuery)
        applyStatusBarPadding(binding.root)
    }

    private fun setupSearchView() {
        val viewBinding = binding
        viewBinding.searchView.setSearchListener(viewLifecycleOwner, object : LanmenixSearchWithButtonsView.SearchListener {
            override fun onClearClicked() {
                // isSearchActive is normally false here, so the resulting empty text reaches
                // onQueryChanged like ordinary input.
                viewBinding.searchView.setText("")
                scrollPopularToTop()
                scrollHistoryToTop()
            }

            override fun onTextChanged(text: String) {
                // Typed text is forwarded. A change caused by applyQuery only clears the flag and
                // is not forwarded, so selecting an item does not also trigger a suggestions
                // request.
                if (!isSearchActive) {
                    searchViewModel.onQueryChanged(text)
                    return
                }
                isSearchActive = false
            }

            override fun onBarcodeClicked() {
                qrCodeLauncher.launch(Intent(activity, BarCodeSearchActivity::class.java))
            }

            // Intentionally empty; searching is handled by the keyboard action listener below.
            override fun onSearchClicked() {}
        })
        viewBinding.searchView.expandTouchArea(0.0f, 8.0f)
        // Posted so that focus and the soft keyboard are requested once the view is attached and
        // laid out.
        viewBinding.searchView.post {
            viewBinding.searchView.requestFocus()
            inputMethodManager?.showSoftInput(viewBinding.searchView, 0)
        }
        // The argument is applied only when the view has no text and the argument has at least two
        // characters. For example, "a" is ignored and "ab" is applied.
        if (viewBinding.searchView.getText().isEmpty() && queryArgument.isNotEmpty() && queryArgument.length > 1) {
            applyQuery(queryArgument)
        }
        // Every editor action is consumed by returning true. Only the search action with at least
        // two characters loads results. The first argument to loadSearchResults is true for every
        // fresh query in this class and false only for the paging call in the scroll listener.
        viewBinding.searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentQuery = viewBinding.searchView.getText()
                if (currentQuery.isNotEmpty() && currentQuery.length > 1) {
                    searchViewModel.loadSearchResults(true, currentQuery)
                }
            }
            true
        }
    }

    private fun setupAdapters() {
        // Loaders are turned off for the three chip-style lists. The products list keeps its
        // loader setting, which showOffers controls.
        binding.suggestionsList.adapter = suggestsAdapter
        suggestsAdapter.setShowLoader(false)
        binding.historyList.adapter = historyAdapter
        historyAdapter.setShowLoader(false)
        binding.categoriesList.adapter = popularAdapter
        popularAdapter.setShowLoader(false)
        binding.productsList.adapter = offersAdapter
    }

    private fun showEmptySearch() {
        hideProgress()
        binding.chipsLayout.isVisible = true
        binding.resultsGroup.isVisible = false
        binding.emptyGroup.isVisible = false
        binding.filterGroup.isVisible = false
        binding.suggestionsList.isVisible = false
    }

    /**
     * hideSearchResult hides the results group while loading. needHideKeyboard closes the keyboard
     * for the states that pass true.
     */
    private fun showLoading(needHideKeyboard: Boolean, hideSearchResult: Boolean) {
        binding.progressBar.showProgressBar()
        binding.chipsLayout.isVisible = false
        binding.resultsGroup.isVisible = !hideSearchResult
        binding.emptyGroup.isVisible = false
        binding.filterGroup.isVisible = false
        binding.suggestionsList.isVisible = false
        if (needHideKeyboard) {
            hideKeyboard()
        }
    }

    private fun showHistoryGroup() {
        binding.emptyGroup.isVisible = true
        binding.filterGroup.isVisible = true
        binding.resultsGroup.isVisible = false
        binding.suggestionsList.isVisible = false
        binding.chipsLayout.isVisible = false
    }

    /**
     * emptyGroup is left untouched, so if history was shown earlier, it stays visible alongside
     * the popular queries.
     */
    private fun showPopularGroup() {
        binding.filterGroup.isVisible = true
        binding.resultsGroup.isVisible = false
        binding.suggestionsList.isVisible = false
        binding.chipsLayout.isVisible = false
    }

    private fun showResultGroup() {
        binding.resultsGroup.isVisible = true
        binding.emptyGroup.isVisible = false
        binding.filterGroup.isVisible = false
        binding.suggestionsList.isVisible = false
        binding.chipsLayout.isVisible = false
    }

    private fun showSuggestsGroup() {
        binding.suggestionsList.isVisible = true
        binding.emptyGroup.isVisible = false
        binding.filterGroup.isVisible = false
        binding.resultsGroup.isVisible = false
        binding.chipsLayout.isVisible = false
    }

    private fun showQrError() {
        messageDisplayer.show(getString(R.string.tallavo_qr_code_error))
    }

    private fun handleQrResult(result: ActivityResult) {
        // Only the failure callback has an effect here; it shows the QR error message.
        OfferScanResultHandler.handleScanResult(result, {}, { showQrError() })
    }

    private fun hideProgress() {
        binding.progressBar.hideProgressBar()
    }

    private fun collectSearchState() {
        // Collection pauses while the view is below RESUMED and is cancelled with the view's
        // lifecycle. HiddenState and SearchResultLoading close the keyboard; EmptyState leaves it
        // open.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            searchViewModel.uiStateFlow.collect { state ->
                when (state) {
                    is SearchState.IdleState -> hideProgress()
                    is SearchState.HiddenState -> showLoading(true, true)
                    is SearchState.EmptyState -> showLoading(false, true)
                    is SearchState.SearchResultLoading -> showLoading(true, state.hideResultCount)
                    is SearchState.SearchHistoryData -> showSearchHistory(state.searchHistory.map { it.toString() })
                    is SearchState.SearchPopularData -> showPopular(state.searchPopular.map { it.toString() })
                    is SearchState.SuggestsData -> showSuggests(state.suggests)
                    is SearchState.SearchResultData -> showOffers(state)
                }
            }
        }
    }

    private fun observeFlows() {
        // Each adapter gets its delegates first, and then its events flow is collected in the view
        // lifecycle scope, so collectors stop when the view is destroyed.
        historyAdapter.addEventListeners(SearchHistoryDelegate())
        historyAdapter.events
            .onEach { event ->
                if (event is SearchHistorySelect) {
                    val query = event.item.searchHistory.text
                    // applyQuery runs before the load so the search view shows the chosen text
                    // without sending it to onQueryChanged.
                    applyQuery(query)
                    searchViewModel.loadSearchResults(true, query)
                } else if (event is SearchHistoryDelete) {
                    searchViewModel.removeFromSearchHistory(event.item.searchHistory.text)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        popularAdapter.addEventListeners(SearchPopularBindingItem())
        popularAdapter.events
            .onEach { event ->
                if (event is SearchPopularSelect) {
                    val query = event.item.searchPopular.text
                    applyQuery(query)
                    searchViewModel.loadSearchResults(true, query)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        suggestsAdapter.addEventListeners(SuggestionAdapterDelegate(), SuggestionClickDelegate())
        suggestsAdapter.events
            .onEach { event ->
                if (event is SuggestionClick) {
                    // The item holds the value built by highlightQuery in showSuggests. toString
                    // turns it into the plain query string.
                    val query = event.item.calvoZa.text.toString()
                    applyQuery(query)
                    searchViewModel.loadSearchResults(true, query)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        offersAdapter.addEventListeners(TallaVoOfferDelegate())
        offersAdapter.events
            .onEach { event ->
                if (event !is PillBoxOfferRetry && event is PillBoxOfferClick) {
                    val offer = event.item.offer
                    router.navigate(
                        TallaVoScreens.courseListDeeplink(CourseDraft(offer.id, offer.description, offer.imageUrl))
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun addScrollListener() {
        binding.productsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The products list is expected to use a LinearLayoutManager; any other manager
                // makes this cast throw.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                lastVisiblePosition = manager.findLastVisibleItemPosition()
                val itemCount = offersAdapter.itemCount
                // Load the next page when the list is scrolled close to its end.
                if (dy > 0 && !isLoadingMore && itemCount <= lastVisiblePosition + 5 &&
                    !searchViewModel.isInLoadedRange(offersCount) && itemCount != offersCount
                ) {
                    isLoadingMore = true
                    // The page is advanced only once a total is known. The load itself runs on the
                    // fragment's lifecycle scope, not the view's, using the current query.
                    if (offersCount > 0) {
                        searchViewModel.loadNextPage()
                    }
                    lifecycleScope.launchWhenResumed {
                        searchViewModel.loadSearchResults(false, currentQuery)
                    }
                }
            }
        })
    }

    private fun hideKeyboard() {
        hideKeyboard(binding.searchView)
    }

    private fun showSearchHistory(searchHistory: List<String>) {
        hideProgress()
        // An empty history only hides the progress bar and leaves the current groups as they are.
        if (searchHistory.isNotEmpty()) {
            showHistoryGroup()
            historyAdapter.submitItems(searchHistory.map { SearchHistoryItem(SearchHistoryItemData(it)) })
        }
    }

    private fun showPopular(searchPopular: List<String>) {
        hideProgress()
        if (searchPopular.isNotEmpty()) {
            showPopularGroup()
            popularAdapter.submitItems(
                searchPopular.map { SearchPopularItem(SearchPopularItemData(it.lowercase(Locale.ROOT))) }
            )
        }
    }

    private fun showOffers(offersData: SearchState.SearchResultData) {
        hideProgress()
        // For an empty result, isLoadingMore and offersCount keep their previous values.
        if (offersData.offers.isEmpty()) {
            showEmptySearch()
            return
        }
        showResultGroup()
        isLoadingMore = false
        val totalCount = offersData.serverOffersCount
        offersCount = totalCount
        binding.countText.text =
            getFragmentQuantityString(R.plurals.tallavo_search_results_count, totalCount, totalCount)
        // Only CourseDraft entries are shown; a missing picture becomes an empty image URL.
        val viewData = offersData.offers.filterIsInstance<CourseDraft>()
            .map { TallaVoSearchResultOfferViewData(id = it.id, imageUrl = it.picture.orEmpty(), description = it.name) }
        val items = offersMapper.createItems(viewData, offersAdapter)
        // A new result replaces the list with the loader hidden. A further page turns the loader
        // on and appends to the existing items.
        if (offersData.newResult) {
            offersAdapter.setShowLoader(false)
            offersAdapter.submitItems(items)
            return
        }
        offersAdapter.setShowLoader(true)
        offersAdapter.appendItems(items)
    }

    private fun showSuggests(suggests: SuggestsRepo) {
        hideProgress()
        // With no suggestions of either kind, the visible group is left unchanged. History and
        // popular are scrolled up and refreshed, and a zero-result event is logged for
        // currentQuery.
        if (suggests.textSuggests.isEmpty() && suggests.offerSuggests.isEmpty()) {
            scrollPopularToTop()
            scrollHistoryToTop()
            logZeroSearchResult()
            return
        }
        // Taken from the search view so the highlighting matches exactly what is typed.
        currentQuery = binding.searchView.getText()
        showSuggestsGroup()
        val items = mutableListOf<SuggestionItem>()
        // Only text suggestions become list items; offer suggestions are used only in the report
        // below.
        items.addAll(suggests.textSuggests.map { SuggestionItem(SuggestionItemData(highlightQuery(it, currentQuery))) })
        suggestsAdapter.submitItems(items)
        logAutocomplete(suggests)
    }

    private fun logAutocomplete(suggests: SuggestsRepo) {
        // Text suggestions and offer suggestion names are reported together as one list.
        neonReporter.trackLoads(
            suggests.textSuggests + suggests.offerSuggests.map { it.name },
            RecommendationSlot.SEARCH_AUTOCOMPLETE
        )
    }

    private fun scrollHistoryToTop() {
        binding.historyList.scrollToPosition(0)
        // Besides scrolling, this asks the view model to reload the history. onClearClicked and
        // showSuggests both depend on that.
        searchViewModel.refreshSearchHistory()
    }

    private fun scrollPopularToTop() {
        binding.categoriesList.scrollToPosition(0)
        // Besides scrolling, this asks the view model to refresh its last-viewed data.
        searchViewModel.refreshLastViewed()
    }

    private fun logZeroSearchResult() {
        analytics.trackEvent(SearchEvent(SearchEvent.SerpEventType.ZERO_SEARCH_RESULT_SUGGEST, currentQuery))
    }

    private fun applyQuery(query: String) {
        // The flag must be set before setText so the text change that follows is skipped. Clearing
        // the offers first stops old results from showing while the new search loads.
        isSearchActive = true
        offersAdapter.clear()
        currentQuery = query
        binding.searchView.setText(query)
    }

    companion object {
        /**
         * Stores the query under the same "query" key that queryArgument reads. It is applied only
         * if it has at least two characters.
         */
        fun newInstance(query: String): TallaVoSearchFragment {
            val fragment = TallaVoSearchFragment()
            fragment.arguments = bundleOf("query" to query)
            return fragment
        }
    }
}
