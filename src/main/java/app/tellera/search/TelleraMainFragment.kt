/*
 * Shows a collapsing screen of products sorted into named groups, with a strip of selectable group
 * cells that filters the product list and a badge counting the selected groups.
 * TelleraMainViewModel LiveData drives it: each products emission goes to renderGroups, which
 * builds the cells, location tags and visibility, then rebuilds the list through
 * updateAidKitLists. Emissions from indexes, prinetia and state re-run the list or the expiry
 * banner. The selection is held twice, in groupsAdapter and in viewModel.selectedIndexes, and the
 * group click callback copies one into the other. Screens open through a child Navigator, and
 * their results come back as tagged resultBuffer flows that reload data or show popups.
 */
package app.tellera.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import ui.popup.MessagePopup
import app.resources.TelleraScreenRouter
import app.resources.PluralIds
import app.resources.StringIds
import app.resources.AppStrings
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import app.support.EventObserver
import events.EventWrapper
import app.resources2.DrawableIds
import app.binding2.CollapsingScreenBinding
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.profile2.MainScreenTab
import uimodels.ProfileState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.offers.navigation.Screens
import events.ScreenEvent
import app.navigation4.Navigator
import app.navigation4.getResultFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import catalogue.offers.ui.ProductAdapter
import catalogue.offers.ui.ProductClickListener
import catalogue.offers.ui.SelectableAdapter
import catalogue.offers.ui.SpacingDecoration
import app.image.ImageLoader2
import app.format.DateFormatUtils
import app.format.ToastHelper
import app.format.createWithFragment
import app.format.getChildNavigation
import app.format.showMessage
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.TelleraMainViewModel
import ru.sylalio.lanmenix.core.common.model.ButtonType
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable
import app.navigation8.findRootFragment
import analytics3.ParamPair
import app.resources.ViewIds
import analytics4.AnalyticsManager
import analytics4.events.AddProductClickEvent
import java.util.Locale

class TelleraMainFragment : Fragment() {

    companion object {
        private const val SHOW_ONBOARDING_AID_KIT = "show_onboarding_aid_kit"
        private const val BACK_TAB = "back_tab"
        private const val SOURCE = "source"

        /**
         * The lazy properties below read these values back with the same keys and the same
         * defaults, so a key spelled differently on either side silently gives the default.
         * bundleOf throws IllegalArgumentException if Source is not a type a Bundle can hold.
         */
        fun newInstance(
            showOnboardingAidKit: Boolean = false,
            backTab: Int = Tab.PROFILE.value,
            source: Source,
        ): TelleraMainFragment = TelleraMainFragment().apply {
            arguments = bundleOf(
                SHOW_ONBOARDING_AID_KIT to showOnboardingAidKit,
                BACK_TAB to backTab,
                SOURCE to source,
            )
        }
    }

    private val navigator: Navigator by getChildNavigation()
    private val logger: Logger by inject()
    private val analytics: AnalyticsManager by inject()
    private val imageLoader: ImageLoader2 by inject()
    private val toastHelper: ToastHelper by createWithFragment()
    private val remoteConfig: RemoteConfig by inject()
    /**
     * This is a second RemoteConfig injection; it is read for the aid kit and purchase plan flags,
     * while remoteConfig is read only for the onboarding flag.
     */
    private val featureFlags: RemoteConfig by inject()
    private val aidKitRouter: TelleraScreenRouter by inject()
    private val viewModel: TelleraMainViewModel by viewModel()

    /**
     * Read on first access from the fragment arguments; a missing or differently typed value gives
     * false.
     */
    private val showOnboardingAidKit: Boolean by lazy {
        arguments?.get(SHOW_ONBOARDING_AID_KIT) as? Boolean ?: false
    }
    private val backTab: Int by lazy {
        arguments?.get(BACK_TAB) as? Int ?: Tab.PROFILE.value
    }
    private val source: Source by lazy {
        arguments?.get(SOURCE) as? Source ?: Source.PROFILE
    }
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws
     * outside that window.
     */
    private var _binding: CollapsingScreenBinding? = null
    private var groupsAdapter: SelectableAdapter? = null
    private var productsAdapter: ProductAdapter? = null
    private var snackbar: MessagePopup? = null
    /**
     * The cells last built by renderGroups, kept so the indexes observer can refilter them without
     * rebuilding from the products.
     */
    private var latestCellInfos: List<Pair<Int, String>> = emptyList()
    /**
     * The view lifecycle that already carries the indexes observer added in renderGroups.
     * renderGroups runs on every products emission, so this stops extra observers on the same
     * view; a recreated view has a new owner and gets its own observer.
     */
    private var indexesOwner: LifecycleOwner? = null

    private fun setupProductsAdapter() {
        productsAdapter = ProductAdapter(
            imageLoader,
            object : ProductClickListener {
                override fun onProductClick(product: PrinetiaProduct) {
                    // Collects the id of every group holding the clicked product, e.g. a product
                    // in groups 3 and 7 gives [3, 7]; the list goes into the args.
                    val items = mutableListOf<Int>()
                    viewModel.products.value?.forEachIndexed { _, data ->
                        data.products.forEach {
                            if (it.productId == product.productId) {
                                items.add(data.id)
                            }
                        }
                    }
                    val args = TelleraProductArgs(
                        product.productId,
                        product.catalogueProductId,
                        product.productName,
                        product.amount,
                        product.image,
                        product.comment,
                        product.expireDate,
                        false,
                        product.isArchived,
                        items,
                    )
                    // A catalogueProductId of 0 opens the list screen under the new-product tag,
                    // and any other value opens the add-product screen under the product tag. Both
                    // tags are collected in subscribeToResults, which reloads products and
                    // prinetia when either screen returns. The scope name comes from the
                    // arguments, or is empty.
                    if (product.catalogueProductId == 0) {
                        navigator.forward(
                            Screens.telleraListScreen(
                                "FirstAidKitMainFragment:to_new_product_bottom_sheet",
                                arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                                true,
                                args,
                            ),
                        )
                    } else {
                        navigator.forward(
                            Screens.addProductScreen(
                                "FirstAidKitMainFragment:to_product_bottom_sheet",
                                arguments?.get("ChildNavigation:scope_name") as? String ?: "",
                                true,
                                AddProductOpenFrom.AID_KIT,
                                args,
                                false,
                                MainScreenTab.PERSONAL_AID_KIT_MAIN,
                                Source.TELLERA,
                            ),
                        )
                    }
                }
            },
        )
        binding.firstAidKidProductsRecyclerView.adapter = productsAdapter
    }

    private fun setupGroupsAdapter() {
        groupsAdapter = SelectableAdapter(
            true,
            false,
        ) { id, _, _, selectedIndexes ->
            val indexes = selectedIndexes.toMutableList()
            if (indexes.contains(id)) {
                indexes.remove(id)
            } else {
                indexes.add(id)
            }

            groupsAdapter?.setSelectedIndexes(indexes)
            // Reads the adapter's selectedIds after the update so the view model holds the same
            // selection the adapter shows; with no adapter it becomes empty.
            viewModel.selectedIndexes = (
                groupsAdapter?.selectedIds ?: emptyList()
            )
        }
        binding.firstAidKidGroupsRecyclerView.adapter = groupsAdapter

        // The spacing decoration is added only while the fragment has a context.
        context?.let {
            binding.firstAidKidGroupsRecyclerView.addItemDecoration(SpacingDecoration(it))
        }
    }

    private fun setupBackButton() {
        binding.toolbar.setOnBackClickListener {
            // Routes the toolbar back arrow through the activity dispatcher, so any registered
            // back callbacks run as for a system back press.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun observeGroups() {
        viewModel.products.observe(viewLifecycleOwner) { renderGroups(it) }
    }

    /**
     * Rebuilds the whole screen state from one products emission: group cells, visible products,
     * location tags, empty state and onboarding routing.
     */
    private fun renderGroups(items: List<PrinetiaData>) {
        val cellInfos = mutableListOf<Pair<Int, String>>()
        val products = mutableListOf<PrinetiaProduct>()
        val hasArchiveGroup = items.any { item ->
            item.products.any { it.isArchived }
        }
        // Counts archived products for the archive cell title from viewModel.products.value, not
        // from items. distinct relies on equals, so the same archived product listed in two groups
        // counts once if both copies are equal.
        val archivedProducts = viewModel.products.value
            ?.filter {
                it.products.isNotEmpty()
            }
            ?.map {
                it.products.filter { product -> product.isArchived }
            }
            ?.flatten()
            .orEmpty()
            .distinct()

        // -100 is the id of the archive pseudo-group
        if (hasArchiveGroup) {
            // Added before any group cell, so the archive cell is always first when it exists;
            // isAllGroupSelected relies on that position.
            cellInfos.add(
                Pair(
                    -100,
                    getString(StringIds.archivedGroupTitle, archivedProducts.size),
                ),
            )
        }

        // For each group, adds one cell and returns its count of active products. Groups with 2
        // and 3 active products give productsSize 5, and a product in two groups counts once per
        // group.
        val productsSize = items
            .sumOf {
                val activeProducts = it.products.filter { product -> !product.isArchived }
                cellInfos.add(
                    Pair(
                        it.id,
                        getString(StringIds.groupTitle, it.name, activeProducts.size),
                    ),
                )
                // Only groups in viewModel.selectedIndexes add to the product list; with nothing
                // selected, updateAidKitLists below decides what is shown.
                if (viewModel.selectedIndexes.contains(it.id)) {
                    products.addAll(activeProducts)
                }
                activeProducts.size
            }

        // Maps each productId to its location text; duplicate ids give the same text because
        // getLocationText depends only on the id.
        val mapProducts = mutableListOf<PrinetiaProduct>().apply {
            items.forEach { prinetiaData ->
                addAll(prinetiaData.products)
            }
        }.associate {
            it.productId to getLocationText(items, it.productId)
        }

        latestCellInfos = cellInfos
        // applyFilter also pushes the cells to groupsAdapter and updates the badge as side
        // effects.
        var selectedCellInfos = applyFilter(cellInfos, viewModel.selectedIndexes)
        if (indexesOwner !== viewLifecycleOwner) {
            indexesOwner = viewLifecycleOwner
            // peekContent reads the selection whether or not the event was already handled. This
            // observer and onGroupsChanged in observeEvents both run on each indexes emission.
            viewModel.indexes.observe(viewLifecycleOwner) { selectedItems ->
                selectedCellInfos = applyFilter(latestCellInfos, selectedItems.peekContent())
                updateAidKitLists()
            }
        }
        // update adapters
        productsAdapter?.setProducts(products)

        productsAdapter?.setTags(
            mapProducts,
        )
        updateVisibility(productsSize, hasArchiveGroup)
        updateAidKitLists()
        // Every products emission also asks the view model to reload prinetia.
        viewModel.loadPrinetia()
        // In the empty state a tap on the snackbar view opens the compilation screen; once set,
        // the listener stays on that view.
        if (productsSize == 0 && !hasArchiveGroup) {
            binding.snackbar.setOnClickListener {
                onAddButtonClick(it)
            }
        }
        // Если RC флаг включен и (пользователь пришёл из онбординга ИЛИ неавторизован),
        // а в аптечке нет продуктов, переходим на экран каталога
        val shouldShowOnboarding = remoteConfig.isEnabled(RemoteConfigKey.RC_TELLERA_ONBOARDING_ENABLED) &&
            (showOnboardingAidKit || !viewModel.isAuthorized)
        // When onboarding applies, a kit with products turns on sync, while an empty kit moves to
        // the compilation screen and sync stays off.
        if (shouldShowOnboarding) {
            if (items.any { it.products.isNotEmpty() }) {
                viewModel.enableSync()
            } else {
                navigator.forward(Screens.compilationScreen())
            }
        } else {
            viewModel.enableSync()
        }
    }

    private fun applyFilter(
        cellInfos: List<Pair<Int, String>>,
        item: List<Int>,
    ): List<Pair<Int, String>> {
        // Keeps the cells whose id is in item, in cell order; an empty item shows every distinct
        // cell instead. With cells for -100, 3 and 7 and item [7], the adapter shows only the cell
        // for 7 and the badge shows 1.
        val allItems = cellInfos.distinct()
        val filteredItems = cellInfos.filter { item.contains(it.first) }
        groupsAdapter?.setItems(filteredItems)
        if (item.isEmpty()) {
            groupsAdapter?.setItems(allItems)
        }
        // The badge counts the selected ids, not the matching cells, so a selected id with no cell
        // still counts.
        updateBadge(item.size)
        return filteredItems
    }

    private fun onAddButtonClick(view: View) {
        // From the catalogue tab the navigator goes back to the compilation screen; from any other
        // tab it pushes a new one.
        val currentTab = Tab.from(backTab)
        if (currentTab == Tab.CATALOGUE) {
            navigator.backTo(Screens.compilationScreen())
        } else {
            navigator.forward(Screens.compilationScreen())
        }
    }

    private fun observeMessage() {
        // A null message picks generic text by connectivity: unknown error when online, no
        // connection when offline or when the fragment has no context.
        viewModel.error.observe(viewLifecycleOwner) { message ->
            if (message == null) {
                val ctx = context
                if (ctx != null && ctx.isNetworkAvailable) {
                    toastHelper.show(getString(StringIds.errorUnknown))
                } else {
                    toastHelper.show(getString(StringIds.errorNoConnection))
                }
            } else {
                toastHelper.show(message)
            }
        }
    }

    private fun observeLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { setLoading(it) }
    }

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView.
     */
    private val binding: CollapsingScreenBinding
        get() = _binding!!

    private fun setLoading(isLoading: Boolean) {
        with(binding.progressBarMedicalChestMainContainer) {
            if (isLoading) {
                showBlockingProgress()
            } else {
                hideBlockingProgress()
            }
        }
    }

    /**
     * Sizes 1 to 99 show the number and 100 or more show the overflow string, so 150 shows that
     * string; zero or less hides the badge.
     */
    private fun updateBadge(size: Int) {
        val fragment = binding
        if (size > 0) {
            val displayText = if (size < 100) size.toString() else getString(StringIds.badgeOverflow)

            fragment.mainAidKitMenuWithBadge.findViewById<TextView>(ViewIds.badgeText).apply {
                text = displayText
                isVisible = true
            }
        } else {
            fragment.mainAidKitMenuWithBadge.findViewById<View>(ViewIds.badgeText).isGone = true
        }
    }

    /**
     * Routes the view model's button events to screens: open to search results, cart to profile,
     * sync to the add-product page and close to filters. These events are emitted by the click
     * handlers below.
     */
    private fun observeEvents() {
        viewModel.openEvent.observe(
            viewLifecycleOwner,
            EventObserver(::navigateToAddFromDictionary),
        )
        viewModel.cartEvent.observe(viewLifecycleOwner, EventObserver(::navigateToExperts))
        viewModel.syncEvent.observe(viewLifecycleOwner, EventObserver(::navigateToAddProduct))
        viewModel.closeEvent.observe(
            viewLifecycleOwner,
            EventObserver(::navigateToFilters),
        )
        observeGroups()
        viewModel.prinetia.observe(viewLifecycleOwner) { refreshList(it) }
        viewModel.indexes.observe(viewLifecycleOwner) { onGroupsChanged(it.peekContent()) }
        viewModel.state.observe(viewLifecycleOwner) { renderExpiryBanner(it) }
        observeMessage()
        observeLoading()
    }

    private fun navigateToAddFromDictionary(value: Int) {
        navigator.forward(
            Screens.searchResultsScreen(
                source = Source.TELLERA,
            ),
        )
    }

    private fun navigateToExperts(value: Int) {
        navigator.forward(
            Screens.profileScreen(
                source = Source.TELLERA,
            ),
        )
    }

    private fun navigateToAddProduct(value: Int) {
        val scopeName = arguments?.get("ChildNavigation:scope_name") as? String ?: ""

        navigator.forward(
            Screens.pageScreen(
                "FirstAidKitMainFragment:add_product",
                scopeName,
            ),
        )
    }

    private fun navigateToFilters(value: Int) {
        val scopeName = arguments?.get("ChildNavigation:scope_name") as? String ?: ""
        navigator.forward(
            Screens.simpleScreen("FirstAidKitMainFragment:to_filters_bottom_sheet", scopeName),
        )
    }

    /**
     * Reports the button type as its lowercased enum name, using the default locale.
     */
    private fun trackButtonClick(buttonType: ButtonType) {
        val params = arrayOf(ParamPair("button_type", buttonType.name.lowercase(Locale.getDefault())))

        analytics.trackCategoryEvent("tellera_add_product", params)
    }

    private fun refreshList(event: List<PrinetiaData>) {
        updateAidKitLists()
    }

    /**
     * Does nothing while detached. Idle makes the banner invisible, so it keeps its layout space.
     */
    private fun renderExpiryBanner(state: ProfileState) {
        val ctx = context ?: return
        when (state) {
            is ProfileState.Loaded -> {
                // Loaded must carry at least one product, because minBy throws on an empty list.
                // The body is the plural count line, a line break, then the earliest buyDate, e.g.
                // the plural text for 3 followed by the formatted date of the oldest product.
                val nearest = state.products.minBy { it.buyDate }
                binding.aidKitAlviDex.apply {
                    isVisible = true
                    bind(
                        getString(StringIds.expiryBannerTitle),
                        resources.getQuantityString(
                            PluralIds.expiringProducts,
                            state.products.size,
                            state.products.size,
                        ) + "\n" + getString(StringIds.expiryDateFormat, DateFormatUtils.formatDate(nearest.buyDate)),
                        "",
                        ContextCompat.getDrawable(ctx, DrawableIds.bannerIcon),
                        {},
                    )
                }
            }

            is ProfileState.Empty -> {
                // Empty shows a button that opens the add-product page, while Loaded binds an
                // empty button text and a no-op action.
                binding.aidKitAlviDex.apply {
                    isVisible = true
                    bind(
                        getString(StringIds.expiryBannerTitle),
                        "",
                        getString(StringIds.expiryBannerButton),
                        ContextCompat.getDrawable(ctx, DrawableIds.bannerIcon),
                        ::navigateToAlviDexAdd,
                    )
                }
            }

            is ProfileState.Idle -> binding.aidKitAlviDex.isInvisible = true
        }
    }

    /**
     * Logs the banner click, then opens the add-product page with SHOPPING_PLAN as its origin.
     */
    private fun navigateToAlviDexAdd() {
        analytics.trackEvent(AddProductClickEvent("banner"))
        val scopeName = arguments?.get("ChildNavigation:scope_name") as? String ?: ""
        navigator.forward(
            Screens.pageScreen(
                "FirstAidKitMainFragment:add_product",
                scopeName,
                AddProductOpenFrom.SHOPPING_PLAN,
            ),
        )
    }

    /**
     * hasProducts and isEmptyList are always opposites. The groups list is assigned twice, and the
     * later items > 1 assignment is the one that remains, so the group strip shows only with two
     * or more active products. The experts entry needs both products and its remote flag.
     */
    private fun updateVisibility(items: Int, archived: Boolean) {
        val hasProducts = items > 0 || archived
        val isEmptyList = items == 0 && !archived
        binding.apply {
            firstAidKidGroupsRecyclerView.isVisible = hasProducts
            firstAidKidProductsRecyclerView.isVisible = hasProducts
            plusButtonImageView.isVisible = hasProducts
            emptyLayout.isVisible = isEmptyList
            bannerAidKitTitleTv.isInvisible = isEmptyList
            mainAidKitMenuWithBadge.isInvisible = items <= 1 && isEmptyList
            firstAidKidGroupsRecyclerView.isVisible = items > 1
            getFromBuyHistoryButton.isVisible = isEmptyList
            addFromDictionaryButton.isVisible = isEmptyList
            aidKitFromExperts.isVisible =
                !isEmptyList && featureFlags.isEnabled(RemoteConfigKey.RC_IS_AID_KIT_ENABLED)
        }
    }

    private fun updateAidKitLists() {
        val filteredProducts = mutableListOf<PrinetiaProduct>()
        val arhivedProducts = mutableListOf<PrinetiaProduct>()
        // hasChanges is set only while an adapter exists; it becomes true when the archive cell is
        // first and the selection is empty or holds 0.
        groupsAdapter?.selectedIndexes?.let { viewModel.hasChanges = isAllGroupSelected(it) }
        val groups = viewModel.products.value
        // Archived products are gathered only in that case.
        if (viewModel.hasChanges && groups != null) {
            groups
                .filter {
                    it.products.isNotEmpty()
                }
                .map {
                    it.products.filter { product -> product.isArchived }
                }
                .forEach {
                    arhivedProducts.addAll(it)
                }
        }
        // Adds the active products of each selected group.
        groups?.forEach { data ->
            if (viewModel.selectedIndexes.contains(data.id)) {
                filteredProducts.addAll(
                    data.products.filter { product -> !product.isArchived },
                )
            }
        }
        // With nothing selected, each group listed among the adapter cells adds its products, and
        // archived ones are included only when the adapter has more cells than there are groups. A
        // group with no cell adds the gathered archived list instead. For groups 3 and 7 plus the
        // archive cell, 3 cells is more than 2 groups, so every product of both groups is shown.
        // The result is de-duplicated and sorted by comment.
        if (filteredProducts.isEmpty() && viewModel.selectedIndexes.isEmpty()) {
            productsAdapter?.setProducts(
                groups
                    ?.map {
                        val tempProduct = if (groupsAdapter?.items?.map { selectedItem -> selectedItem.first }
                                ?.contains(it.id) == true
                        ) {
                            if ((groupsAdapter?.items?.size ?: 0) > groups.size) {
                                it.products
                            } else {
                                it.products.filter { product -> !product.isArchived }
                            }
                        } else {
                            arhivedProducts
                        }
                        tempProduct
                    }
                    ?.flatten()
                    ?.distinct()
                    ?.sortedBy { it.comment }
                    ?: emptyList(),
            )
        } else {
            // Otherwise shows any gathered archived products plus the selected active ones,
            // de-duplicated and sorted by comment.
            productsAdapter?.setProducts(
                (arhivedProducts + filteredProducts).distinct().sortedBy { it.comment },
            )
        }
    }

    /**
     * Appends one space-separated location string for each group holding the product, in group
     * order, and gives an empty string when no group holds it. An archived occurrence replaces
     * everything gathered so far with the archive text, and later groups append to it. In active A
     * then archived B the result is only the archive text; in archived A then active B it is the
     * archive text, a space, then B.
     */
    private fun getLocationText(data: List<PrinetiaData>, currentId: Int): String {
        var text = ""
        data.forEach { group ->
            val groupName = group.name
            group.products.forEach { product ->
                if (product.productId == currentId) {
                    text = if (text.isEmpty()) {
                        resources.getString(StringIds.groupLocation, groupName)
                    } else {
                        text + " " + resources.getString(StringIds.groupLocation, groupName)
                    }
                    if (product.isArchived) {
                        text = resources.getString(StringIds.archiveLocation)
                    }
                }
            }
        }
        return text
    }

    /**
     * This handler and onPlusClick also log their button type; the others only emit a view model
     * event or navigate.
     */
    private fun onBuyClick(view: View) {
        viewModel.emitOpenEvent()
        trackButtonClick(ButtonType.BUTTON)
    }

    private fun onHistoryClick(view: View) {
        viewModel.emitCloseEvent()
    }

    private fun onPlusClick(view: View) {
        viewModel.emitCartEvent()
        trackButtonClick(ButtonType.PLUS)
    }

    private fun onPurchasePlanClick(view: View) =
        navigator.forward(Screens.sourceScreen(Source.TELLERA))

    private fun onMenuClick(view: View) = viewModel.emitSyncEvent()

    private fun onGroupsChanged(ids: List<Int>) {
        updateAidKitLists()
        updateBadge(ids.size)
    }

    /**
     * Builds a popup on the root fragment's view and lifecycle scope, and requireView throws if
     * that fragment has no view. Undo calls onItemReturned, and dismissal calls syncSelection with
     * the inverse of isArchive. The popup is stored so onStop can dismiss it.
     */
    private fun showArchiveSnackbar(productId: Int, isArchive: Boolean) {
        val title = if (isArchive) {
            getString(StringIds.movedToArchive)
        } else {
            getString(StringIds.productDeleted)
        }
        val action = {}
        val rootFragment = findRootFragment()
        val builder = MessagePopup.Builder(rootFragment.requireView() as ViewGroup, rootFragment.lifecycleScope)
        builder.setTitle(title)
        builder.setTextAction(getString(StringIds.undo) to { onItemReturned(productId) })
        builder.setDismissAction { _ -> viewModel.syncSelection(productId, !isArchive) }
        builder.setOutsideTouchable(false)
        builder.setFocusable(false)
        val shownSnackbar = builder.build()
        shownSnackbar.show(action)
        snackbar = shownSnackbar
    }

    /**
     * Returns false without an adapter. It is true only when the first cell is the archive cell
     * and the selection is empty or contains 0.
     */
    private fun isAllGroupSelected(items: List<Int>): Boolean {
        val tags = groupsAdapter?.items ?: return false
        return when {
            items.isEmpty() && tags.isNotEmpty() && tags.first().first == -100 -> true
            items.contains(0) && tags.isNotEmpty() && tags.first().first == -100 -> true
            else -> false
        }
    }

    /**
     * Each flow is collected in the view lifecycle scope, so it stops when the view is destroyed;
     * an event whose getContentIfNotHandled gives null is skipped.
     */
    private fun subscribeToResults() {
        navigator.resultBuffer
            .getResultFlow<Unit>("FirstAidKitMainFragment:to_product_bottom_sheet")
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    viewModel.loadProducts()
                    viewModel.loadPrinetia()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        navigator.resultBuffer
            .getResultFlow<Int>("FirstAidKitMainFragment:move_to_archive")
            .onEach { event ->
                event.getContentIfNotHandled()?.let { productId ->
                    viewModel.markItemSelected(productId, true)
                    showArchiveSnackbar(productId, true)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        navigator.resultBuffer
            .getResultFlow<Int>("FirstAidKitMainFragment:delete_product")
            .onEach { event ->
                event.getContentIfNotHandled()?.let { deleteProductId ->
                    viewModel.markItemSelected(deleteProductId, false)
                    showArchiveSnackbar(deleteProductId, false)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        navigator.resultBuffer
            .getResultFlow<Int>("AlviDexFragment:add_product")
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    viewModel.loadPrinetia()
                    // The confirmation popup appears only while the view binding exists.
                    if (_binding?.root != null) {
                        val rootFragment = findRootFragment()
                        val title = getString(StringIds.productAddedMessage)
                        showMessage(
                            rootFragment,
                            title = title,
                            message = "",
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        navigator.resultBuffer
            .getResultFlow<Unit>("FirstAidKitMainFragment:to_new_product_bottom_sheet")
            .onEach { event ->
                event.getContentIfNotHandled()?.let {
                    viewModel.loadProducts()
                    viewModel.loadPrinetia()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        navigator.resultBuffer
            .getResultFlow<TelleraProductArgs>("AlviDexFragment:callback")
            .onEach { event ->
                event.getContentIfNotHandled()?.let { item ->
                    _binding?.root?.let {
                        // Passes the product tag, so whatever this opens reports back through the
                        // to_product_bottom_sheet flow above, which reloads products and prinetia.
                        aidKitRouter.openTellera(
                            this,
                            navigator,
                            item,
                            getString(StringIds.undo),
                            getString(StringIds.itemReturned),
                            it,
                            it.context,
                            lifecycleScope,
                            "FirstAidKitMainFragment:to_product_bottom_sheet",
                            Source.SHOPPING_PLAN,
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Logs the product id as the returned item and marks the view model busy.
     */
    private fun onItemReturned(productId: Int) {
        analytics.trackCategoryEvent("tellera_item_returned", arrayOf(ParamPair("item_id", productId)))
        viewModel.busy = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        logger.log(ScreenEvent("TelleraMainFragment"))
        _binding = CollapsingScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding and both adapters so they do not outlive the view; onViewCreated builds
     * new ones.
     */
    override fun onDestroyView() {
        _binding = null
        productsAdapter = null
        groupsAdapter = null
        super.onDestroyView()
    }

    /**
     * Refreshes prinetia on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshPrinetia()
    }

    /**
     * Dismisses the archive popup, which sits on the root fragment's view, when this screen stops.
     */
    override fun onStop() {
        snackbar?.dismiss()
        super.onStop()
    }

    /**
     * The adapters must exist before observers start, because the render callbacks reach them
     * through nullable fields and skip updates when null. loadPrinetia runs here, again after the
     * observers, and on every renderGroups pass.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProductsAdapter()
        setupGroupsAdapter()
        setupBackButton()
        viewModel.loadPrinetia()
        analytics.trackCategoryEvent("tellera_page_shown", arrayOf(ParamPair("source", source.screen)))

        with(binding) {
            addFromDictionaryButton.setOnClickListener(::onBuyClick)
            getFromBuyHistoryButton.setOnClickListener(::onHistoryClick)
            plusButtonImageView.setOnClickListener(::onPlusClick)
            aidKitAlviDex.apply {
                // The purchase plan flag hides the banner here, but renderExpiryBanner makes it
                // visible again for Loaded or Empty states.
                isGone = !featureFlags.isEnabled(RemoteConfigKey.RC_PURCHASE_PLAN_ENABLED)
                setOnClickListener(::onPurchasePlanClick)
            }
            mainAidKitMenuWithBadge.setOnClickListener(::onMenuClick)
        }

        // Observers are attached before loadProducts, so its results go through renderGroups.
        observeEvents()
        viewModel.loadProducts()
        viewModel.loadPrinetia()
        // Called last, after the view exists, because the collectors use viewLifecycleOwner.
        subscribeToResults()
    }
}
