/*
 * Shows one subscription order in detail: a two-line toolbar title, two info cards, delivery
 * details, a positions list with a cost footer, and an order history list, with a segmented
 * control switching between the two lists. The order id comes from the arguments set by
 * newInstance and is passed to the view model, whose state flow drives the screen: Loading shows a
 * progress bar, Loaded binds the order, and Error and Done leave through the shared navigator.
 * bindSubscription stores the order id and the history total in fields that the cancel dialog's
 * result handler reads later, so a cancel result arriving before the first Loaded state uses their
 * zero defaults. Clicks lead to a product screen, the profile history tab, an edit screen, the
 * profile screen or the rules document.
 */
package talvirio.detail

import android.graphics.Typeface
import android.icu.text.DecimalFormat
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.time.format.DateTimeFormatter

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import subscription.analytics.SubscriptionCanceledEvent
import offers.subscription2.TalviRioBaseFragment
import app.command.ShowHistoryCommand
import app.command.ShowTabOnMainCommand
import app.router.CommandRouter
import app.format.DateFormatUtils
import app.format.getChildNavigation as lazyTabNavigator
import app.binding.TalviRioContentBinding
import offers.TalviRioCancelDialogFragment as SubscriptionDeactivationDialog
import app.ui.common.getContextDrawable
import font.FontLoader
import history.OrderHistoryAdapter
import app.webapp.SnackbarShower
import app.offer3.OfferNavigator
import ui.order.OrderPositionsAdapter
import app.offer4.ScreensInfo
import routing.compose.getTabRouter as findTabRouter
import app.resources.StringResources
import navigation.screens.ScreenFactories
import app.navigation4.Navigator
import app.navigation4.ResultEvent
import app.ui.PriceFormatter
import app.ui.SpanText
import app.ui.SpanUtils
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.FontResources
import app.utils.UrlUtils2
import ru.sylalio.lanmenix.core.data.prinetia.model.TalviRioRepo
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderHistoryRepo
import ru.sylalio.lanmenix.core.data.prinetia.model.OrderPositionRepo
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import app.navigation4.getResultFlow
import app.talvirio.*
import navigation.screens.createSubscriptionDetailScreen

class TalviRioDetailFragment :
    TalviRioBaseFragment<TalviRioContentBinding>() {

    companion object {
        /**
         * Key under which newInstance stores the order id and orderIdArg reads it back, so both
         * must use this same constant.
         */
        private const val OFFERS_SUBSCRIPTION_DETAIL_ARG_ORDER_ID =
            "offers_subscription_detail_fragment : order_id"
        private const val SUBSCRIPTION_RULES_PDF_URL =
            "www.pharmacy.example/upload/press/%D0%9F%D1%80%D0%B0%D0%B2%D0%B8%D0%BB%D0%B0_%D1%81%D0%B5%D1%80%D0%B2%D0%B8%D1%81_%D0%BF%D0%BE%D0%B4%D0%BF%D0%B8%D1%81%D0%BA%D0%B8_%D0%BF%D1%80%D0%BE%D0%BC%D0%BE%D0%BA%D0%BE%D0%B4.pdf"

        /**
         * This is the only place here that sets arguments; a fragment made with the bare
         * constructor has no id, and the first read of orderIdArg then throws.
         */
        fun newInstance(id: String): TalviRioDetailFragment =
            TalviRioDetailFragment().apply {
                arguments = bundleOf(OFFERS_SUBSCRIPTION_DETAIL_ARG_ORDER_ID to id)
            }
    }


    private val webAppOpener: SnackbarShower by inject()
    private val router: CommandRouter by inject()
    private val cartUseCase: OfferNavigator by inject()
    /**
     * Shared navigator used for screen changes, for exits on Error and Done, and for the result
     * buffer that carries the cancel notice.
     */
    private val sharedViewModel: Navigator by lazyTabNavigator()
    /**
     * The view model is built with orderIdArg as its parameter, so the arguments must already be
     * present when it is first accessed, which happens in onViewCreated.
     */
    private val viewModelLazy: TalviRioDetailViewModel by viewModel(
        parameters = { parametersOf(orderIdArg) }
    )

    /**
     * Taken from the last Loaded order and stays 0 until then; it is the id sent on the result
     * flow and reloaded after a cancel.
     */
    private var subscriptionId: Int = 0
    /**
     * Sum of the history amounts, not order.totalPrice; it is reported in the cancel analytics
     * event.
     */
    private var totalCost: Float = 0f

    /**
     * Read lazily and cached; a missing or non-String value makes requireNotNull throw
     * IllegalArgumentException.
     */
    private val orderIdArg: String by lazy {
        val orderId = arguments?.get(OFFERS_SUBSCRIPTION_DETAIL_ARG_ORDER_ID) as? String
        requireNotNull(orderId) { "Value for key $OFFERS_SUBSCRIPTION_DETAIL_ARG_ORDER_ID doesn't exist" }
    }

    /**
     * Built on first use and kept for the fragment's life, so a recreated view gets the same
     * adapter back and each bind replaces its items with setItems.
     */
    private val positionsAdapter: OrderPositionsAdapter by lazy {
        createPositionsAdapter()
    }
    private val historyAdapter: OrderHistoryAdapter by lazy { createHistoryAdapter() }

    /**
     * The count is left out when periodValue is 1 or less: (1, 3) passes "3 " to period_months,
     * and (2, 1) passes "" to period_weeks. Types other than 1, 2 and 3 give an empty string.
     */
    private fun periodText(periodType: Int, periodValue: Int): String {
        val n = if (periodValue <= 1) "" else "$periodValue "
        return when (periodType) {
            1 -> getString(StringResources.period_months, n)
            2 -> getString(StringResources.period_weeks, n)
            3 -> getString(StringResources.period_days, n)
            else -> ""
        }
    }

    private fun createHistoryAdapter(): OrderHistoryAdapter =
        OrderHistoryAdapter { navigateToOrderHistory(it) }

    private fun createPositionsAdapter(): OrderPositionsAdapter =
        OrderPositionsAdapter(service, ::onPositionClicked)


    /**
     * Switches to the profile tab and chains a history command; an orderId that is not an integer
     * passes a null id.
     */
    private fun navigateToOrderHistory(repo: OrderHistoryRepo) {
        router.execute(
            ShowTabOnMainCommand(
                ShowTabOnMainCommand.Tab.PROFILE,
                next = ShowHistoryCommand(
                    id = repo.orderId.toIntOrNull(),
                    afterOrderSubscription = true,
                ),
            ),
        )
    }

    /**
     * Opens the product screen through the current tab's router with the default source,
     * converting the product id with toInt.
     */
    private fun onPositionClicked(repo: OrderPositionRepo) {
        findTabRouter()
            .navigate(
                cartUseCase.productScreen(
                    ScreensInfo.OfferScreen(
                        repo.productId.toInt(),
                        source = Source.DEFAULT
                    )
                )
            )
    }

    /**
     * Runs on every Loaded state, so it resets items, texts, icons and listeners from scratch each
     * time.
     */
    private fun bindSubscription(order: TalviRioRepo) {
        setToolbarTitle(order)
        subscriptionId = order.id
        // For example, history amounts 300 and 450 give 750f, and an empty history gives 0f.
        totalCost = (order.history.sumOf { it.amount }).toFloat()
        positionsAdapter.setItems(order.positions)
        historyAdapter.setItems(order.history)
        val isOrdersEmpty = order.history.isEmpty()
        // "0.##" keeps at most two fraction digits and drops trailing zeros: 1250.50 becomes
        // "1250.5" and 990.0 becomes "990".
        val totalPriceText = DecimalFormat("0.##").format(order.totalPrice)
        // For example, positions 120×2 and 80×1 give 320.0; this subtotal is computed here and is
        // separate from order.totalPrice, which is shown as the result.
        val positionsCost = order.positions.sumOf {
            (it.price * it.quantity).toDouble()
        }
        val positionsCostFormatted = PriceFormatter.formatPrice(context, positionsCost)

        val deliveryCost = order.deliveryPrice
        val deliveryCostFormatted = PriceFormatter.formatPrice(context, deliveryCost)

        val allowCancel = order.isEditable

        // The content layout is shown only for editable orders.
        binding.contentLayout.setVisibility(if (allowCancel) View.VISIBLE else View.GONE)
        binding.firstCard.apply {
            setPrimaryLabel(getString(StringResources.offers_subscription_period_label))
            setPrimaryDescription(periodText(order.periodType, order.periodValue))
            setSecondaryLabel(getString(StringResources.offers_subscription_next_delivery_label))
            setSecondaryDescription(
                DateFormatUtils.formatShortDotDate(order.nextDeliveryDate)
            )
            setPrimaryIcon(getContextDrawable(DrawableIds.ic_repeat))
            setSecondaryIcon(getContextDrawable(DrawableIds.ic_calendar))
            // The edit icon appears only for editable orders, while the click handler below is
            // attached in both cases.
            if (order.isEditable) {
                setActionIcon(getContextDrawable(DrawableIds.ic_edit))
            } else {
                setActionIcon(null)
            }

            setActionIconClick { onActionIconClick(order) }
        }
        binding.secondCard.apply {
            setPrimaryLabel(getString(StringResources.offers_subscription_recipient_label))
            setSecondaryLabel(getString(StringResources.offers_subscription_payment_label))
            setPrimaryDescription("${order.recipientName}, ${order.recipientPhone}")
            setSecondaryDescription(order.paymentType)
            setPrimaryIcon(getContextDrawable(DrawableIds.ic_user))
            setSecondaryIcon(getContextDrawable(DrawableIds.ic_card))
        }
        binding.deliveryView.apply {
            // A non-empty pharmacy name means pickup at that pharmacy with its working hours; an
            // empty name means home delivery to the address.
            if (order.pharmacyName.length > 0) {
                showPickupPoint(order.pharmacyName, order.address, order.pharmacyWorkTime)
            } else
                showHomeDelivery(order.address, order.deliveryTime)
        }
        // The segmented control appears only when there is history, so an order without history
        // always stays on the positions view.
        binding.tableHeaderTalviRioDetailSegmentedControlView.setVisibility(if (!isOrdersEmpty) View.VISIBLE else View.GONE)
        // The list shows only when there are positions and segment 0 is selected, so a rebind
        // keeps the history view if the user switched to it.
        binding.positionsTalviRioDetailRecyclerView.setVisibility(if (order.positions.isNotEmpty() && binding.tableHeaderTalviRioDetailSegmentedControlView.selected == 0) View.VISIBLE else View.GONE)
        binding.tableHeaderTalviRioDetailSegmentedControlView.setOnSegmentChanged { onSegmentChanged(it) }
        binding.detailTotalAmountFooterView.apply {
            setPositionCostValue(positionsCostFormatted)
            setDeliveryCostValue(deliveryCostFormatted)
            setResultCostValue(getString(StringResources.offers_subscription_total_cost, totalPriceText))
            setAnnotationVisibility(true)
        }
    }

    /**
     * Opens the screen built from externalId, not from the numeric order id.
     */
    private fun onActionIconClick(repo: TalviRioRepo) {
        sharedViewModel.navigateTo(
            ScreenFactories.createSubscriptionDetailScreen(repo.externalId)
        )
    }

    /**
     * Segment 0 shows the positions and the footer; any other value shows the history. Unlike
     * bindSubscription, this does not check whether the positions are empty.
     */
    private fun onSegmentChanged(segment: Int) {
        val isOptions = segment == 0
        binding.positionsTalviRioDetailRecyclerView.setVisibility(if (isOptions) View.VISIBLE else View.GONE)
        binding.detailTotalAmountFooterView.setVisibility(if (isOptions) View.VISIBLE else View.GONE)
        binding.historyTalviRioDetailRecyclerView.setVisibility(if (isOptions) View.GONE else View.VISIBLE)
    }

    /**
     * Обрабатывает результат окна отмены подписки.
     * @param requestKey Ключ результата.
     * @param result Результат - отменена ли подписка.
     */
    private fun onDeactivationResult(requestKey: String, result: Bundle) {
        // A missing key counts as not cancelled, and nothing else happens.
        val isDeactivatedResult: Boolean =
            result.getBoolean(SubscriptionDeactivationDialog.deactivatedResultKey, false)

        if (isDeactivatedResult) {
            // Sends subscriptionId on the navigator's result buffer under
            // "subscription_deactivated_result", so whatever collects that key on the same buffer
            // receives the cancelled id.
            sharedViewModel
                .resultBuffer
                .getResultFlow<Int>("subscription_deactivated_result")
                .send(ResultEvent(subscriptionId))

            eventTracker.logEvent(
                SubscriptionCanceledEvent(Source.OFFERS_SUBSCRIPTION_PAGE_DETAIL, totalCost)
            )

            // Reloads by subscriptionId after the notice and the event, so the screen is
            // refreshed.
            viewModelLazy.loadSubscription(subscriptionId)
        }
    }

    private fun onSupportClick(view: View) {
        sharedViewModel.navigateTo(
            ScreenFactories.createProfileScreen()
        )
    }

    private fun openRulesPdf(view: View) {
        // A null path does nothing. A path ending in ".pdf" is wrapped with toPdfViewerUrl;
        // otherwise the raw string is opened.
        Uri.parse(SUBSCRIPTION_RULES_PDF_URL).path?.let {
            val url = if (it.endsWith(".pdf")) UrlUtils2.toPdfViewerUrl(SUBSCRIPTION_RULES_PDF_URL)
            else SUBSCRIPTION_RULES_PDF_URL
            webAppOpener.openUrl(findTabRouter(), url)
        }
    }

    private fun setToolbarTitle(order: TalviRioRepo) {
        // Without a context the title is left unchanged.
        context?.let { context2 ->
            val mainTitle: String =
                getString(StringResources.offers_subscription_title, order.id.toString())

            val primaryTypeface: Typeface =
                FontLoader
                    .getFont(context2, FontResources.bold)

            val primaryColor: Int = ContextCompat
                .getColor(context2, ColorRes.text_primary)

            // "dd MMMM" gives a two-digit day followed by the full month name in the default
            // locale.
            val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM")
            val formattedDate: String = order
                .createdAt
                .format(dateFormatter)

            val subtitle: String = getString(
                StringResources.offers_subscription_subtitle,
                formattedDate
            )

            val secondaryTypeface: Typeface =
                FontLoader
                    .getFont(context2, FontResources.regular)

            val secondaryColor: Int = ContextCompat
                .getColor(context2, ColorRes.text_secondary)

            // Builds the two-line title: a bold 20-size line with the order id above a regular
            // 12-size line with the creation date.
            binding.toolbar.setTitle(
                SpanUtils.buildTwoLineTitle(
                    SpanText(
                        text = mainTitle,
                        font = primaryTypeface,
                        fontSize = 20,
                        color = primaryColor
                    ),
                    SpanText(
                        text = subtitle,
                        font = secondaryTypeface,
                        fontSize = 12,
                        color = secondaryColor
                    )
                )
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = TalviRioContentBinding.inflate(inflater, container, false)

    /**
     * Each resume asks the view model to load again, at the same time the RESUMED collector below
     * restarts.
     */
    override fun onResume() {
        super.onResume()
        viewModelLazy.loadOrderSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapters are attached before collection starts, so the first Loaded bind fills lists
        // that are already on screen.
        with(binding.positionsTalviRioDetailRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = positionsAdapter
        }
        with(binding.historyTalviRioDetailRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = historyAdapter
        }

        val uiState = viewModelLazy.stateFlow

        viewLifecycleOwner.lifecycleScope.launch {
            // State is collected only while the view is RESUMED, so bindings are never touched
            // after the view is gone. Each resume also calls refresh, which can emit Loading again
            // and briefly show the progress bar.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                uiState.collect { state ->
                    when (state) {
                        // The root stays visible while loading, so the progress bar inside it can
                        // be seen.
                        TalviRioDetailState.Loading -> {
                            binding.talviRioDetailProgressBar.showLoading()
                            binding.root.setVisibility(View.VISIBLE)
                        }

                        is TalviRioDetailState.Loaded -> {
                            bindSubscription(state.subscription)
                            binding.talviRioDetailProgressBar.hideLoading()
                            binding.root.setVisibility(View.VISIBLE)
                        }

                        is TalviRioDetailState.Error -> {
                            binding.talviRioDetailProgressBar.hideLoading()
                            messageShower.showError(state.message)
                            sharedViewModel.exit()
                        }

                        TalviRioDetailState.Done -> sharedViewModel.exit()
                    }
                }
            }
        }

        // Registered on each view creation under the dialog's request key; the Fragment Result API
        // delivers the result once this fragment is at least STARTED.
        setFragmentResultListener(SubscriptionDeactivationDialog.requestKey) { requestKey, result ->
            onDeactivationResult(requestKey, result)
        }

        // The primary button opens the profile screen, and the secondary button opens the rules
        // document.
        binding.primaryButton.setOnClickListener { onSupportClick(it) }

        binding.secondaryButton.setOnClickListener { openRulesPdf(it) }
    }
}
