/*
 * Hosts a search input, a results list and a loading spinner, and binds all three to a
 * SearchViewModel obtained when the view is attached to a window. On attach it finds the view
 * tree's lifecycle and ViewModel store owners and wires the adapter and input to the ViewModel. It
 * then completes a deferred that releases configuration and callback requests made earlier, and
 * collects uiState while the owner is resumed to switch between list and spinner. Detach cancels
 * both that collector and the scope the queued requests run in.
 */
package ru.alneria.sdk.directory

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.alneria.sdk.R
import ru.alneria.sdk.databinding.DgisSearchAndSuggestLayoutBinding
import ru.alneria.sdk.ui.dp

/**
 * Кастомная вьюшка-контейнер для [SearchInputView] и [RecyclerView]. Поведение по умолчанию
 * можно изменить с помощью [addSearchViewCallback]
 */
class SearchLayout : LinearLayout {
    private val binding: DgisSearchAndSuggestLayoutBinding
    internal val searchInputView: SearchInputView
    internal val recyclerView: RecyclerView
    internal val searchAndSuggestRVAdapter: SearchAndSuggestsAdapter
    internal val loadingIndicator: CircularProgressIndicator
    internal lateinit var viewModel: SearchViewModel
    private val initOptions: SearchOptions

    /**
     * Created up front so configureSearchEngine, addSearchViewCallback and hideResults can queue
     * work before the first attach; onDetachedFromWindow sets it to null and onAttachedToWindow
     * creates a new one.
     */
    private var supportScope: CoroutineScope? = CoroutineScope(SupervisorJob())

    /**
     * Public methods suspend on this until initViewModel completes it, so they can be called
     * before the view is attached.
     */
    private val deferredViewModel = CompletableDeferred<SearchViewModel>()

    /**
     * Both are set on every attach; reading them before the first attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    /**
     * The decoration and scroll listener are kept so a repeated attach can remove the previous
     * ones before adding new ones; otherwise dividers and keyboard hiding would stack up.
     */
    private var dividerDecoration: RecyclerView.ItemDecoration? = null
    private var keyboardScrollListener: RecyclerView.OnScrollListener? = null
    private var uiStateJob: Job? = null

    /**
     * @suppress
     */
    constructor(context: Context, options: SearchOptions) : super(context) {
        // attachToParent is true, so the inflated children are added straight into this
        // LinearLayout.
        binding = DgisSearchAndSuggestLayoutBinding.inflate(
            LayoutInflater.from(this.context.contextWrapper()),
            this,
            true
        )
        searchInputView = binding.dgisSearchInputView
        recyclerView = binding.dgisSearchResultsView
        searchAndSuggestRVAdapter = SearchAndSuggestsAdapter()
        loadingIndicator = binding.dgisSearchLoadingIndicator
        initOptions = options
    }

    /**
     * @suppress
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding =
            DgisSearchAndSuggestLayoutBinding.inflate(
                LayoutInflater.from(this.context.contextWrapper()),
                this,
                true
            )
        searchInputView = binding.dgisSearchInputView
        recyclerView = binding.dgisSearchResultsView
        searchAndSuggestRVAdapter = SearchAndSuggestsAdapter()
        loadingIndicator = binding.dgisSearchLoadingIndicator
        initOptions = SearchOptions.fromAttributes(context, attrs)
    }

    constructor(context: Context) : super(context) {
        binding =
            DgisSearchAndSuggestLayoutBinding.inflate(
                LayoutInflater.from(this.context.contextWrapper()),
                this,
                true
            )
        searchInputView = binding.dgisSearchInputView
        recyclerView = binding.dgisSearchResultsView
        searchAndSuggestRVAdapter = SearchAndSuggestsAdapter()
        loadingIndicator = binding.dgisSearchLoadingIndicator
        initOptions = SearchOptions()
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (supportScope == null) {
            supportScope = CoroutineScope(SupervisorJob())
        }

        // Requires the view to sit in a tree with a LifecycleOwner, such as an Activity or
        // Fragment; otherwise the !! throws NullPointerException.
        lifecycleOwner = findViewTreeLifecycleOwner()!!
        lifecycleScope = lifecycleOwner.lifecycleScope

        // Must run before the close listener and the uiState collector below, since both read
        // viewModel.
        initViewModel()

        binding.dgisSearchCloseButton.setOnClickListener {
            viewModel.closeSearch()
        }

        val decorator =
            MaterialDividerItemDecoration(recyclerView.context, MaterialDividerItemDecoration.VERTICAL)

        val typedValue = TypedValue()
        // resolveRefs is true, so for a color attribute typedValue.data ends up holding the
        // resolved color int used for the divider.
        recyclerView.context.theme.resolveAttribute(
            R.attr.dgis_searchPrimaryBackgroundColor,
            typedValue,
            true
        )
        decorator.dividerColor = typedValue.data

        // Dividers start 56dp from the leading edge, are 1dp thick and are not drawn after the
        // last item.
        decorator.dividerInsetStart = recyclerView.context.dp(56)
        decorator.isLastItemDecorated = false
        decorator.dividerThickness = recyclerView.context.dp(1)
        dividerDecoration?.let { recyclerView.removeItemDecoration(it) }
        recyclerView.addItemDecoration(decorator)
        dividerDecoration = decorator
        recyclerView.adapter = searchAndSuggestRVAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        keyboardScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a user drag hides the keyboard; programmatic or settling scrolls leave it
                // open.
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        hideKeyboard()
                    }
                }
            }
        }.also { keyboardScrollListener = it })

        uiStateJob = lifecycleScope.launch {
            // Collection stops whenever the owner drops below RESUMED and restarts from collect
            // when it is resumed again.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect { uiState ->
                    if (uiState == SearchUiState.Loading) {
                        recyclerView.visibility = GONE
                        loadingIndicator.visibility = VISIBLE
                    } else if (uiState is SearchUiState.Success) {
                        // Visibility is switched in the commit callback so the list is shown only
                        // after the new items have been applied.
                        searchAndSuggestRVAdapter.submitList(uiState.value) {
                            recyclerView.visibility = VISIBLE
                            loadingIndicator.visibility = GONE
                        }
                    } else if (uiState == SearchUiState.NoResults) {
                        loadingIndicator.visibility = GONE
                        recyclerView.visibility = GONE
                    } else if (uiState is SearchUiState.UpdatedQueryFromSuggest) {
                        // The list and the spinner are both visible here while the query text is
                        // replaced from the chosen suggestion.
                        recyclerView.visibility = VISIBLE
                        loadingIndicator.visibility = VISIBLE
                        searchInputView.updateQueryTextFromSuggest(uiState.text, uiState.shouldUpdateQuery)
                    } else if (uiState == SearchUiState.SearchClosed) {
                        // Removes the binding's root view from this layout once the ViewModel
                        // reports the search closed.
                        removeView(binding.root)
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        val factory = SearchViewModel.Factory(initOptions)
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner()!!
        // ViewModelProvider returns the instance already stored for this owner and class, so a
        // repeated attach reuses the same ViewModel rather than building a new one from
        // initOptions.
        viewModel = ViewModelProvider(viewModelStoreOwner, factory)[SearchViewModel::class.java]
        // Releases every coroutine waiting in configureSearchEngine, addSearchViewCallback or
        // hideResults.
        deferredViewModel.complete(viewModel)
        searchInputView.setViewModel(viewModel)
        searchAndSuggestRVAdapter.addAdapterItemCallback(viewModel.adapterItemCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels coroutines still waiting for the ViewModel and the uiState collector started on
        // attach; the collector is started again on the next attach.
        uiStateJob?.cancel()
        uiStateJob = null
        supportScope?.cancel()
        // While this is null, the public methods' supportScope?.launch calls do nothing until the
        // next attach creates a scope.
        supportScope = null
    }

    /**
     * Позволяет настроить конфигурацию поискового движка
     */
    fun configureSearchEngine(block: SearchViewConfigurator.() -> Unit) {
        // The block runs on the ViewModel only after it exists; the cast requires SearchViewModel
        // to be a SearchViewConfigurator, and a failure would surface only inside this coroutine.
        supportScope?.launch {
            (deferredViewModel.await() as SearchViewConfigurator).block()
        }
    }

    /**
     * Добавляет коллбэки для SearchView
     */
    fun addSearchViewCallback(callback: SearchViewCallback) {
        // Callbacks registered before attach are held back until the ViewModel is available.
        supportScope?.launch {
            deferredViewModel.await().addSearchViewCallback(callback)
        }
    }

    /**
     * The keyboard is hidden and focus is cleared right away, while hiding the results waits for
     * the ViewModel.
     */
    fun hideResults() {
        hideKeyboard()
        supportScope?.launch {
            deferredViewModel.await().hideSearchResults()
        }
        binding.dgisSearchInputView.clearFocus()
    }
}
