/*
 * Builds the search list from four adapters joined in one ConcatAdapter and hands each of them to
 * SearchViewModel2. Typing, submit and barcode taps from the search view go to the view model or
 * the scanner. View model events then drive navigation through the child navigator: a submitted
 * word forwards to the compilation screen, while a chosen offer or a scanned product opens the
 * add-product sheet. Arguments are read lazily from the bundle the companion factory writes.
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
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.SearchListBinding
import app.format.createWithFragment
import app.format.getChildNavigation
import app.navigation4.Navigator
import app.offers.navigation.Screens
import app.profile2.MainScreenTab
import app.resources.AppStrings
import app.search4.SearchResultHandler
import app.support.EventObserver
import app.ui.applyTopPadding
import app.viewmodel.SearchViewModel2
import catalogue.offers.ui.StringAdapter
import catalogue.offers.ui.StringListAdapter
import catalogue.offers.ui.SuggestOfferAdapter
import catalogue.offers.ui.SuggestionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.designsystem.LanmenixSearchWithButtonsView
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity

/**
 * The aid kit's product search: the search history, popular words and, while typing, suggested words and
 * products ([SearchViewModel2]); a submitted word opens the product list, a suggested product or a scanned
 * code the add-product sheet. Opened from the aid kit's add sheet, scanner first when [IS_SCAN] is set.
 */
class TelleraSearchFragment : Fragment() {

    private val viewModel: SearchViewModel2 by viewModel()
    private val navigator: Navigator by getChildNavigation()
    private val messenger by createWithFragment()
    /**
     * Set only between onCreateView and onDestroyView; methods take a local copy or use safe
     * calls, so nothing touches views after they are gone.
     */
    private var binding: SearchListBinding? = null

    private val isScan: Boolean by lazy { arguments?.getBoolean(IS_SCAN) ?: false }
    private val openFrom: AddProductOpenFrom by lazy {
        // The safe cast falls back to AID_KIT when the argument is missing or of another type;
        // source below does the same with TELLERA.
        arguments?.get(OPEN_FROM) as? AddProductOpenFrom ?: AddProductOpenFrom.AID_KIT
    }
    private val query: String by lazy { arguments?.getString(QUERY).orEmpty() }
    private val source: Source by lazy { arguments?.get(SOURCE) as? Source ?: Source.TELLERA }
    /**
     * Not lazy: read on every access from a key other than the factory's, falling back to an empty
     * string when it is absent or not a String.
     */
    private val page: String get() = arguments?.get("ChildNavigation:scope_name") as? String ?: ""

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val scanLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onScanResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        val binding = SearchListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // All four adapters share the view model, and the view model gets a handle to each one and
        // to the combined adapter.
        val history = StringListAdapter(viewModel)
        val popular = SuggestionAdapter(viewModel)
        val suggests = StringAdapter(viewModel)
        val offers = SuggestOfferAdapter(viewModel)
        viewModel.setHistoryAdapter(history)
        viewModel.setPopularAdapter(popular)
        viewModel.setSuggestAdapter(suggests)
        viewModel.setOffersAdapter(offers)
        // ConcatAdapter stacks them in this order: history, popular words, suggested words, then
        // products.
        val results = ConcatAdapter(history, popular, suggests, offers)
        viewModel.setResultsAdapter(results)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = results
        binding.searchView.setSearchListener(viewLifecycleOwner, object : LanmenixSearchWithButtonsView.SearchListener {
            override fun onTextChanged(text: String) = viewModel.updateQuery(text)

            override fun onSearchClicked() = viewModel.submitQuery(binding.searchView.getText())

            override fun onBarcodeClicked() = openScanner()
        })
        binding.toolbar.setOnBackClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewModel.searchEvent.observe(viewLifecycleOwner, EventObserver { (words, _) -> openResults(words) })
        viewModel.offerResult.observe(viewLifecycleOwner, EventObserver(::openProduct))
        // The empty label shows only when there are no results and the view model is past its
        // initial state; noResults being true while still initial keeps it hidden.
        viewModel.noResults.observe(viewLifecycleOwner) { binding.secondLabel.isVisible = it && !viewModel.isInitial() }
        applyTopPadding(binding.root)
        // A query passed in the arguments is placed in the field before initQuery runs.
        if (query.isNotEmpty()) binding.searchView.setText(query)
        viewModel.initQuery()
        // Runs only on first creation: after recreation savedInstanceState is non-null, so the
        // scanner does not open again.
        if (isScan && savedInstanceState == null) openScanner()
    }

    private fun openScanner() {
        // The extras flag the aid kit search with is_tellera and pass source.screen as source.
        scanLauncher.launch(
            Intent(requireContext(), BarCodeSearchActivity::class.java)
                .putExtra("is_tellera", true)
                .putExtra("source", source.screen)
        )
    }

    /**
     * Three outcomes: product args open the add-product sheet, plain words go into the search
     * field, and a failure shows the scan-failed message.
     */
    private fun onScanResult(result: ActivityResult) = SearchResultHandler.handleResult(
        result,
        { args -> openProductSheet(args) },
        { words -> binding?.searchView?.setText(words) },
        { messenger.show(getString(AppStrings.scanFailedMessage)) },
    )

    private fun openResults(words: String) {
        navigator.forward(Screens.compilationScreen(query = words, openFrom = openFrom, source = source))
    }

    /**
     * Only the offer's id, name and first picture are taken; an offer without pictures passes null
     * in that place.
     */
    private fun openProduct(offer: OfferRepo) = openProductSheet(
        TelleraProductArgs(0, offer.id, offer.name, 1, offer.pictures.firstOrNull(), null, null, false, false, emptyList())
    )

    /**
     * Each product sheet opens under the TO_PRODUCT_SHEET tag with MainScreenTab.LIST as
     * telleraSource.
     */
    private fun openProductSheet(args: TelleraProductArgs) {
        navigator.forward(
            Screens.addProductScreen(
                TO_PRODUCT_SHEET, page, false, openFrom, args, telleraSource = MainScreenTab.LIST, source = source
            )
        )
    }

    companion object {
        private const val IS_SCAN = "is_scan"
        private const val OPEN_FROM = "open_from"
        private const val QUERY = "query"
        private const val QUERY_INDEX = "query_index"
        private const val SOURCE = "source"
        private const val TO_PRODUCT_SHEET = "TelleraSearchFragment:to_product_bottom_sheet"

        /** The search screen (the name Screens builds it under). */
        @Suppress("FunctionName")
        fun AlviDexViewModelProvider(
            isScan: Boolean,
            openFrom: AddProductOpenFrom,
            query: String,
            searchQueryIndex: Int,
            source: Source,
        ): TelleraSearchFragment = TelleraSearchFragment().apply {
            // Enums go into the bundle as Serializable values, which the lazy readers recover with
            // get and a safe cast.
            arguments = bundleOf(
                IS_SCAN to isScan,
                OPEN_FROM to openFrom,
                QUERY to query,
                QUERY_INDEX to searchQueryIndex,
                SOURCE to source,
            )
        }
    }
}
