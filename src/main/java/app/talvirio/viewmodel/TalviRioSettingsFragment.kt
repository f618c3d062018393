/*
 * Shows the settings of one subscription order (title, period, card, recipient, delivery,
 * positions and totals) and lets the user change the period and the card, submit, open a document
 * and open a support screen. onViewCreated wires every section first and only then starts
 * collecting the view model's state flow, which drives loading, redraws and exit. Redraws always
 * read the view model's currentState rather than the emitted state. Created and Deactivated states
 * publish a result to the parent router's result buffer before going back. The order id and the
 * thank-page flag come from the arguments written by Factory.newInstance.
 */
package app.talvirio.viewmodel

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.binding.TalviRioDetailsBinding as OffersSubscriptionsDetailsBinding
import app.command.NavigationOptions
import app.command.ShowTabOnMainCommand
import app.format.DateFormatUtils
import app.format.getChildNavigation
import font.FontLoader
import app.navigation4.Navigator
import app.navigation4.ResultEvent
import ui.order.OrderPositionsAdapter
import app.resources.StringResources
import app.results.ResultKeys
import app.router.CommandRouter
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.FontResources
import app.ui.PriceFormatter
import app.ui.SpanText
import app.ui.SpanUtils
import app.ui.common.getContextDrawable
import app.webapp.SnackbarShower
import app.utils.UrlUtils2 as UrlUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.screens.ScreenFactories
import offers.subscription2.TalviRioBaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import ru.sylalio.lanmenix.talvirio.ui.view.period.SettingPeriodViewModel
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.IntervalViewState
import ru.sylalio.lanmenix.talvirio.ui.view.period.interval.PeriodEvent
import routing.compose.getTabRouter as findTabRouter
import subscription.analytics.SettingsOpenedEvent
import subscription.analytics.SubscriptionCanceledEvent
import subscription.analytics.SubscriptionSuccessEvent
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import util.params.ParamsFactory
import app.talvirio.*
import app.user.model.SavedCardRepo

/**
 * Delegates are resolved on first use. The subscription view model builds its parameters from
 * orderId, which reads the arguments, so it must not be touched before arguments are set.
 */
class TalviRioSettingsFragment : TalviRioBaseFragment<OffersSubscriptionsDetailsBinding>() {

    private val orderService: SnackbarShower by inject()
    private val parentRouter: Navigator by getChildNavigation()
    private val commandRouter: CommandRouter by inject()

    private val subscriptionViewModel: TalviRioViewModel by viewModel { createParametersHolder() }
    private val periodViewModel: SettingPeriodViewModel by viewModel()
    private val adapter: OrderPositionsAdapter by lazy { createAdapter() }

    /**
     * Set once in onViewCreated. When true, leaving the screen after a subscription is created or
     * deactivated also switches the main screen to the profile tab.
     */
    private var isFromThankPage = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OffersSubscriptionsDetailsBinding {
        return OffersSubscriptionsDetailsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one written in newInstance. A missing key or missing arguments
        // give false.
        isFromThankPage = arguments?.getBoolean("offers_subscription_settings_fragment : is_from_thank_page") ?: false

        setupPeriodSection()
        setupCardSection()
        setupPaymentCard()
        setupPositionsList()
        setupResultListener()
        setupSaveButton()
        setupSupportButton()
        setupDocumentLink()
        // Collection starts last, so the Initial state's load request finds every section already
        // set up.
        observeState()
    }

    /**
     * Collects in the view lifecycle scope, so collection stops when the view is destroyed and
     * starts again with the next view.
     */
    private fun observeState() {
        subscriptionViewModel.stateFlow.onEach { state ->
            when (state) {
                // Loading is driven by this state: the root is hidden and loadOrder is requested.
                // The screen appears when a later state arrives.
                SubscriptionState.Initial -> {
                    binding.root.isVisible = false
                    binding.talviRioSettingsProgressBar.showProgressBar()
                    subscriptionViewModel.loadOrder()
                }
                is SubscriptionState.Loaded -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    binding.root.isVisible = true

                    // Counts as set only when neither limit is 0. For example, limits 2 and 0 give
                    // false, and limits 1 and 3 give true.
                    val isLimitSet = if (subscriptionViewModel.firstLimit == 0 || subscriptionViewModel.secondLimit == 0) {
                        false
                    } else {
                        subscriptionViewModel.secondLimit != 0
                    }

                    eventTracker.trackEvent(
                        SettingsOpenedEvent(isLimitSet)
                    )

                    populateUi()
                }
                is SubscriptionState.Updated -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    binding.root.isVisible = true
                    populateUi()
                }
                is SubscriptionState.Created -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    // The success event is tracked with the view model's price before the date is
                    // formatted and the screen is left.
                    eventTracker.trackEvent(SubscriptionSuccessEvent(subscriptionViewModel.price))

                    val dateFormatted = DateFormatUtils.instance.formatShortDotDate(state.subscription.nextDate)
                    // The result is published before back() so the screen underneath can read the
                    // formatted next date from the buffer under this key.
                    parentRouter.resultBuffer
                        .getResultFlow<String>(String::class.java.name, "subscription_created_result")
                        .publish(ResultEvent(dateFormatted))
                    parentRouter.back()

                    if (isFromThankPage) {
                        commandRouter.execute(ShowTabOnMainCommand(tab = ShowTabOnMainCommand.Tab.PROFILE, next = NavigationOptions()))
                    }
                }
                is SubscriptionState.Deactivated -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    // A missing id is published as 0, so a listener cannot tell it apart from a
                    // real id of 0.
                    val deactivatedId = subscriptionViewModel.currentState.subscriptionId ?: 0

                    parentRouter.resultBuffer
                        .getResultFlow<Int>(Int::class.javaObjectType.name, "subscription_deactivated_result")
                        .publish(ResultEvent(deactivatedId))
                    parentRouter.back()

                    if (isFromThankPage) {
                        commandRouter.execute(ShowTabOnMainCommand(tab = ShowTabOnMainCommand.Tab.PROFILE, next = NavigationOptions()))
                    }
                }
                is SubscriptionState.Refreshed -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    populateUi()
                }
                is SubscriptionState.Error -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    // Only the progress bar is hidden. Visibility and content stay as the previous
                    // state left them.
                    messageShower.show(state.message)
                }

                is SubscriptionState.Validated -> {
                    binding.talviRioSettingsProgressBar.hideProgressBar()
                    // Passes the per-field validity flags to the period view. updateValidityColor
                    // then colours the card description, and populateUi redraws the rest.
                    binding.periodView.setIntervalState(
                        IntervalViewState.DataValidated(state.unitTypeValid, state.unitValueValid)
                    )
                    updateValidityColor(state.isValid)
                    populateUi()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Rebuilds every section from currentState and replaces nulls with defaults: id 0, creation
     * date LocalDate.MIN, empty strings, and an empty position list. Null prices become empty
     * strings rather than a formatted zero.
     */
    private fun populateUi() {
        val state = subscriptionViewModel.currentState

        setTitleWithDate(state.subscriptionId ?: 0, state.createdAt ?: LocalDate.MIN)
        showDeliveryPeriod(state.isPickup ?: false, state.deliveryIntervalFrom ?: "", state.deliveryIntervalTo ?: "")
        bindIntervalPeriod(state.intervalUnit ?: 0, state.intervalValue ?: 0)
        bindCard(state.cardBinding ?: "", state.cardName ?: "")
        setRecipientInfo(state.userName ?: "", state.userPhone ?: "")
        bindDeliveryInfo(
            state.pickupName ?: "",
            state.pickupWorkday ?: "",
            state.deliveryAddress ?: "",
            state.deliveryIntervalFrom ?: "",
            state.deliveryIntervalTo ?: ""
        )
        // filterNotNull drops null entries, so the adapter only receives real positions.
        showPositions(state.positions?.filterNotNull() ?: emptyList())

        val posSum = state.subscriptionAmount?.let { PriceFormatter.format(context, it.toDouble()) }.orEmpty()
        val delSum = state.deliveryPrice?.let { PriceFormatter.format(context, it.toDouble()) }.orEmpty()
        val totalSum = state.subscriptionPrice?.let { PriceFormatter.format(context, it.toDouble()) }.orEmpty()

        bindTotals(posSum, delSum, totalSum)

    }

    /**
     * Valid input turns the card description to the accent colour, and invalid input turns it to
     * the error colour.
     */
    private fun updateValidityColor(isValid: Boolean) {
        val colorRes = when (isValid) {
            true -> ColorRes.ACCENT
            false -> ColorRes.ERROR
        }
        binding.primaryCardView.setDescriptionColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    private fun bindTotals(positionsCostValue: String, deliveryCostValue: String, totalCostValue: String) {
        // The annotation is shown on every redraw, whatever the amounts are.
        binding.totalAmountFooterView.apply {
            setPositionCostValue(positionsCostValue)
            setDeliveryCostValue(deliveryCostValue)
            setResultCostValue(totalCostValue)
            setAnnotationVisibility(true)
        }
    }

    private fun createAdapter(): OrderPositionsAdapter {
        return OrderPositionsAdapter(service, null)
    }

    /**
     * Gives the view model the order id. This reads the lazy orderId, which throws if the argument
     * is missing.
     */
    private fun createParametersHolder() = ParamsFactory.of(orderId)

    private fun showPositions(positions: List<Any>) {
        adapter.setItems(positions)
    }

    /**
     * Formats the delivery interval text from the two bounds and hands it, together with the
     * pickup flag, to the period view model.
     */
    private fun showDeliveryPeriod(isPickup: Boolean, deliveryIntervalFrom: String, deliveryIntervalTo: String) {
        val intervalText = getString(StringResources.DELIVERY_PERIOD_FORMAT, deliveryIntervalFrom, deliveryIntervalTo)
        periodViewModel.loadComplete(isPickup, intervalText)
    }

    private fun setTitleWithDate(subscriptionId: Int, createdAt: LocalDate) {
        // Returns without touching the toolbar if the fragment is detached.
        val ctx = context ?: return

        binding.toolbar.title = SpanUtils.buildTwoLineTitle(
            title = SpanText(
                text = getString(StringResources.ORDER_NUMBER_FORMAT, subscriptionId.toString()),
                font = FontLoader.load(ctx, FontResources.BOLD),
                fontSize = 20,
                color = ContextCompat.getColor(ctx, ColorRes.ACCENT)
            ),
            subtitle = SpanText(
                text = getString(StringResources.CREATED_DATE_FORMAT, createdAt.format(DateTimeFormatter.ofPattern("dd MMMM"))),
                font = FontLoader.load(ctx, FontResources.REGULAR),
                fontSize = 12,
                color = ContextCompat.getColor(ctx, ColorRes.SECONDARY_TEXT)
            )
        )
    }

    private fun setRecipientInfo(name: String, phone: String) {
        binding.secondaryCardView.setDescription(
            getString(StringResources.RECIPIENT_FORMAT, name, phone)
        )
    }

    private fun setupDocumentLink() {
        binding.saveButton.setOnClickListener { openDocument(it) }
    }

    /**
     * Uses a fixed document address. If parsing yields no path, the click does nothing. A path
     * ending in .pdf sends the address through UrlUtils.normalize first. The result is shown
     * through orderService with the tab router.
     */
    private fun openDocument(view: View) {
        val url = "www.shop.example/upload/press/%D0%9F%D1%80%D0%B0%D0%B2%D0%B8%D0%BB%D0%B0_%D1%81%D0%B5%D1%80%D0%B2%D0%B8%D1%81_%D0%BF%D0%BE%D0%B4%D0%BF%D0%B8%D1%81%D0%BA%D0%B8_%D0%BF%D1%80%D0%BE%D0%BC%D0%BE%D0%BA%D0%BE%D0%B4.pdf"

        val path = Uri.parse(url).path ?: return
        val homePage = if (path.endsWith(".pdf")) UrlUtils.normalize(url) else url
        orderService.show(findTabRouter(), homePage)
    }

    private fun setupPeriodSection() {
        val section = binding.periodView
        section.setViewModel(periodViewModel)
        section.setOnViewEventListener { event -> onPeriodEvent(event) }
    }

    /**
     * The type event stores the first limit. The value event builds its state from that stored
     * limit, so a value chosen while the first limit is null is ignored.
     */
    private fun onPeriodEvent(viewEvent: PeriodEvent) {
        when (viewEvent) {
            is PeriodEvent.UnitTypeChanged -> {
                val intervalState = IntervalViewState.UnitTypeSelected(viewEvent.unitType)
                binding.periodView.setIntervalState(intervalState)
                subscriptionViewModel.setFirstLimit(viewEvent.unitType)
            }

            is PeriodEvent.UnitValueChanged -> {
                subscriptionViewModel.firstLimit?.let { firstLimitValue ->
                    val intervalState = IntervalViewState.UnitValueDefined(firstLimitValue, viewEvent.unitValue)
                    binding.periodView.setIntervalState(intervalState)
                    subscriptionViewModel.setSecondLimit(viewEvent.unitValue)
                }
            }
        }
    }


    private fun setupCardSection() {
        val card = binding.primaryCardView
        card.setLabel(getString(StringResources.CARD_TITLE))
        card.setDescription(getString(StringResources.CARD_HINT))
        card.setLeftIcon(getContextDrawable(DrawableIds.ICON_INFO))
        card.setRightIcon(getContextDrawable(DrawableIds.ICON_CHEVRON))
        card.setRightIconClick { onRightIconClick() }

        // Listens for the card chosen on another screen. A null value is skipped. A card is saved
        // in the view model first, and the description then shows the name the view model holds.
        parentRouter.resultBuffer.getResultFlow<SavedCardRepo>(SavedCardRepo::class.java.name, "offers_subscription_settings_fragment : card_selected")
            .onEach { result -> 
                val savedCard = result.value as SavedCardRepo?
                if (savedCard != null) {
                    subscriptionViewModel.selectCard(savedCard.bindingId, savedCard.cardLabel)
                    card.setDescription(subscriptionViewModel.cardName)
                    card.setDescriptionColor(ContextCompat.getColor(requireContext(), ColorRes.ACCENT))
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onRightIconClick() {
        // The click currently has no action
    }

    private fun bindIntervalPeriod(intervalUnit: Int, intervalValue: Int) {
        // The view model turns the raw unit and value into the view state, so null values arrive
        // here as 0.
        val intervalState = subscriptionViewModel.resolveInterval(intervalUnit, intervalValue)
        binding.periodView.setIntervalState(intervalState)
    }

    /**
     * With an empty binding id the description is left as it is, which after setup is the card
     * hint text.
     */
    private fun bindCard(cardBindingId: String, cardName: String) {
        if (cardBindingId.isNotEmpty()) {
            binding.primaryCardView.setDescription(cardName)
        }
    }

    private fun bindDeliveryInfo(
        pickupName: String,
        pickupWorkday: String,
        deliveryAddress: String,
        deliveryIntervalFrom: String,
        deliveryIntervalTo: String
    ) {
        // Pickup is decided by a non-empty pickup name, not by the isPickup flag that the period
        // section uses. For example, a null pickup name with isPickup true still shows home
        // delivery here.
        val isPickup = pickupName.isNotEmpty()

        binding.deliveryView.apply {
            when (isPickup) {
                true -> showPickupPoint(
                    pickupPointName = pickupName,
                    address = deliveryAddress,
                    interval = pickupWorkday
                )
                false -> {
                    val details = getString(
                        StringResources.DELIVERY_INTERVAL_FORMAT,
                        deliveryIntervalFrom,
                        deliveryIntervalTo
                    )
                    showHomeDelivery(deliveryAddress, details)
                }
            }
        }
    }

    private fun setupPaymentCard() {
        binding.secondaryCardView.apply {
            setLeftIcon(getContextDrawable(DrawableIds.ICON_CARD))
            // The payment card has no right icon. Its description is filled later by
            // setRecipientInfo.
            setRightIcon(null)
            setLabel(getString(StringResources.PAYMENT_LABEL))
        }
    }

    private fun setupPositionsList() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // A null item animator turns off change animations when the list is reloaded.
            itemAnimator = null
            adapter = this@TalviRioSettingsFragment.adapter
        }
    }

    private fun setupResultListener() {
        setFragmentResultListener(ResultKeys.SUBSCRIPTION.requestKey()) { key, bundle ->
            onFragmentResult(key, bundle)
        }
    }

    /**
     * Acts only when the result bundle carries true under the subscription key. A missing key
     * reads as false. The cancel event records the current price before the price is reloaded.
     */
    private fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getBoolean(ResultKeys.SUBSCRIPTION.resultKey(), false)) {
            eventTracker.trackEvent(
                SubscriptionCanceledEvent(
                    source = Source.OFFERS_SUBSCRIPTION_PAGE_DETAIL,
                    revenue = subscriptionViewModel.price
                )
            )
            subscriptionViewModel.loadPrice()
        }
    }

    private fun setupSaveButton() {
        binding.deleteButton.setOnClickListener { onSubmitClick(it) }
    }

    /**
     * Flags are refreshed before the order is submitted.
     */
    private fun onSubmitClick(view: View) {
        subscriptionViewModel.refreshFlags()
        subscriptionViewModel.submitOrder()
    }

    private fun setupSupportButton() {
        binding.addButton.setOnClickListener { openSupportScreen(it) }
    }

    private fun openSupportScreen(view: View) {
        parentRouter.navigateTo(ScreenFactories.createProfileScreen())
    }

    /**
     * Creates an instance of `TalviRioSettingsFragment`.
     *
     * @param orderId - Order id to show.
     * @see TalviRioSettingsFragment
     */
    companion object Factory {
        /**
         * The bundle keys here must match those read in onViewCreated and by orderId.
         */
        fun newInstance(orderId: String, fromThankPage: Boolean) = TalviRioSettingsFragment().apply {
            arguments = bundleOf(
                "offers_subscription_settings_fragment : order_id" to orderId,
                "offers_subscription_settings_fragment : is_from_thank_page" to fromThankPage
            )
        }
    }

    /**
     * An order id.
     */
    private val orderId: String by lazy {
        // Reading the argument throws IllegalArgumentException with this message when the value is
        // missing or is not a String.
        val value = arguments?.get("offers_subscription_settings_fragment : order_id")
        requireNotNull(value as? String) {
            "Value for key offers_subscription_settings_fragment : order_id doesn't exist"
        }
    }


}
