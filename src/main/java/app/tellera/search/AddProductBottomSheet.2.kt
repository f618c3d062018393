/*
 * A bottom sheet form that adds, edits, archives or deletes one product and picks its groups, with
 * layout and texts that depend on openFrom (AID_KIT, SHOPPING_PLAN or other values). The fragment
 * arguments feed two Koin view models. AddProductViewModel holds the form state: the product,
 * name, quantity, date, comment, selected group ids and mode flags. SelectProductsViewModel runs
 * archiving and deletion. onViewCreated copies the arguments into the view model, builds the tag
 * list, wires the listeners and observers, and then loads the groups; results come back through
 * LiveData observers that post ResultEvents on the router's result buffer and dismiss the sheet.
 * setupFormVisibility and the view model flags switch the form between the plain view, group
 * creation, the date picker and the move-to-archive confirmation, and isSaveEnabled is checked
 * again after each edit.
 */
package app.tellera.search

import analytics4.AnalyticsManager
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.ui.base.BaseBottomSheetFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.common.BottomSheetWindowBinder
import common.hideSoftKeyboard
import app.binding2.CheckoutFormBinding
import app.resources2.AppStyles
import app.resources2.DrawableIds
import events.BottomSheetOpenEvent
import events.ImageDeleteEvent
import events.ProductOpenEvent
import events.ProductSaveEvent
import app.image.ImageLoader2
import listutils.toggleListItem
import livedata.ObserverAdapter
import logging.Logger
import app.prinetia.PrinetiaData
import app.prinetia.PrinetiaProduct
import app.offers.navigation.OfferIdNavigationType
import app.offers.navigation.OffersNavigator
import app.offers.navigation.Screens
import app.offer3.OfferNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.profile2.CartAction
import app.profile2.MainScreenTab
import app.navigation4.Navigator
import app.navigation4.ResultEvent
import app.navigation4.post
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.isNetworkAvailable
import app.resources.AppStrings
import catalogue.offers.ui.SelectableAdapter
import catalogue.offers.ui.SpacingDecoration
import analytics3.ParamPair
import app.ui.applyNavigationBarPadding
import app.ui.common.hideKeyboard
import ui.isValidNumber
import ui.showKeyboard
import app.format.ToastHelper
import app.format.createWithFragment
import app.format.getChildNavigation
import app.viewmodel.AddProductViewModel
import app.viewmodel.SelectProductsViewModel
import java.time.DateTimeException
import java.time.LocalDate
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

@SuppressLint("ClickableViewAccessibility")
class AddProductBottomSheet : BaseBottomSheetFragment() {

    private val analytics: AnalyticsManager by inject()
    private val router: Navigator by getChildNavigation()
    private val logger: Logger by inject()
    private val imageLoader: ImageLoader2 by inject()
    private val productLauncher: OfferNavigator by inject()
    private val messenger: ToastHelper by createWithFragment()

    /**
     * Missing or non-Boolean arguments give false, so a sheet built without this key behaves as a
     * new-product sheet.
     */
    private val isEditProduct: Boolean by lazy {
        arguments?.get(IS_EDIT_PRODUCT) as? Boolean ?: false
    }

    /**
     * Kept untyped and cast to TelleraProductArgs where used; a cast at those points throws if the
     * argument is absent or of another type.
     */
    private val productArgs: Any? by lazy {
        arguments?.get(ADD_PRODUCT_KEY)
    }

    /**
     * Unlike the flags above, this has no default: if the argument is missing, the cast of null to
     * a non-null type throws on first access. source and telleraSource below behave the same way.
     */
    private val openFrom: AddProductOpenFrom by lazy {
        arguments?.get(OPEN_FROM) as AddProductOpenFrom
    }

    private val source: Source by lazy {
        arguments?.get(SOURCE) as Source
    }

    private val telleraSource: MainScreenTab by lazy {
        arguments?.get(TELLERA_SOURCE) as MainScreenTab
    }

    @Suppress("UNCHECKED_CAST")
    private val productIndexes: ArrayList<Int> by lazy {
        // create() never puts PRODUCT_INDEXES into the bundle, so a sheet made through create()
        // always gets an empty list here.
        arguments?.get(PRODUCT_INDEXES) as? ArrayList<Int> ?: ArrayList(0)
    }

    private val isArchived: Boolean by lazy {
        arguments?.get(IS_ARCHIVED_FLAG) as? Boolean ?: false
    }

    /**
     * Both view models receive their inputs as Koin parameters that are built lazily from the
     * arguments, so the arguments must already be set when the view model is first touched.
     */
    private val viewModel: AddProductViewModel by viewModel { createSelectorWithArgs() }

    private val productsViewModel: SelectProductsViewModel by viewModel { createProductSelector() }

    /**
     * lateinit: setupTagsRecycler assigns it, and every tag callback (onTagsLoaded,
     * applyTagWidthFilter, onTagSelected) needs that to have run first.
     */
    private lateinit var groupAdapter: SelectableAdapter

    private var _binding: CheckoutFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws on
     * the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Set to true by observeItemState before it handles ADD or DELETE. onDismiss reads it to skip
     * posting the shopping plan callback when another result has already closed the sheet.
     */
    private var actionTaken = false

    private fun observeViewModel() {
        // Each LiveData drives one handler. Loaded groups rebuild the tags, the result flag
        // collapses or expands them, the count closes the sheet, and a message shows a toast.
        viewModel.productsLiveDataView.observe(viewLifecycleOwner) { onTagsLoaded(it as Pair<List<PrinetiaData>, String>) }
        viewModel.resultLiveDataView.observe(viewLifecycleOwner) { applyTagWidthFilter(it) }
        viewModel.countLiveDataView.observe(viewLifecycleOwner) { onResultReturned(it) }
        viewModel.messageLiveDataView.observe(viewLifecycleOwner) { showErrorOrDefault(it) }
    }

    private fun onTagsLoaded(pair: Pair<List<PrinetiaData>, String>) {
        val (productsList, clickedTagName) = pair
        viewModel.prinetiaGroups = productsList

        // Selection is restored from selectedGroupIds before tags are rebuilt, so indexes refer to
        // prinetiaGroups positions, which match tag positions because groups come first.
        restoreTagSelection()

        // The tag list is every group as (id, name) plus one extra trailing entry, so tags.size is
        // always prinetiaGroups.size + 1, and positions below prinetiaGroups.size are groups.
        viewModel.tags = productsList.map { it.id to it.name } + (-100 to "tag")

        // Keeps tags while their summed width fits into two screen widths
        var tagsWidth = 0f
        // Example: with a 392 dp screen the limit is 784; tags measuring 300, 300 and 300 give
        // running sums of 300, 600 and 900, so only the first two are kept. Measured widths are
        // never negative, so once the sum passes the limit, every later tag is dropped as well.
        val filtered = viewModel.tags.filter {
            tagsWidth += measureTagWidth(it.second).toFloat()
            tagsWidth < getScreenWidthDp() * 2
        }
        groupAdapter.setSelected(filtered)

        // Tags named like the clicked one are added on top of the existing selection; an index or
        // id already selected is not added again.
        if (clickedTagName.isNotEmpty()) selectTagsByName(clickedTagName)

        groupAdapter.setItemCount(viewModel.tags.size)
        // Group loading can make the save rules pass or fail, since isSaveEnabled needs at least
        // one selected group id.
        binding.buttonProductAction.isEnabled = isSaveEnabled()
    }

    /**
     * True keeps only the tags that fit, using the same running-width rule as onTagsLoaded; false
     * keeps every tag.
     */
    private fun applyTagWidthFilter(isCollapsed: Boolean) {
        var tagsWidth = 0f
        groupAdapter.setSelected(viewModel.tags.filter { (_, name) ->
            if (isCollapsed) {
                tagsWidth += measureTagWidth(name).toFloat()
                tagsWidth < getScreenWidthDp() * 2
            } else {
                true
            }
        })
    }

    private fun onResultReturned(count: Int) {
        // Posts a Unit result under the key formed by the Unit class name and this fragment's tag
        // (or an empty tag when there is none), before any navigation or dismissal.
        router.resultBuffer.getResultFlow<Unit>(Unit::class.java.name, tag ?: "").post(ResultEvent(Unit))
        if (openFrom == AddProductOpenFrom.AID_KIT) {
            router.navigate(Screens.telleraScreen())
        }
        dismiss()
    }

    /**
     * Example: 1080 px at density 2.75 gives 392.7, returned as 392. Without a context the width
     * is 0, so the tag filters keep nothing.
     */
    private fun getScreenWidthDp(): Int {
        val resources = context?.resources
        val widthPixels = resources?.displayMetrics?.widthPixels ?: 0
        val density = resources?.displayMetrics?.density ?: 1f
        // The pixel width is divided by the float density and the result truncated to an Int.
        return (widthPixels / density).toInt()
    }

    /**
     * Uses the message when one is given. Otherwise it picks the generic error when the network is
     * available and the no-connection text when it is not or when the fragment has no context.
     */
    private fun showErrorOrDefault(message: String?) {
        val context = context
        val text = message
            ?: if (context != null && context.isNetworkAvailable)
                getString(AppStrings.error_generic)
            else
                getString(AppStrings.error_no_connection)

        messenger.show(text)
    }

    /**
     * Applies only when the product has no catalogue id (0): the logo and the read-more link are
     * hidden, and the editable title field is shown in place of the fixed title text. Products
     * that have a catalogue id keep the layout as inflated.
     */
    private fun applyNavigationHints() = with(binding) {
        if (viewModel.product.catalogueProductId == 0) {
            imageViewProductLogo.visibility = View.GONE
            inputLayoutProductTitle.visibility = View.VISIBLE
            editTextProductTitle.visibility = View.VISIBLE
            textViewProductTitle.visibility = View.GONE
            textViewProductReadMore.visibility = View.GONE
            (labelTwo.layoutParams as LinearLayout.LayoutParams).bottomMargin = 0
        }
    }

    private fun fillData() = with(binding) {
        textViewProductReadMore.visibility =
            if (viewModel.product.catalogueProductId != 0) View.VISIBLE else View.GONE

        // Opening the offer closes this sheet. The source passed on is remapped only for
        // SHOPPING_PLAN, where TELLERA becomes TELLERA_PLAN and TABLETNICA becomes
        // TABLETNICA_PLAN; every other case passes source unchanged.
        textViewProductReadMore.setOnClickListener {
            val data = viewModel.productArgs?.id ?: 0
            analytics.trackCategoryEvent("tellera_item_shown", ParamPair("item_id", data))
            if (openFrom == AddProductOpenFrom.SHOPPING_PLAN) {
                analytics.trackEvent(
                    ProductOpenEvent(
                        source.screen,
                        (productArgs as TelleraProductArgs).id,
                        if (isEditProduct) "edit" else "create",
                        telleraSource.label
                    )
                )
            }
            val actualSource = when {
                openFrom == AddProductOpenFrom.SHOPPING_PLAN && source == Source.TELLERA ->
                    Source.TELLERA_PLAN

                openFrom == AddProductOpenFrom.SHOPPING_PLAN && source == Source.TABLETNICA ->
                    Source.TABLETNICA_PLAN

                else -> source
            }
            OffersNavigator.showOffer(
                OfferIdNavigationType(viewModel.product.catalogueProductId, false),
                actualSource,
                productLauncher
            )
            dismiss()
        }
        textViewProductTitle.text = viewModel.product.productDescription
        // Both date fields start from the same viewModel.date, and formatExpirationDate picks the
        // format by openFrom. A null date leaves both fields empty.
        editTextExpirationProductDate.setText(formatExpirationDate(viewModel.date))
        editTextBuyProductDate.setText(formatExpirationDate(viewModel.date))
        editTextProductCount.setText(viewModel.quantity.toString())
        phoneInput.setText(viewModel.tag)
        editTextProductTitle.setText(viewModel.name)
        // Each field's current hint is stored as its non-error hint.
        editTextExpirationProductDate.setNonErrorHint(editTextExpirationProductDate.hint.toString())
        editTextBuyProductDate.setNonErrorHint(editTextBuyProductDate.hint.toString())
        editTextProductCount.setNonErrorHint(editTextProductCount.hint.toString())

        // A null URL loads the placeholder drawable itself, an empty URL loads nothing, and any
        // other URL loads with the placeholder shown meanwhile.
        val imageUrl = viewModel.product.image
        if (imageUrl != null) {
            if (imageUrl.isNotEmpty()) {
                imageLoader.load(imageUrl, imageViewProductLogo) {
                    placeholder(DrawableIds.ic_product_placeholder)
                }
            }
        } else {
            imageLoader.load(DrawableIds.ic_product_placeholder, imageViewProductLogo) {
                placeholder(DrawableIds.ic_product_placeholder)
                error()
                fallback()
            }
        }
    }

    /**
     * Also writes the date back into viewModel.date as a side effect. Example: day 5, month 3: the
     * month is padded to "03", AID_KIT passes ("03", year) to the month-year resource, and other
     * callers pass (5, "03", year); the day is not padded. A null date returns an empty string and
     * leaves viewModel.date unchanged.
     */
    private fun formatExpirationDate(date: LocalDate?): String {
        date?.let { expDate ->
            viewModel.date = expDate
            val day = expDate.dayOfMonth
            val month = String.format(Locale.ROOT, "%02d", expDate.month.value)
            val year = expDate.year

            return if (openFrom == AddProductOpenFrom.AID_KIT)
                getString(AppStrings.date_month_year, month, year)
            else
                getString(AppStrings.date_day_month_year, day, month, year)
        }
        return ""
    }

    /**
     * Reads the three pickers. For SHOPPING_PLAN a date before tomorrow (today or earlier) gives
     * false; every other openFrom accepts any valid date. An impossible date such as day 31 of
     * month 4 makes LocalDate.of throw DateTimeException, which is logged, shown as a toast and
     * treated as false.
     */
    private fun isDateInFuture(): Boolean = with(binding) {
        val currentDate = LocalDate.now()
        val day = numberPickerProductDay.value
        val month = numberPickerProductMonth.value
        val year = numberPickerProductYear.value
        try {
            val pickedDate = LocalDate.of(year, month, day)
            if (openFrom == AddProductOpenFrom.SHOPPING_PLAN && pickedDate < currentDate.plusDays(
                    1
                )
            )
                false
            else
                true
        } catch (e: DateTimeException) {
            logger.log(LogErrorType.CustomError(e.toString()))
            messenger.show(getString(AppStrings.error_invalid_date))
            false
        }
    }

    private fun animateCreateType() = with(binding) {
        val transition = Fade().apply {
            duration = 450
            addTarget(linearLayoutProductCreateType)
        }
        // beginDelayedTransition must run before the visibility change so the fade captures the
        // before and after states; reversing the order would make the change without animation.
        TransitionManager.beginDelayedTransition(root, transition)
        linearLayoutProductCreateType.visibility =
            if (viewModel.isCreationTypeVisible) View.VISIBLE else View.GONE
    }

    private fun animateDatePicker() = with(binding) {
        val transition = Fade().apply {
            duration = 450
            addTarget(linearLayoutProductDatePicker)
        }
        TransitionManager.beginDelayedTransition(root, transition)
        linearLayoutProductDatePicker.visibility =
            if (viewModel.isDatePickerVisible) View.VISIBLE else View.GONE
    }

    /**
     * Writes the two mode flags into the view model first, because updateActionButtonText and
     * updateActionIcons read them. The back button shows in any non-default mode, while the add
     * layout and group box show only in the default mode; for AID_KIT the tag list follows the add
     * layout.
     */
    private fun setupFormVisibility(
        isCreationPrinetiaTypeVisible: Boolean,
        isDatePickerVisible: Boolean, isActionButtonEnabled: Boolean = true,
        isMoveToArchive: Boolean = false
    ) = with(binding) {
        viewModel.isCreationTypeVisible = isCreationPrinetiaTypeVisible
        viewModel.isDatePickerVisible = isDatePickerVisible
        updateActionButtonText()
        updateActionIcons()
        buttonProductAction.isEnabled = isActionButtonEnabled
        imageViewBackButton.visibility =
            if (isCreationPrinetiaTypeVisible || isDatePickerVisible || isMoveToArchive) {
                View.VISIBLE
            } else {
                View.GONE
            }
        linearLayoutProductAddLayout.visibility =
            if (!isCreationPrinetiaTypeVisible && !isDatePickerVisible && !isMoveToArchive) {
                View.VISIBLE
            } else {
                View.GONE
            }
        if (openFrom == AddProductOpenFrom.AID_KIT)
            recyclerViewTags.visibility =
                if (!isCreationPrinetiaTypeVisible && !isDatePickerVisible && !isMoveToArchive) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        linearLayoutProductCreateGroupBox.visibility =
            if (isCreationPrinetiaTypeVisible || isDatePickerVisible || isMoveToArchive) {
                View.GONE
            } else {
                View.VISIBLE
            }
        moveToArchiveD.visibility = if (isMoveToArchive) View.VISIBLE else View.GONE
        buttonProductAction.visibility = if (isMoveToArchive) {
            View.GONE
        } else {
            View.VISIBLE
        }

        when {
            isMoveToArchive -> {
                labelTwo.text = getString(AppStrings.move_to_archive_title)
                linearLayoutProductCreateType.visibility = View.GONE
                hideKeyboard(editTextProductName)
                editTextProductName.visibility = View.GONE
                inputLayoutProductName.visibility = View.GONE

                imageViewProductAction.visibility = View.GONE
            }

            isCreationPrinetiaTypeVisible -> {
                labelTwo.text = getString(AppStrings.create_group_title)
                // animateCreateType reads viewModel.isCreationTypeVisible, which was set to true
                // at the start of this method, so the fade shows the creation panel.
                animateCreateType()
                linearLayoutProductCreateType.visibility = View.VISIBLE
                editTextProductName.visibility = View.VISIBLE
                inputLayoutProductName.visibility = View.VISIBLE
                moveToArchiveD.visibility = View.GONE

                editTextProductName.requestFocus()
                showKeyboard(editTextProductName)
            }

            else -> {
                linearLayoutProductCreateType.visibility = View.GONE
                hideKeyboard(editTextProductName)
                editTextProductName.visibility = View.GONE
                inputLayoutProductName.visibility = View.GONE
                moveToArchiveD.visibility = View.GONE
            }
        }

        // Set last so the date picker follows its flag whatever the when branch above did to the
        // surrounding views.
        linearLayoutProductDatePicker.visibility = if (isDatePickerVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateActionButtonText() = with(binding) {
        // First match wins. An open picker or creation form always reads save. An editable item
        // with formFlag set reads return, one without it reads save, and a new item reads save for
        // SHOPPING_PLAN and add otherwise.
        val text = when {
            viewModel.isDatePickerVisible -> getString(AppStrings.action_save)
            viewModel.isCreationTypeVisible -> getString(AppStrings.action_save)
            viewModel.isEditable && viewModel.formFlag -> getString(AppStrings.action_return)
            viewModel.isEditable && !viewModel.formFlag -> getString(AppStrings.action_save)
            openFrom == AddProductOpenFrom.SHOPPING_PLAN -> getString(AppStrings.action_save)
            else -> getString(AppStrings.action_add)
        }
        buttonProductAction.text = text
    }

    private fun updateActionIcons() = with(binding) {
        when {
            // formFlag takes precedence over isEditable. With isEditable, AID_KIT uses the action
            // icon as a basket button, and other openFrom values show the separate delete image in
            // its place.
            viewModel.formFlag -> {
                imageViewProductAction.setImageResource(DrawableIds.ic_delete)
                labelTwo.text = getString(AppStrings.edit_product_title)
                imageViewProductAction.visibility = View.VISIBLE
            }

            viewModel.isEditable -> {
                imageViewProductAction.setImageResource(DrawableIds.ic_24_basket)
                labelTwo.text = getString(AppStrings.edit_product_title)
                if (openFrom == AddProductOpenFrom.AID_KIT) {
                    imageViewProductAction.visibility = View.VISIBLE
                    imageViewProductDelete.visibility = View.GONE
                } else {
                    imageViewProductAction.visibility = View.GONE
                    imageViewProductDelete.visibility = View.VISIBLE
                }
            }

            else -> {
                labelTwo.text = getString(AppStrings.add_product_title)
                imageViewProductAction.visibility = View.GONE
            }
        }
    }

    private fun setupTagsRecycler() = with(binding) {
        val recycler = recyclerViewTags
        groupAdapter = SelectableAdapter(true, true, ::onTagSelected)

        // The stored group ids are taken from the arguments before any groups load, so
        // restoreTagSelection in onTagsLoaded can turn them into tag positions.
        viewModel.selectedGroupIds = viewModel.productArgs?.groupIds ?: listOf()

        recycler.adapter = groupAdapter
        context?.let {
            recycler.addItemDecoration(SpacingDecoration(it))
            // A wrapping row flexbox lets tags of different widths flow onto several lines.
            recycler.layoutManager = FlexboxLayoutManager(it, FlexDirection.ROW, FlexWrap.WRAP)
        }

        val header = getString(AppStrings.tags_header)
        val footer = getString(AppStrings.tags_footer)

        groupAdapter.setHeaderText(header)
        groupAdapter.setFooterText(footer)
        groupAdapter.setOnItemSelectedListener(object : SelectableAdapter.OnItemSelectedListener {
            override fun onItemSelected(position: Int, expandableView: View?, list: MutableList<Int>) {
                // Only a click on the last position reacts. The header and footer texts are
                // swapped depending on whether the list passed in is longer than the group count,
                // the recycled view pool is cleared so no view keeps old text, and the item count
                // is reset to refresh the list.
                if (position == list.size - 1) {
                    recycler.recycledViewPool.clear()
                    if (list.size > viewModel.prinetiaGroups.size) {
                        groupAdapter.setHeaderText(header)
                        groupAdapter.setFooterText(footer)
                        (expandableView as? TextView)?.text = header
                    } else {
                        groupAdapter.setHeaderText(footer)
                        groupAdapter.setFooterText(header)
                        (expandableView as? TextView)?.text = footer
                    }
                    groupAdapter.setItemCount(viewModel.tags.size)
                }
            }
        })
    }

    /**
     * Maps stored group ids to positions in prinetiaGroups; ids not present there are dropped.
     */
    private fun restoreTagSelection() {
        // Example: groups with ids [7, 9, 12] and selected ids [12, 7, 40] give positions [0, 2].
        val selectedIndices = viewModel.prinetiaGroups
            .mapIndexedNotNull { index, item -> if (viewModel.selectedGroupIds.contains(item.id)) index else null }
            .toMutableList()

        groupAdapter.setSelectedIndexes(selectedIndices)
    }

    private fun observeViewModelData() = with(productsViewModel) {
        productsLiveDataView.observe(viewLifecycleOwner) { newData ->
            val selected = (newData as List<PrinetiaData>).flatMap { item ->
                item.products.filter { product ->
                    productIds.contains(product.id)
                }
            }.toMutableList()
            selectedProducts = listOf(viewModel.product)
        }

        // Any value on this stream goes to onArchiveConfirmed, which ignores the Boolean and
        // starts the move to the archive.
        messageLiveDataView.observe(viewLifecycleOwner, ObserverAdapter<Boolean> {
            onArchiveConfirmed(it)
        })

        resultLiveDataView.observe(viewLifecycleOwner, ObserverAdapter<Int> {
            onResetRequested(it)
        })

        moveLiveDataView.observe(viewLifecycleOwner) {
            onMoveToArchiveSuccess(it)
        }
        deleteLiveDataView.observe(viewLifecycleOwner) {
            onDeleteSuccess(it)
        }
        // Messages from AddProductViewModel reach this handler as well as showErrorOrDefault,
        // which observeViewModel registers on the same LiveData.
        viewModel.messageLiveDataView.observe(viewLifecycleOwner) {
            showSaveError(it)
        }
    }

    private fun measureTagWidth(text: String) =
        binding.textViewProductTitle.paint.measureText(text).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppStyles.AppBottomSheetTransparentBackgroundModalStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // skipCollapsed makes a drag down dismiss the sheet rather than stop it half open.
            behavior.state = 3
            behavior.skipCollapsed = true

            window?.let { w ->
                BottomSheetWindowBinder.attachWindowInsets(behavior, w)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CheckoutFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = viewModel.productArgs?.id ?: 0
        // The status is "new" when the arguments hold no id (0), "edit" when isEditProduct is set,
        // and "create" otherwise; onSaveClicked uses the same rule.
        val status = if (id == 0) {
            "new"
        } else if (isEditProduct) {
            "edit"
        } else {
            "create"
        }
        analytics.trackCategoryEvent(
            "tellera_bottomsheet_open",
            ParamPair("aid_kit_screen", telleraSource.label),
            ParamPair("bottomsheet_status", status),
            ParamPair("item_id", viewModel.productArgs?.id ?: 0)
        )

        // Order matters here. applyInitialArgs fills viewModel.product, date and quantity, which
        // fillData reads. setupTagsRecycler creates groupAdapter before observeViewModel can
        // deliver tags to it. The products observers are registered before productsViewModel.init
        // runs.
        applyInitialArgs()
        observeItemState()
        setupTagsRecycler()
        setupExpirationField()
        setupBuyDateField()

        binding.imageViewBackButton.setOnClickListener {
            onBackClick(it)
        }

        binding.imageViewProductAction.setOnClickListener {
            onRemoveClick(it)
        }

        binding.applyButton.setOnClickListener {
            onArchiveClick(it)
        }

        binding.cancelButton.setOnClickListener {
            onDeleteClick(it)
        }

        observeViewModelData()
        productsViewModel.init()
        updateActionIcons()
        setupSaveButton()
        setupEditButton()
        viewModel.loadPrinetia()
        observeViewModel()
        fillData()
        applyNavigationHints()
        // Rechecked after fillData has put text into the fields, because the watchers added by
        // setupTextWatchers are not yet attached.
        binding.buttonProductAction.isEnabled = isSaveEnabled()
        setupTextWatchers()

        if (openFrom == AddProductOpenFrom.SHOPPING_PLAN) {
            with(binding) {
                analytics.trackEvent(
                    BottomSheetOpenEvent(
                        source.screen,
                        (productArgs as TelleraProductArgs).id,
                        if (isEditProduct) "edit" else "create",
                        telleraSource.label
                    )
                )
                labelTwo.text = getString(AppStrings.shopping_plan_add_title)
                inputLayoutExpirationProductDate.visibility = View.GONE
                inputLayoutProductComment.visibility = View.GONE
                recyclerViewTags.visibility = View.GONE
                textViewAddMore.visibility = View.GONE
                iconViewAddMore.visibility = View.GONE
                inputLayoutBuyProductDate.visibility = View.VISIBLE
                buttonProductAction.text = getString(AppStrings.action_save)
                imageViewProductDelete.setOnClickListener {
                    onImageDeleteClick(it)
                }

                // A new shopping plan entry starts with an empty count, so the user has to enter
                // one before save is enabled.
                if (!isEditProduct) editTextProductCount.text?.clear()
                // A second observer on the same result LiveData: alongside the tag collapse, each
                // value also sets the button state.
                viewModel.resultLiveDataView.observe(viewLifecycleOwner) { setSaveEnabledChanged(it) }
                if (isEditProduct) {
                    labelTwo.text = getString(AppStrings.shopping_plan_edit_title)
                }
            }
        }
        applyNavigationBarPadding(binding.root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Copies the typed count and the picked date back onto the argument object. Example: "12" sets
     * quantity to 12, while an empty field or one that fails isValidNumber leaves the old
     * quantity. The object is posted only for a new SHOPPING_PLAN entry when observeItemState has
     * not already handled ADD or DELETE.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val args = productArgs as? TelleraProductArgs
        val newQuantity = binding.editTextProductCount.text.toString()

        if (newQuantity.isNotEmpty() && newQuantity.isValidNumber() && args != null) {
            args.quantity = newQuantity.toInt()
        }
        args?.date = viewModel.date

        if (openFrom == AddProductOpenFrom.SHOPPING_PLAN && !isEditProduct && !actionTaken && args != null) {
            router.resultBuffer.getResultFlow<TelleraProductArgs>(
                TelleraProductArgs::class.java.name,
                SHOPPING_PLAN_TAG
            )
                .post(ResultEvent(args))
        }
    }

    companion object {
        private const val IS_EDIT_PRODUCT = "is_edit_product"
        private const val IS_ARCHIVED_FLAG = "is_archived_product"
        private const val OPEN_FROM = "openFrom"
        private const val TELLERA_SOURCE = "tellera_source"
        private const val SOURCE = "source"
        private const val PRODUCT_INDEXES = "product_indexes"
        private const val SHOPPING_PLAN_TAG = "AlviDexFragment:callback"
        private const val SHOPPING_PLAN_ADD_TAG = "AlviDexFragment:add_product"
        private const val SHOPPING_PLAN_DELETE_TAG = "AlviDexFragment:delete_product"
        private const val ADD_PRODUCT_KEY = "add_product"

        /**
         * page is put under the child navigation scope key, and productArgs may be null, in which
         * case the form starts from defaults.
         */
        fun create(
            page: String,
            isEditProduct: Boolean,
            productArgs: TelleraProductArgs?,
            openFrom: AddProductOpenFrom,
            isArchived: Boolean,
            telleraSource: MainScreenTab,
            source: Source
        ) = AddProductBottomSheet().apply {
            // The archived flag is stored under the same key as IS_ARCHIVED_FLAG, which isArchived
            // reads.
            arguments = bundleOf(
                "ChildNavigation:scope_name" to page,
                IS_EDIT_PRODUCT to isEditProduct,
                ADD_PRODUCT_KEY to productArgs,
                "is_archived_product" to isArchived,
                OPEN_FROM to openFrom,
                TELLERA_SOURCE to telleraSource,
                SOURCE to source
            )
        }
    }

    /**
     * Koin hands these to the view model definition by position, so the order must match what that
     * definition reads.
     */
    private fun createSelectorWithArgs() = parametersOf(
        isEditProduct,
        productArgs,
        openFrom,
    )

    private fun createProductSelector() = parametersOf(
        productIndexes,
        isArchived
    )

    /**
     * Same choice of text as showErrorOrDefault, but it passes resource ids to the helper instead
     * of resolved strings.
     */
    private fun showSaveError(message: String?) {
        if (message == null) {
            val context = context
            if (context != null && context.isNetworkAvailable) {
                messenger.showStringRes(AppStrings.error_generic)
            } else {
                messenger.showStringRes(AppStrings.error_no_connection)
            }
        } else {
            messenger.show(message)
        }
    }

    /**
     * Does nothing when there are no product args. Example: an args quantity of 0 or less becomes
     * 1, and 3 stays 3. formFlag mirrors the args' archived flag, which later switches the action
     * button to return and the icon to delete.
     */
    private fun applyInitialArgs() = viewModel.productArgs?.let { args ->
        val quantity = if (args.quantity > 0) args.quantity else 1
        viewModel.product = PrinetiaProduct(
            args.id,
            args.catalogueId,
            args.name,
            args.name,
            quantity,
            args.date,
            args.description,
            args.comment,
            null,
            args.isArchived,
            false
        )
        viewModel.name = args.name
        viewModel.formFlag = args.isArchived
        viewModel.date = args.date
        viewModel.quantity = quantity
        viewModel.tag = args.comment
    }

    private fun observeItemState() = with(viewModel) {
        navigationLiveDataView.observe(viewLifecycleOwner) { state ->
            actionTaken = true
            when (state) {
                CartAction.ADD -> {
                    // The ADD result carries the product id under the add tag before navigating;
                    // the screen change then depends on source.
                    router.resultBuffer.getResultFlow<Int>(Int::class.javaObjectType.name, SHOPPING_PLAN_ADD_TAG)
                        .post(ResultEvent(product.id))
                    when (source) {
                        Source.TABLETNICA -> {
                            // For TABLETNICA, two back stack entries are popped when opened from
                            // the LIST tab and one otherwise.
                            if (telleraSource == MainScreenTab.LIST) {
                                getFragmentManager()?.popBackStack()
                            }
                            getFragmentManager()?.popBackStack()
                        }

                        Source.SHOPPING_PLAN -> {
                            router.navigate(Screens.sourceScreen(source))
                        }

                        Source.TELLERA -> {
                            router.navigate(Screens.telleraScreen())
                        }

                        else -> {
                            getFragmentManager()?.popBackStack()
                        }
                    }
                    dismiss()
                }

                CartAction.DELETE -> {
                    // DELETE posts the whole product under the delete tag, navigates to the source
                    // screen and closes the sheet.
                    router.resultBuffer.getResultFlow<PrinetiaProduct>(
                        PrinetiaProduct::class.java.name,
                        SHOPPING_PLAN_DELETE_TAG
                    ).post(ResultEvent(product))
                    router.navigate(Screens.sourceScreen(source))
                    dismiss()
                }

                else -> {}
            }
        }
    }

    private fun onBackClick(view: View) =
        if (viewModel.isDatePickerVisible) closeDatePicker() else resetToViewMode()

    private fun onRemoveClick(view: View) {
        // An item that is not archived gets the archive confirmation view first; an archived one
        // is deleted at once, after an analytics event.
        if (!viewModel.formFlag) {
            setupFormVisibility(false, false, isMoveToArchive = true)
        } else {
            analytics.trackCategoryEvent("tellera_item_deleted", ParamPair("item_id", viewModel.product.id))
            productsViewModel.postDelete()
        }
    }

    private fun onArchiveClick(view: View) {
        productsViewModel.moveToArchive(productsViewModel.selectedProducts)
    }

    private fun onDeleteClick(view: View) {
        analytics.trackCategoryEvent("tellera_item_deleted", ParamPair("item_id", viewModel.product.id))
        productsViewModel.postDelete()
    }

    private fun setSaveEnabledChanged(enabled: Boolean) = with(binding) {
        // A true value from the view model enables the button even when the local rules fail.
        buttonProductAction.isEnabled = enabled || isSaveEnabled()
    }

    private fun closeDatePicker() {
        // The argument is evaluated while isDatePickerVisible is still true, so isSaveEnabled
        // gives true here; the call on the next line, made after setupFormVisibility cleared the
        // flag, sets the real state.
        setupFormVisibility(false, false, isSaveEnabled())
        updateButtonState(isSaveEnabled())
    }

    private fun resetToViewMode() = with(binding) {
        hideSoftKeyboard(root)
        setupFormVisibility(false, false)
        updateButtonState(isSaveEnabled())
    }

    private fun showCreateForm() = setupFormVisibility(true, false, true, false)

    private fun updateButtonState(isActionButtonEnabled: Boolean) = with(binding) {
        updateActionButtonText()
        updateActionIcons()
        buttonProductAction.isEnabled = isActionButtonEnabled
    }

    private fun setupEditButton() = with(binding) {
        linearLayoutProductCreateGroupBox.setOnClickListener { onEditClick(it) }
        updateActionButtonText()
    }

    private fun onEditClick(view: View) {
        showCreateForm()
    }

    /**
     * Returning true from the touch listener consumes every event, so the field never takes focus
     * or opens the keyboard: a press opens the picker, and the release calls performClick so click
     * handling and accessibility still see a click.
     */
    private fun setupBuyDateField() = with(binding) {
        editTextBuyProductDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                buttonProductAction.isEnabled = isSaveEnabled()
            }
        })
        editTextBuyProductDate.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        enterEditMode()
                    }
                    MotionEvent.ACTION_UP -> {
                        v.performClick()
                    }
                }
                return true
            }
        })
    }

    /**
     * Same handling as the purchase date field: text changes recheck the save rules, and a touch
     * opens the picker without focusing the field.
     */
    private fun setupExpirationField() = with(binding) {
        editTextExpirationProductDate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                buttonProductAction.isEnabled = isSaveEnabled()
            }
        })
        editTextExpirationProductDate.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        enterEditMode()
                    }
                    MotionEvent.ACTION_UP -> {
                        v.performClick()
                    }
                }
                return true
            }
        })
    }

    private fun enterEditMode() = with(binding) {
        // The flag is set first, so the label text and isSaveEnabled both see the picker as open;
        // isSaveEnabled then returns true, so the button can confirm a date.
        viewModel.isDatePickerVisible = true
        hideSoftKeyboard(root)
        updateActionButtonText()
        buttonProductAction.isEnabled = isSaveEnabled()
        if (openFrom == AddProductOpenFrom.AID_KIT)
            labelTwo.text = getString(AppStrings.expiration_date_title)
        else {
            labelTwo.text = getString(AppStrings.purchase_date_title)
            numberPickerProductDay.visibility = View.VISIBLE
        }
        animateDatePicker()
        imageViewBackButton.visibility = View.VISIBLE
        linearLayoutProductAddLayout.visibility = View.GONE
        recyclerViewTags.visibility = View.GONE
        linearLayoutProductCreateGroupBox.visibility = View.GONE
        imageViewProductAction.visibility = View.GONE
        val tempDayPicker = numberPickerProductDay
        val tempMonthPicker = numberPickerProductMonth
        val tempYearPicker = numberPickerProductYear
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, hence the + 1 wherever it is compared with the 1-based
        // month picker.
        val currentMonth = calendar.get(Calendar.MONTH)
        tempDayPicker.minValue = 1
        // The first day range comes from the current month; the month listener recomputes it for
        // the picked month and year.
        tempDayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        tempDayPicker.value = calendar.get(Calendar.DAY_OF_MONTH) + 1
        tempMonthPicker.minValue = 1
        tempMonthPicker.maxValue = 12
        if (openFrom == AddProductOpenFrom.AID_KIT) {
            tempMonthPicker.value = calendar.get(Calendar.MONTH) + 1
            tempYearPicker.value = currentYear
        }
        tempYearPicker.minValue = currentYear
        // Years run from the current year to four years ahead.
        tempYearPicker.maxValue = currentYear + 4
        // The month and year start from the stored date when there is one, and from the current
        // month and year otherwise.
        tempMonthPicker.value = viewModel.date?.monthValue ?: (calendar.get(Calendar.MONTH) + 1)
        tempYearPicker.value = viewModel.date?.year ?: currentYear
        numberPickerProductDay.setOnValueChangedListener { _, _, _ ->
            buttonProductAction.isEnabled = isDateInFuture()
        }
        numberPickerProductMonth.setOnValueChangedListener { _, _, newVal ->
            tempDayPicker.maxValue =
                GregorianCalendar(tempYearPicker.value, newVal - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
            buttonProductAction.isEnabled = isDateInFuture()
            // A first aid kit item cannot expire in a past month of the current year
            if (openFrom == AddProductOpenFrom.AID_KIT && numberPickerProductYear.value == currentYear) {
                // Example: with a 0-based current month of 5, picking month 4 in the current year
                // snaps back to 6.
                if (newVal < currentMonth + 1) {
                    numberPickerProductMonth.value = currentMonth + 1
                }
            }
        }
        numberPickerProductYear.setOnValueChangedListener { _, _, newVal ->
            buttonProductAction.isEnabled = isDateInFuture()
            // The same snap as in the month listener runs when the year is changed back to the
            // current year with an earlier month selected.
            if (openFrom == AddProductOpenFrom.AID_KIT && currentYear == newVal) {
                if (numberPickerProductMonth.value < currentMonth + 1) {
                    numberPickerProductMonth.value = currentMonth + 1
                }
            }
        }
    }

    private fun applyDateSelection() = with(binding) {
        // The day range follows the chosen month and year, so a day past the month's end (the
        // hidden day of the aid kit, or a year change from Feb 29) becomes the month's last day.
        numberPickerProductDay.maxValue =
            GregorianCalendar(numberPickerProductYear.value, numberPickerProductMonth.value - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        // Both text fields are written even though only one is visible for a given openFrom.
        // Example: month 3, day 7 gives "03" and fills (03, year) and (7, 03, year).
        val month = String.format(Locale.ROOT, "%02d", numberPickerProductMonth.value)
        editTextExpirationProductDate.setText(
            getString(AppStrings.date_month_year, month, numberPickerProductYear.value)
        )
        editTextBuyProductDate.setText(
            getString(
                AppStrings.date_day_month_year,
                numberPickerProductDay.value,
                month,
                numberPickerProductYear.value
            )
        )
        // The day was clamped above, so the three values form a valid date. closeDatePicker runs
        // after this, so the picker flag is still set while the date is written.
        viewModel.date = LocalDate.of(
            numberPickerProductYear.value,
            numberPickerProductMonth.value,
            numberPickerProductDay.value
        )
        closeDatePicker()
    }

    private fun saveTitleOnly() = with(binding) {
        // A null text gives an empty title, which is still passed to createGroup.
        val title = editTextProductName.text?.toString() ?: ""
        viewModel.createGroup(title)
        viewModel.isCreationTypeVisible = false
        resetToViewMode()
        hideSoftKeyboard(root)
    }

    private fun setupSaveButton() = with(binding) {
        buttonProductAction.isEnabled = isSaveEnabled()
        // All saving goes through onReturnClick, which logs a return for archived editable items
        // before it dispatches.
        buttonProductAction.setOnClickListener { onReturnClick(it) }
        updateActionButtonText()
    }

    private fun onReturnClick(view: View) {
        if (viewModel.isEditable && viewModel.formFlag) {
            analytics.trackCategoryEvent("tellera_item_returned", ParamPair("item_id", viewModel.product.id))
        }
        onSaveClicked()
    }

    private fun isSaveEnabled(): Boolean = with(binding) {
        // && binds tighter than ||, so the result is (groups, expiration date, count and title all
        // filled) OR the shopping plan rule (buy date, count and groups). Example: a shopping plan
        // form with no title but a buy date, count "2" and one group passes. When both rules fail,
        // the result is whether the date picker is open.
        val pickedDate = openFrom == AddProductOpenFrom.SHOPPING_PLAN &&
            (editTextBuyProductDate.text?.isNotBlank() == true &&
                editTextProductCount.text?.isNotBlank() == true &&
                viewModel.selectedGroupIds.isNotEmpty())
        if (viewModel.selectedGroupIds.isNotEmpty()
            && editTextExpirationProductDate.text?.isNotBlank() == true
            && editTextProductCount.text?.isNotBlank() == true
            && editTextProductTitle.text?.isNotBlank() == true || pickedDate
        ) {
            true
        } else viewModel.isDatePickerVisible
    }

    private fun setupTextWatchers() = with(binding) {
        editTextProductTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.buttonProductAction.isEnabled = isSaveEnabled()
            }
        })
        editTextProductCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The count must not start with zero
                if (!s.isNullOrEmpty() && s.first() == '0') {
                    binding.editTextProductCount.text?.clear()
                }
            }

            override fun afterTextChanged(s: Editable?) {
                binding.buttonProductAction.isEnabled = isSaveEnabled()
            }
        })
    }

    private fun onSaveClicked() {
        val id = viewModel.productArgs?.id ?: 0
        val analyticsStatus = if (id == 0) {
            // The extra new-item event is sent only when the arguments hold no id; the status then
            // follows the same rule as in onViewCreated.
            analytics.trackCategoryEvent("tellera_new_item_saved")
            "new"
        } else if (isEditProduct) {
            "edit"
        } else {
            "create"
        }
        analytics.trackCategoryEvent(
            "tellera_item_added_to_group",
            ParamPair("bottomsheet_status", analyticsStatus),
            ParamPair("item_id", viewModel.productArgs?.id ?: 0)
        )

        // The open mode decides what saving means: the picker confirms the date, the creation form
        // creates a group, and otherwise the product itself is saved.
        if (viewModel.isDatePickerVisible) applyDateSelection()
        else if (!viewModel.isCreationTypeVisible) saveProduct()
        else saveTitleOnly()
    }

    private fun saveProduct() {
        with(binding) {
            // The button is disabled before any work so a second tap cannot start another save;
            // view model results or later edits enable it again.
            buttonProductAction.isEnabled = false
            if (viewModel.formFlag) {
                // An archived item is restored: the flag is cleared, the product is moved to the
                // selected groups and submitSelection is asked to close afterwards.
                viewModel.formFlag = false
                viewModel.moveSelectedProducts(viewModel.selectedGroupIds)
                viewModel.submitSelection(closeAfterSave = true)
            } else {
                try {
                    // An empty or out-of-range count makes toInt throw, which shows a toast and
                    // returns before tag and name are read and before anything is saved.
                    viewModel.quantity = editTextProductCount.text?.toString()?.toInt() ?: 0
                    viewModel.tag = phoneInput.text?.toString() ?: ""
                    viewModel.name = editTextProductTitle.text?.toString() ?: ""
                } catch (e: NumberFormatException) {
                    messenger.show(getString(AppStrings.error_invalid_quantity))
                    return
                }
                // Existing items are moved to the selected groups; new ones are added to them.
                if (viewModel.isEditable) {
                    viewModel.moveSelectedProducts(viewModel.selectedGroupIds)
                } else {
                    viewModel.addSelectedProducts(viewModel.selectedGroupIds)
                }
                if (openFrom == AddProductOpenFrom.SHOPPING_PLAN) {
                    analytics.trackEvent(
                        ProductSaveEvent(
                            source.screen,
                            (productArgs as TelleraProductArgs).id,
                            if (isEditProduct) "edit" else "create",
                            telleraSource.label
                        )
                    )
                }
            }
        }
    }

    private fun onResetRequested(value: Int) {
        // Any value returns the form to its default mode; the number is not read.
        setupFormVisibility(false, false)
    }

    private fun onArchiveConfirmed(isConfirmed: Boolean) {
        analytics.trackCategoryEvent("tellera_item_archived", ParamPair("item_id", viewModel.product.id))
        productsViewModel.postMove()
    }

    private fun onDeleteSuccess(unit: Unit) {
        // Posts the product id under the delete key, then navigates to the tellera screen and
        // closes the sheet; onMoveToArchiveSuccess below does the same under the archive key.
        router.resultBuffer
            .getResultFlow<Int>(Int::class.javaObjectType.name, "FirstAidKitMainFragment:delete_product")
            .post(ResultEvent(viewModel.product.id))

        router.navigate(Screens.telleraScreen())
        dismiss()
    }

    private fun onMoveToArchiveSuccess(unit: Unit) {
        router.resultBuffer
            .getResultFlow<Int>(Int::class.javaObjectType.name, "FirstAidKitMainFragment:move_to_archive")
            .post(ResultEvent(viewModel.product.id))

        router.navigate(Screens.telleraScreen())
        dismiss()
    }

    private fun trackCategoryClick(category: String) {
        analytics.trackCategoryEvent("tellera_category_clicked", ParamPair("category_name", category))
    }

    /**
     * Adapter positions and group ids are updated separately. The adapter gets the toggled
     * position list, and with single selection the item is toggled in the adapter as well; only
     * positions below prinetiaGroups.size change selectedGroupIds. Example: with 3 groups,
     * position 3 is the extra trailing tag and leaves the ids as they are.
     */
    private fun onTagSelected(index: Int, categoryName: String, isMultiSelected: Boolean, selectedIndexes: List<Int>) {
        trackCategoryClick(categoryName)
        val updatedIndexes = selectedIndexes.toMutableList()
        updatedIndexes.toggleListItem(index)
        groupAdapter.setSelectedIndexes(updatedIndexes)
        if (!isMultiSelected) groupAdapter.toggleItem(index)

        if (index < viewModel.prinetiaGroups.size) {
            val updatedList = viewModel.selectedGroupIds.toMutableList()
            updatedList.toggleListItem(viewModel.prinetiaGroups[index].id)
            viewModel.selectedGroupIds = updatedList
        }
        binding.buttonProductAction.isEnabled = isSaveEnabled()
    }

    /**
     * Adds rather than replaces: every group with the given name is appended by position and by id
     * unless already present. Example: positions [1] and a match at 1 and 4 give [1, 4].
     */
    private fun selectTagsByName(newTag: String) {
        val newSelection = groupAdapter.getSelectedIndexes().toMutableList()
        viewModel.prinetiaGroups.forEachIndexed { index, prinetiaData ->
            if (prinetiaData.name == newTag && index !in newSelection) newSelection.add(index)
        }
        groupAdapter.setSelectedIndexes(newSelection)
        val updatedIndexes = viewModel.selectedGroupIds.toMutableList()
        viewModel.prinetiaGroups.forEach { data ->
            if (data.name == newTag && data.id !in updatedIndexes) {
                updatedIndexes.add(data.id)
            }
        }
        viewModel.selectedGroupIds = updatedIndexes
    }

    private fun onImageDeleteClick(view: View) {
        // Only reachable for SHOPPING_PLAN, where this listener is set; the hard cast needs
        // non-null TelleraProductArgs.
        val id = (productArgs as TelleraProductArgs).catalogueId.toString()
        // The event is sent before the product is deleted.
        analytics.trackEvent(ImageDeleteEvent(id))
        viewModel.deleteProduct()
    }
}
