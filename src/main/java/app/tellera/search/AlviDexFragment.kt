/*
 * Shows a list of products, loading them through AlviDexViewModel and rendering them with an
 * adapter whose item taps open an edit screen. The fragment reads a required Source argument and
 * tracks screen events. It reloads products when the view is created, on every resume, and
 * whenever one of three navigation results arrives. Each result is matched by a companion key: the
 * edit-sheet result only reloads, the delete result reloads and offers an undo popup that re-adds
 * the product, and the add result reloads and shows a confirmation. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package app.tellera.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding2.ScrollableToolbarBinding
import app.format.createWithFragment
import app.format.showMessage
import app.format.getChildNavigation
import app.image.ImageLoader2
import app.prinetia.PrinetiaProduct
import app.prinetia.AlviDexProduct
import app.navigation4.Navigator
import app.navigation8.findRootFragment
import app.offers.navigation.Screens
import app.profile2.MainScreenTab
import app.resources2.StringRes as AppStrings
import app.ui.DimensionUtils
import app.ui.applyTopPadding
import analytics4.AnalyticsManager
import analytics4.events.ProductDeleteEvent
import analytics4.events.ScreenNavigationEvent
import analytics4.events.ScreenOpenEvent
import analytics4.events.UserInfoLink
import catalogue.offers.ui.ProductAdapter3 as AlviDexAdapter
import catalogue.offers.ui.ResultListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import events.ScreenEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.tellera.AlviDexWorker
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.AlviDexViewModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable
import ui.popup.MessagePopup

class AlviDexFragment : Fragment() {

    private val navigator: Navigator by getChildNavigation()
    private val tracker: Logger by inject()
    private val router: AnalyticsManager by inject()
    private val imageLoader: ImageLoader2 by inject()
    private val snackbar by createWithFragment()
    private val viewModel: AlviDexViewModel by viewModel()
    /**
     * Read from arguments under "source" on first access, which is in onViewCreated. A missing or
     * non-Source value throws IllegalArgumentException, so the fragment must be built with
     * newInstance or createArguments.
     */
    private val source: Source by lazy {
        val key = "source"
        arguments?.get(key) as? Source
            ?: throw IllegalArgumentException("Value for key $key doesn't exist")
    }

    private var _binding: ScrollableToolbarBinding? = null
    /**
     * Throws NullPointerException outside the onCreateView–onDestroyView window. Every observer
     * and result flow is tied to viewLifecycleOwner so that callbacks touching the binding do not
     * outlive the view.
     */
    private val binding get() = _binding!!
    private var adapter: AlviDexAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach, including when the fragment is re-created, so the worker is
        // enqueued again each time.
        AlviDexWorker.enqueue(context)
    }

    companion object {
        /**
         * The add-sheet key and SHOPPING_PLAN_ADD_PRODUCT_KEY are passed as tags to forwarded
         * screens and are also the keys their results come back on, so each tag must match its
         * listener. The delete key is only listened on here.
         */
        const val SHOPPING_PLAN_ADD_PRODUCT_BOTTOM_SHEET_REQUEST_KEY = "AlviDexFragment:to_product_bottom_sheet"
        const val SHOPPING_PLAN_DELETE_PRODUCT_BOTTOM_SHEET_REQUEST_KEY = "AlviDexFragment:delete_product"
        const val SHOPPING_PLAN_ADD_PRODUCT_KEY = "AlviDexFragment:add_product"

        fun newInstance(source: Source): AlviDexFragment =
            AlviDexFragment().apply { arguments = createArguments(source) }

        fun createArguments(source: Source): Bundle =
            bundleOf(
                "source" to source,
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tracker.log(ScreenEvent("AlviDexFragment"))
        _binding = ScrollableToolbarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, for example after returning from another screen.
        viewModel.loadProducts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        router.trackEvent(ScreenOpenEvent(source.screen))
        // Must run before the products observer is attached, because renderProducts calls
        // adapter?.setProducts, which does nothing while the adapter is null.
        setupAdapter()
        viewModel.loadProducts()
        setupToolbar()
        binding.headerImage.setOnClickListener {
            router.trackEvent(UserInfoLink("plus"))
            router.trackEvent(ScreenNavigationEvent(Source.MY_AID_KIT.screen))
            // The page falls back to "" when the arguments hold no String under
            // "ChildNavigation:scope_name". The result of the opened screen arrives on
            // SHOPPING_PLAN_ADD_PRODUCT_KEY.
            navigator.forward(
                Screens.pageScreen(
                    tag = SHOPPING_PLAN_ADD_PRODUCT_KEY,
                    page = arguments?.get("ChildNavigation:scope_name") as? String
                        ?: "",
                    openFrom = AddProductOpenFrom.SHOPPING_PLAN,
                    source = Source.TELLERA,
                ),
            )
            // Tracked after the forward call returns, following the two events logged before it.
            router.trackEvent(ScreenNavigationEvent(Source.TELLERA.screen))
        }
        viewModel.products.observe(viewLifecycleOwner) { products -> renderProducts(products) }
        observeErrorMessage()
        observeLoading()
        registerResultListeners()
        applyTopPadding(binding.root)
    }

    private fun registerResultListeners() {
        // Only events whose content() is non-null trigger a reload.
        navigator.getNavigationState().getResultFlow<Unit>(Unit::class.java.name, SHOPPING_PLAN_ADD_PRODUCT_BOTTOM_SHEET_REQUEST_KEY)
            .onEach { event ->
                event.content()?.let {
                    viewModel.loadProducts()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        navigator.getNavigationState().getResultFlow<PrinetiaProduct>(PrinetiaProduct::class.java.name, SHOPPING_PLAN_DELETE_PRODUCT_BOTTOM_SHEET_REQUEST_KEY)
            .onEach { event ->
                event.content()?.let { product ->
                    viewModel.loadProducts()
                    // The undo popup is built on the root fragment's view and lifecycleScope
                    // rather than on this fragment's.
                    val rootFragment = findRootFragment()
                    MessagePopup.Builder(
                        rootFragment.requireView() as ViewGroup,
                        rootFragment.lifecycleScope,
                    ).setTextAction(getString(AppStrings.undoAction) to {
                        // Undo logs a ProductDeleteEvent with the catalogue id and then re-adds
                        // the deleted product through the view model.
                        router.trackEvent(ProductDeleteEvent(product.catalogueProductId.toString()))
                        viewModel.addToAlviDex(product)
                    })
                        .setTitle(getString(AppStrings.productDeletedTitle))
                        .build()
                        .show {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // javaObjectType gives the boxed name "java.lang.Integer". Int::class.java.name would give
        // the primitive name "int", so this key must match whatever name the sender uses.
        navigator.getNavigationState().getResultFlow<Int>(Int::class.javaObjectType.name, SHOPPING_PLAN_ADD_PRODUCT_KEY)
            .onEach { event ->
                event.content()?.let {
                    viewModel.loadProducts()
                    showMessage(title = getString(AppStrings.productAddedMessage))
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun renderProducts(
        products: List<AlviDexProduct>?,
    ) {
        // A null or empty list shows only emptyText and hides the header, the list and the
        // container.
        if (products.isNullOrEmpty()) {
            binding.emptyText.visibility = View.VISIBLE
            binding.headerTitle.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.container.visibility = View.GONE
        } else {
            binding.emptyText.visibility = View.GONE
            binding.headerTitle.visibility = View.VISIBLE
            binding.container.visibility = View.VISIBLE
            // Sets the collapsing toolbar to 24 dp while products are shown. The empty branch does
            // not reset this height.
            val layoutParams = binding.collapsingToolbar.layoutParams
            layoutParams.height = DimensionUtils.dpToPx(24)
            binding.collapsingToolbar.layoutParams = layoutParams
            binding.recyclerView.visibility = View.VISIBLE
            adapter?.setProducts(products)
        }
    }

    private fun setupAdapter() {
        adapter = AlviDexAdapter(
            imageLoader,
            object : ResultListener {
                override fun onResult(product: AlviDexProduct) {
                    // Collects the ids of all loaded products that share the tapped product's
                    // catalogueProductId, including the tapped one. For example, ids 5 and 9 both
                    // with catalogue id 42 give [5, 9]. A null products value yields an empty
                    // list.
                    val childIds = mutableListOf<Int>()
                    viewModel.products.value?.forEach {
                        if (it.catalogueProductId == product.catalogueProductId) {
                            childIds.add(it.id)
                        }
                    }
                    // Opens the edit screen tagged with the add-sheet key, so its result reloads
                    // the list. It maps repeat to comment, buyDate to expireDate and passes an
                    // empty image.
                    navigator.forward(
                        Screens.addProductScreen(
                            tag = SHOPPING_PLAN_ADD_PRODUCT_BOTTOM_SHEET_REQUEST_KEY,
                            page = arguments?.get("ChildNavigation:scope_name") as? String
                                ?: "",
                            isMyDrugs = true,
                            openFrom = AddProductOpenFrom.SHOPPING_PLAN,
                            addProduct = TelleraProductArgs(
                                id = product.id,
                                catalogueProductId = product.catalogueProductId,
                                name = product.name,
                                amount = product.amount,
                                image = "",
                                comment = product.repeat,
                                expireDate = product.buyDate,
                                isCustom = false,
                                isArchived = false,
                                categoryIndexes = childIds,
                            ),
                            isWasMyDrugs = false,
                            telleraSource = MainScreenTab.PURCHASE_PLAN_MAIN,
                            source = Source.TELLERA,
                        ),
                    )
                }

            },
        )
        // The adapter is attached before any data arrives; renderProducts fills it later.
        binding.recyclerView.adapter = adapter
    }

    private fun setupToolbar() {
        binding.toolbar.setOnBackClickListener {
            // Back navigates to the profile screen with backTo instead of simply popping this
            // screen.
            navigator.backTo(Screens.profileScreen())
        }
    }

    private fun observeErrorMessage() {
        // A non-null message is shown as is. A null message becomes a generic error or a
        // no-connection error depending on isNetworkAvailable, and a missing context counts as no
        // connection.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != null) {
                snackbar.show(message)
            } else {
                if (context?.isNetworkAvailable == true) {
                    snackbar.show(getString(AppStrings.genericError))
                } else {
                    snackbar.show(getString(AppStrings.noConnectionError))
                }
            }
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // Shows a blocking progress indicator while isLoading is true and hides it
                // otherwise.
                binding.progressBar.showBlockingProgress()
            } else {
                binding.progressBar.hideBlockingProgress()
            }
        }
    }
}
