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
import adapter.DelegationAdapter
import analytics4.AnalyticsManager
import course.model.CourseDraft
import app.ui.binding.SearchResultsBinding
import formatting.PriceFormatter
import fragmentutils.getFragmentQuantityString
import fragmentutils.hideKeyboard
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
import ru.sylalio.lanmenix.tallavo.presentation.screens.search.activity.TallaVoQrCodeSearchActivity
import screenevents.ScreenOpenedEvent
import screentracking.ScreenTracker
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
import uiservices.MessageDisplayer
import uiservices.lazyMessageDisplayer
import uiservices.lazyNavigator
import viewutils.applyStatusBarPadding
import viewutils.expandTouchArea
import viewutils.highlightQuery

class TallaVoSearchFragment : Fragment() {

    private val analytics: AnalyticsManager by inject()

    private val screenTracker: ScreenTracker by inject()

    private val neonReporter: NeonReporter by inject()

    private val priceFormatter: PriceFormatter by inject()

    private val router: Navigator by lazyNavigator()

    private var _binding: SearchResultsBinding? = null

    private val searchViewModel: TallaVoSearchViewModel by viewModel()

    private var inputMethodManager: InputMethodManager? = null

    private val messageDisplayer: MessageDisplayer by lazyMessageDisplayer()

    private val queryArgument: String by lazy {
        // Missing or non-string argument falls back to an empty query.
        arguments?.get("query") as? String ?: ""
    }

    private var currentQuery: String = ""

    // Set while the query is put into the search view programmatically,
    // so that the resulting text change is not treated as user input.
    private var isSearchActive = false

    private val historyAdapter = DelegationAdapter()

    private val popularAdapter = DelegationAdapter()

    private val suggestsAdapter = DelegationAdapter()

    private val offersAdapter = DelegationAdapter()

    private val offersMapper = TallaVoOfferItemsFactory(priceFormatter)

    private var isLoadingMore = false

    private var lastVisiblePosition = 0

    private var offersCount = 0

    private val qrCodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleQrResult(result)
        }

    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding: SearchResultsBinding
        get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched on attach so the focus request in setupSearchView can show the keyboard.
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        screenTracker.track(ScreenOpenedEvent("TallaVoSearchFragment"))
        _binding = SearchResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Adapters are detached before the binding is cleared so the recycler views do not keep the
     * adapters referenced after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        suggestsAdapter.dispose()
        offersAdapter.dispose()
        binding.recyclerViewSearchSuggests.adapter = null
        binding.recyclerViewSearchResult.adapter = null
        binding.recyclerViewSearchHistory.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the result lists shrink above the keyboard instead of being covered by
        // it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setupSearchView()
        setupAdapters()
        observeFlows()
        addScrollListener()
        collectSearchState()
        binding.buttonClearHistory.setOnClickListener {
            searchViewModel.clearSearchHistory()
        }
        binding.buttonAddManually.setOnClickListener {
            router.navigateTo(TallaVoScreens.courseFragment().toScreen())
        }
        // currentQuery is still empty here unless applyQuery set it from the query argument in
        // setupSearchView, which must run first.
        searchViewModel.start(currentQuery)
        applyStatusBarPadding(binding.root)
    }

    private fun setupSearchView() {
        val viewBinding = binding
        viewBinding.searchView.setSearchListener(viewLifecycleOwner, object : LanmenixSearchWithButtonsView.SearchListener {
            override fun onClearClick() {
                viewBinding.searchView.text = ""
                scrollPopularToTop()
                scrollHistoryToTop()
            }

            override fun onQueryChanged(text: String) {
                // Programmatic text set by applyQuery raises isSearchActive, so the first change
                // after it is swallowed instead of being sent as a new query; the flag is then
                // reset and later typing goes through.
                if (!isSearchActive) {
                    searchViewModel.onQueryChanged(text)
                    return
                }
                isSearchActive = false
            }

            override fun onScanClick() {
                qrCodeLauncher.launch(Intent(activity, TallaVoQrCodeSearchActivity::class.java))
            }

            override fun onActionClick() {}
        })
        expandTouchArea(viewBinding.searchView, 0.0f, 8.0f)
        // Posted so that focus and the soft keyboard are requested after the view is laid out and
        // attached.
        viewBinding.searchView.post {
            viewBinding.searchView.requestFocus()
            inputMethodManager?.showSoftInput(viewBinding.searchView, 0)
        }
        // A query argument is applied only when the view is still empty and the argument has at
        // least two characters; a single character is ignored.
        if (viewBinding.searchView.text.isEmpty() && queryArgument.isNotEmpty() && queryArgument.length > 1) {
            applyQuery(queryArgument)
        }
        viewBinding.searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                currentQuery = viewBinding.searchView.text
                // Searches of fewer than two characters are not sent, matching the rule for the
                // query argument.
                if (currentQuery.isNotEmpty() && currentQuery.length > 1) {
                    searchViewModel.search(true, currentQuery)
                }
            }
            // The editor action is always reported as consumed, including actions other than
            // search.
            true
        }
    }

    private fun setupAdapters() {
        binding.recyclerViewSearchSuggests.adapter = suggestsAdapter
        suggestsAdapter.setShowLoader(false)
        binding.recyclerViewSearchHistory.adapter = historyAdapter
        historyAdapter.setShowLoader(false)
        binding.recyclerViewSearchPopular.adapter = popularAdapter
        popularAdapter.setShowLoader(false)
        binding.recyclerViewSearchResult.adapter = offersAdapter
    }

    private fun showEmptySearch() {
        hideProgress()
        binding.linearLayoutEmptySearch.isVisible = true
        binding.groupSearchResult.isVisible = false
        binding.groupSearchHistory.isVisible = false
        binding.groupSearchPopular.isVisible = false
        binding.recyclerViewSearchSuggests.isVisible = false
    }

    private fun showLoading(needHideKeyboard: Boolean, hideSearchResult: Boolean) {
        binding.progressBarWithBlockingView.showProgress()
        binding.linearLayoutEmptySearch.isVisible = false
        binding.groupSearchResult.isVisible = !hideSearchResult
        binding.groupSearchHistory.isVisible = false
        binding.groupSearchPopular.isVisible = false
        binding.recyclerViewSearchSuggests.isVisible = false
        if (needHideKeyboard) {
            hideKeyboard()
        }
    }

    private fun showHistoryGroup() {
        binding.groupSearchHistory.isVisible = true
        binding.groupSearchPopular.isVisible = true
        binding.groupSearchResult.isVisible = false
        binding.recyclerViewSearchSuggests.isVisible = false
        binding.linearLayoutEmptySearch.isVisible = false
    }

    private fun showPopularGroup() {
        binding.groupSearchPopular.isVisible = true
        binding.groupSearchResult.isVisible = false
        binding.recyclerViewSearchSuggests.isVisible = false
        binding.linearLayoutEmptySearch.isVisible = false
    }

    private fun showResultGroup() {
        binding.groupSearchResult.isVisible = true
        binding.groupSearchHistory.isVisible = false
        binding.groupSearchPopular.isVisible = false
        binding.recyclerViewSearchSuggests.isVisible = false
        binding.linearLayoutEmptySearch.isVisible = false
    }

    private fun showSuggestsGroup() {
        binding.recyclerViewSearchSuggests.isVisible = true
        binding.groupSearchHistory.isVisible = false
        binding.groupSearchPopular.isVisible = false
        binding.groupSearchResult.isVisible = false
        binding.linearLayoutEmptySearch.isVisible = false
    }

    private fun showQrError() {
        messageDisplayer.showError(getString(R.string.tallavo_qr_code_error))
    }

    private fun handleQrResult(result: ActivityResult) {
        OfferScanResultHandler.handleScanResult(result, {}, { showQrError() })
    }

    private fun hideProgress() {
        binding.progressBarWithBlockingView.dismissProgress()
    }

    private fun collectSearchState() {
        // State is collected only while the fragment is resumed; the when covers each SearchState
        // subtype and maps it to one screen group.
        lifecycleScope.launchWhenResumed {
            searchViewModel.state.collect { state ->
                when (state) {
                    is SearchState.IdleState -> hideProgress()
                    is SearchState.HiddenState -> showLoading(true, true)
                    is SearchState.EmptyState -> showLoading(false, true)
                    is SearchState.SearchResultLoading -> showLoading(true, state.hideResults)
                    is SearchState.SearchHistoryData -> showSearchHistory(state.searchHistory)
                    is SearchState.SearchPopularData -> showPopular(state.searchPopular)
                    is SearchState.SuggestsData -> showSuggests(state.suggests)
                    is SearchState.SearchResultData -> showOffers(state)
                }
            }
        }
    }

    private fun observeFlows() {
        historyAdapter.addDelegates(SearchHistoryDelegate())
        historyAdapter.events()
            .onEach { event ->
                if (event is SearchHistorySelect) {
                    val query = event.item.data.text
                    applyQuery(query)
                    searchViewModel.search(true, query)
                } else if (event is SearchHistoryDelete) {
                    searchViewModel.deleteSearchHistoryItem(event.item.data.text)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        popularAdapter.addDelegates(SearchPopularBindingItem())
        popularAdapter.events()
            .onEach { event ->
                if (event is SearchPopularSelect) {
                    val query = event.item.data.text
                    applyQuery(query)
                    searchViewModel.search(true, query)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        suggestsAdapter.addDelegates(SuggestionAdapterDelegate(), SuggestionClickDelegate())
        suggestsAdapter.events()
            .onEach { event ->
                if (event is SuggestionClick) {
                    val query = event.item.data.text.toString()
                    applyQuery(query)
                    searchViewModel.search(true, query)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        offersAdapter.addDelegates(TallaVoOfferDelegate())
        offersAdapter.events()
            .onEach { event ->
                if (event !is PillBoxOfferRetry && event is PillBoxOfferClick) {
                    val offer = event.item.data
                    router.navigateTo(
                        TallaVoScreens.courseFragment(CourseDraft(offer.id, offer.name, offer.imageUrl)).toScreen()
                    )
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun addScrollListener() {
        binding.recyclerViewSearchResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                lastVisiblePosition = manager.findLastVisibleItemPosition()
                val itemCount = offersAdapter.itemCount
                // Load the next page when the list is scrolled close to its end.
                if (dy > 0 && !isLoadingMore && itemCount <= lastVisiblePosition + 5 &&
                    !searchViewModel.isLastPage(offersCount) && itemCount != offersCount
                ) {
                    // Cleared only in showOffers when a non-empty result arrives, so every further
                    // scroll is ignored until then; an empty page shows the empty state and leaves
                    // it set.
                    isLoadingMore = true
                    // offersCount is zero until the first result is shown, so the page counter is
                    // not advanced before the first page has loaded.
                    if (offersCount > 0) {
                        searchViewModel.nextPage()
                    }
                    // The search call runs in the fragment's own lifecycle scope, not the view's,
                    // and waits until the fragment is resumed.
                    lifecycleScope.launchWhenResumed {
                        searchViewModel.search(false, currentQuery)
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
        // An empty history leaves the current screen group unchanged instead of showing an empty
        // list.
        if (searchHistory.isNotEmpty()) {
            showHistoryGroup()
            historyAdapter.setItems(searchHistory.map { SearchHistoryItem(SearchHistoryItemData(it)) })
        }
    }

    private fun showPopular(searchPopular: List<String>) {
        hideProgress()
        if (searchPopular.isNotEmpty()) {
            showPopularGroup()
            popularAdapter.setItems(
                searchPopular.map { SearchPopularItem(SearchPopularItemData(it.lowercase(Locale.ROOT))) }
            )
        }
    }

    private fun showOffers(offersData: SearchState.SearchResultData) {
        hideProgress()
        if (offersData.offers.isEmpty()) {
            showEmptySearch()
            return
        }
        showResultGroup()
        isLoadingMore = false
        val totalCount = offersData.totalCount
        // The total from the server, not the loaded count, so the scroll listener can compare it
        // with the adapter size to detect when everything is loaded.
        offersCount = totalCount
        binding.textViewResultsCount.text =
            getFragmentQuantityString(R.plurals.tallavo_search_results_count, totalCount, totalCount)
        val viewData = offersData.offers.map { TallaVoSearchResultOfferViewData(it.id, it.name, it.imageUrl) }
        val items = offersMapper.createItems(viewData, offersAdapter)
        // A new result replaces the list without the trailing loader; a further page is appended
        // and shows the loader, since more pages may follow.
        if (offersData.isNewResult) {
            offersAdapter.setShowLoader(false)
            offersAdapter.setItems(items)
            return
        }
        offersAdapter.setShowLoader(true)
        offersAdapter.addItems(items)
    }

    private fun showSuggests(suggests: SuggestsRepo) {
        hideProgress()
        // No text or offer suggestions: the idle lists are reloaded and a zero-result event is
        // logged with the query that was last stored.
        if (suggests.textSuggests.isEmpty() && suggests.offerSuggests.isEmpty()) {
            scrollPopularToTop()
            scrollHistoryToTop()
            logZeroSearchResult()
            return
        }
        // The query is read back from the view so highlighting matches the text actually shown.
        currentQuery = binding.searchView.text
        showSuggestsGroup()
        val items = mutableListOf<SuggestionItem>()
        // Only text suggestions are displayed; offer suggestions are included in the analytics log
        // only.
        items.addAll(suggests.textSuggests.map { SuggestionItem(SuggestionItemData(highlightQuery(it, currentQuery))) })
        suggestsAdapter.setItems(items)
        logAutocomplete(suggests)
    }

    private fun logAutocomplete(suggests: SuggestsRepo) {
        neonReporter.logItems(
            suggests.textSuggests + suggests.offerSuggests.map { it.name },
            RecommendationSlot.SEARCH_AUTOCOMPLETE
        )
    }

    private fun scrollHistoryToTop() {
        binding.recyclerViewSearchHistory.scrollToPosition(0)
        searchViewModel.loadSearchHistory()
    }

    private fun scrollPopularToTop() {
        binding.recyclerViewSearchPopular.scrollToPosition(0)
        searchViewModel.loadSearchPopular()
    }

    private fun logZeroSearchResult() {
        analytics.track(SearchEvent(SearchEvent.SerpEventType.ZERO_SEARCH_RESULT_SUGGEST, currentQuery))
    }

    private fun applyQuery(query: String) {
        // Must be set before the search view text is assigned, because that assignment fires
        // onQueryChanged, which reads and clears the flag.
        isSearchActive = true
        // Drops old offers so that results for the new query do not mix with the previous list.
        offersAdapter.clear()
        currentQuery = query
        binding.searchView.text = query
    }

    companion object {
        fun newInstance(query: String): TallaVoSearchFragment {
            val fragment = TallaVoSearchFragment()
            fragment.arguments = bundleOf("query" to query)
            return fragment
        }
    }
}
