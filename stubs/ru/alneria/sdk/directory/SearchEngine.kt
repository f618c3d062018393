// Stand-ins for the map SDK's directory search engine and search widget pieces (the engine is a native library not in
// the tree, its widget's classes are not either): the search manager, its queries' answers, the directory's objects,
// the widget's options, configurator, callbacks, input field and result list. There is no directory engine here: a
// search or a suggestion answers with no items.
package ru.alneria.sdk.directory

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.alneria.sdk.Future
import ru.alneria.sdk.ReadyFuture
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.coordinates.GeoRect
import ru.alneria.sdk.databinding.DgisSuggestOrSearchItemLtrBinding
import ru.alneria.sdk.geometry.GeoPointWithElevation
import ru.alneria.sdk.map.Meter
import ru.alneria.sdk.positioning.LocationService

/** Where a search looks: the online directory, or the one downloaded to the device. */
enum class SearchType { ONLINE, OFFLINE, DEFAULT }

/** What the search widget starts with. */
data class SearchOptions(
    val pageSize: Int = 10,
    val sortingType: SortingType = SortingType.BY_RELEVANCE,
    val suggestorType: SuggestorType = SuggestorType.GENERAL,
    val searchType: SearchType = SearchType.DEFAULT,
) {
    companion object {
        /** The widget's options from its layout attributes; the widget declares none, so the defaults. */
        fun fromAttributes(context: Context, attrs: AttributeSet): SearchOptions = SearchOptions()
    }
}

/** An object of the directory: a place, a building, an address. */
class DirectoryObject(
    val id: ru.alneria.sdk.DgisObjectId?,
    val title: String,
    val subtitle: String,
    val markerPosition: GeoPointWithElevation?,
)

/** A span of a text that matched the query: [offset] and [length] in the text's UTF-8 bytes. */
data class MarkedUpTextSpan(val offset: Long, val length: Long)

/** A text with the parts that matched the query. */
data class MarkedUpText(val text: String, val matchedParts: List<MarkedUpTextSpan>)

/** A suggestion for the typed query: what it shows and what tapping it does. */
class Suggest(val title: MarkedUpText, val subtitle: MarkedUpText, val handler: SuggestHandler)

class SuggestResult(val suggests: List<Suggest>)

/** A page of search results. */
class Page(val items: List<DirectoryObject>)

class SearchResult(val firstPage: Page?)

/** Searches the directory and suggests as the user types. */
interface SearchManager {
    fun suggest(query: SuggestQuery): Future<SuggestResult>

    fun search(query: SearchQuery): Future<SearchResult>
}

/** The search manager of [type] for the SDK's [context]: with no directory engine here, it finds nothing. */
fun searchManager(type: SearchType, context: ru.alneria.sdk.Context): SearchManager = object : SearchManager {
    override fun suggest(query: SuggestQuery): Future<SuggestResult> = ReadyFuture(SuggestResult(emptyList()))

    override fun search(query: SearchQuery): Future<SearchResult> = ReadyFuture(SearchResult(null))
}

/** What the app sets on the search widget's engine. */
interface SearchViewConfigurator {
    fun setAreaOfInterest(rect: GeoRect?)
    fun setSuggestorType(suggestorType: SuggestorType)
    fun setSearchType(type: SearchType)
    fun setLocationProvider(provider: LocationService?)
    fun setAllowedSuggestedTypes(allowedSuggestedTypes: List<SuggestedType>)
    fun setAllowedSearchResultTypes(allowedSearchResultTypes: List<ObjectType>)
    fun setSortingType(sortingType: SortingType)
    fun setSpatialRestrictions(spatialRestriction: List<GeoPoint>?)
    fun setPageSize(size: Int)
}

/** What the search widget tells the app. */
interface SearchViewCallback {
    fun directoryObjectChosen(directoryObject: DirectoryObject) {}
    fun searchCompletedSuccessfully(items: List<DirectoryObject>) {}
    fun searchCompletedWithException(message: String) {}
    fun searchAborted() {}
    fun searchClosed() {}
}

/** A row of the widget's list: a suggestion or a found object. */
sealed class SearchOrSuggestUiItem {
    abstract val directoryObject: DirectoryObject?
    abstract val title: CharSequence
    abstract val subtitle: CharSequence
    abstract val distance: String?

    data class SuggestUiItem(
        override val directoryObject: DirectoryObject?,
        override val title: CharSequence,
        override val subtitle: CharSequence,
        override val distance: String?,
        val handler: SuggestHandler,
    ) : SearchOrSuggestUiItem()

    data class SearchUiItem(
        override val directoryObject: DirectoryObject,
        override val title: CharSequence,
        override val subtitle: CharSequence,
        override val distance: String?,
        val id: ru.alneria.sdk.DgisObjectId?,
    ) : SearchOrSuggestUiItem()
}

/** The taps on the widget's rows. */
interface AdapterItemCallback {
    fun suggestItemTappedCallback(item: SearchOrSuggestUiItem.SuggestUiItem)
    fun searchItemTappedCallback(item: SearchOrSuggestUiItem.SearchUiItem)
}

val SuggestHandler.isObjectHandler: Boolean get() = isObjectHandler()
val SuggestHandler.isPerformSearchHandler: Boolean get() = isPerformSearchHandler()
val SuggestHandler.isIncompleteTextHandler: Boolean get() = isIncompleteTextHandler()
val SuggestHandler.asObjectHandler: SuggestObjectHandler? get() = getAsObjectHandler()
val SuggestHandler.asPerformSearchHandler: PerformSearchHandler? get() = getAsPerformSearchHandler()
val SuggestHandler.asIncompleteTextHandler: IncompleteTextHandler? get() = getAsIncompleteTextHandler()

internal fun Meter.getFormattedKm(): String = formattedKm

/** The widget's list: suggestions and found objects, each row tapped through the callbacks added. */
internal class SearchAndSuggestsAdapter : ListAdapter<SearchOrSuggestUiItem, SearchAndSuggestsAdapter.Holder>(Diff) {
    private val callbacks = mutableListOf<AdapterItemCallback>()

    fun addAdapterItemCallback(callback: AdapterItemCallback) {
        callbacks += callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DgisSuggestOrSearchItemLtrBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.binding.itemTitleView.text = item.title
        holder.binding.itemAddressView.text = item.subtitle
        holder.binding.itemDistanceView.text = item.distance.orEmpty()
        holder.itemView.setOnClickListener {
            when (item) {
                is SearchOrSuggestUiItem.SuggestUiItem -> callbacks.forEach { it.suggestItemTappedCallback(item) }
                is SearchOrSuggestUiItem.SearchUiItem -> callbacks.forEach { it.searchItemTappedCallback(item) }
            }
        }
    }

    class Holder(val binding: DgisSuggestOrSearchItemLtrBinding) : RecyclerView.ViewHolder(binding.root)

    private object Diff : DiffUtil.ItemCallback<SearchOrSuggestUiItem>() {
        override fun areItemsTheSame(oldItem: SearchOrSuggestUiItem, newItem: SearchOrSuggestUiItem) =
            oldItem.directoryObject?.id == newItem.directoryObject?.id && oldItem.title.toString() == newItem.title.toString()

        override fun areContentsTheSame(oldItem: SearchOrSuggestUiItem, newItem: SearchOrSuggestUiItem) = oldItem == newItem
    }
}

/** The widget's query field: each change goes to the view model as the query, the keyboard's search runs a search. */
internal class SearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    private var viewModel: SearchViewModel? = null
    private var updatingFromSuggest = false

    init {
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (!updatingFromSuggest) viewModel?.setQuery(s?.toString().orEmpty())
            }
        })
        setOnEditorActionListener { _, actionId, _: KeyEvent? ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) viewModel?.performSearch() }
        }
    }

    fun setViewModel(viewModel: SearchViewModel) {
        this.viewModel = viewModel
    }

    /** Puts a suggestion's [text] into the field; with [shouldUpdateQuery] it also becomes the query. */
    fun updateQueryTextFromSuggest(text: String, shouldUpdateQuery: Boolean) {
        updatingFromSuggest = !shouldUpdateQuery
        setText(text)
        setSelection(text.length)
        updatingFromSuggest = false
    }
}

/** The context the widget's views inflate in: the app's, with the widget's theme (its colours) over it. */
internal fun Context.contextWrapper(): Context = ContextThemeWrapper(this, ru.alneria.sdk.R.style.DgisSearchTheme)
