/*
 * Shows a subscription preorder screen for the order id stored in the fragment arguments: a
 * toolbar title, the ordered items, delivery or pickup details, payment text and a cost footer.
 * The view model is built with that id. Its preorder state flow drives the progress bar, an error
 * message, or a full render in which renderContent calls one bind function per screen area, each
 * reading only the Loaded state. A second view-model flow turns profile events into a navigation
 * command that opens the profile tab with order history. The action button opens a dialog through
 * resultBus, and cancel-order results read back from that navigator's result buffer are passed to
 * the view model.
 */
package app.subscription.preorder

import app.decor.ChipsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import offers.subscription2.TalviRioBaseFragment
import app.order.repo.CancelOrderRepo
import app.command.ShowHistoryCommand
import app.command.ShowTabOnMainCommand
import app.binding.TalviRioScreenBinding
import app.talvirio.SubscriptionDialogs as DialogRouter
import font.FontLoader
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.format.getChildNavigation
import app.navigation4.Navigator
import app.offers.subscription.DeliveryType2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.StringResources
import app.router.CommandRouter
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.FontResources
import subscription.analytics.PreorderShownEvent
import app.ui.PriceFormatter
import app.ui.SpanText
import ui.applyStyle
import app.talvirio.*
import app.subscription2.SubscriptionItemsMapper
import app.subscription2.isSelected
import app.subscription2.quantity
import app.ui.buildTwoLineTitle
import app.subscription.preorder.setStyledText

class SubscriptionPreorderFragment : TalviRioBaseFragment<TalviRioScreenBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = TalviRioScreenBinding.inflate(inflater, container, false)

    /**
     * Child navigator shared by the deactivate dialog in setupClickListeners and by the
     * cancel-order result subscription.
     */
    private val resultBus: Navigator by getChildNavigation()

    private var orderNumber: String = ""
    private var totalItemCount: Float = 0f

    /**
     * Read lazily, so the Bundle is only consulted on first use, after newInstance has stored the
     * id. A missing key or a non-Int value gives -1, which then reaches the view model parameters
     * and the toolbar title.
     */
    private val orderId by lazy { arguments?.get("subscription_preorder_fragment : order_id") as? Int ?: -1 }

    private val navigator: CommandRouter by inject()

    /**
     * Koin builds the view model with orderId as its parameter, so the first access to viewModel
     * also forces the lazy orderId read.
     */
    private val viewModel: PreorderViewModel by viewModel { parametersOf(orderId) }

    private val itemsAdapter = ChipsAdapter()
    private val dialogRouter: DialogRouter by inject()

    private val itemSelectionHelper = SubscriptionItemsMapper(service)

    /**
     * The toolbar is shown with back disabled and given its title from orderId, then the
     * collectors start. The two state collectors wait until the view lifecycle reaches RESUMED,
     * which happens after this method returns, so the adapter attached last is in place before the
     * first render.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            visibility = View.VISIBLE
            setBackButtonEnabled(false)
        }
        bindToolbarTitle()
        collectPreorderState()
        collectOrderState()
        setupClickListeners()
        subscribeCancelOrderResults()
        setupAdapter()

    }

    /**
     * Sums price times quantity over selected items only, and unselected ones add 0.0. For
     * example, a selected 100.0 × 2 plus an unselected 50.0 × 1 gives 200.0, which goes formatted
     * into the footer's position-cost slot. This total comes from the items, while the result cost
     * uses state.data.totalCost.
     */
    private fun bindPositionCost(state: PreorderState.Loaded) {
        val totalCost = state.data.items.sumOf { item ->
            if (item.isSelected) {
                item.price * item.quantity
            } else {
                0.0
            }
        }

        binding.totalAmountFooter.setPositionCostValue(
            PriceFormatter.format(context, totalCost)
        )
    }
    /**
     * Retry delegates to the view model. The action button opens the deactivate dialog on
     * resultBus under a fixed tag.
     */
    private fun setupClickListeners() {
        binding.retryButton.setOnClickListener {
            viewModel.onPrimaryAction()
        }

        binding.actionButton.setOnClickListener {
            dialogRouter.showDialog(
                resultBus,
                "subscription_preorder_fragment : subscription_deactivate_dialog",
            )
        }
    }

    /**
     * Builds "<formatted totalCost> — <ending>", where the ending is details.paymentText or, when
     * that is empty, the fallback string resource. The styling builder always gets the raw
     * paymentText, so with the fallback it appends an empty string. The crash handler logs an
     * exception naming the view through analytics.
     */
    private fun bindPaymentText(state: PreorderState.Loaded) {
        val totalCost = PriceFormatter.format(context, state.data.totalCost)

        val paymentText = state.data.details.paymentText
        val paymentTextEnding = if (paymentText.isNotEmpty()) {
            paymentText
        } else {
            getString(StringResources.paymentFallback)
        }
        val titleWithPriceText =
            "$totalCost — $paymentTextEnding"

        binding.paymentSubscriptionPreorderTextView.setStyledText(
            text = titleWithPriceText,
            build = {
                appendText(paymentText) {}
                setLinkColor(ColorRes.link)
            },
            crashHandler = {
                analytics.log(
                    LogErrorType.FromException(
                        Exception(
                            "Краш на вью ${binding.paymentSubscriptionPreorderTextView}"
                        )
                    )
                )
            }
        )
    }

    /**
     * Formats data.orderId into the order-number string. The separate orderNumber value is stored
     * in renderContent.
     */
    private fun bindOrderNumber(state: PreorderState.Loaded) {
        binding.bottomSubtitle.text = getString(StringResources.orderNumberFormat, state.data.orderId)

    }

    /**
     * Stores the sum of all item quantities, selected or not, as a Float; quantities 2, 1 and 3
     * give 6.0f. The footer's result-cost slot gets state.data.totalCost.
     */
    private fun bindResultCost(state: PreorderState.Loaded) {
        totalItemCount = state.data.items.sumOf { it.quantity }.toFloat()

        binding.totalAmountFooter.setResultCostValue(
            PriceFormatter.format(context, state.data.totalCost)
        )

    }


    /**
     * Listens on resultBus for results keyed by the CancelOrderRepo class name and
     * tag_cancel_order. Null values are skipped and the rest go to handleCancelOrder. Unlike the
     * state collectors, this one is not gated by RESUMED, so it handles results for as long as the
     * view exists.
     */
    private fun subscribeCancelOrderResults() {
        resultBus.resultBuffer
            .flowFor(CancelOrderRepo::class.java.name, "tag_cancel_order")
            .onEach { event ->
                event.value?.let(viewModel::handleCancelOrder)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Turns each non-null profile event into one command that opens the profile tab followed by
     * order history.
     */
    private fun collectOrderState() {
        val orderState = viewModel.orderState
        // This collector uses viewLifecycleOwner, so it ends with the view. Collection also pauses
        // below RESUMED, so navigation commands are only issued while the screen is in front.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                orderState.collect { value ->
                    value?.peekContent()?.let {
                        when (it) {
                            is ProfileEvent.Anonymous -> {
                                // Anonymous and Authorized lead to the same command: history
                                // opened for the event id, with afterOrderSubscription set.
                                navigator.execute(
                                    ShowTabOnMainCommand(
                                        tab = ShowTabOnMainCommand.Tab.PROFILE,
                                        next = ShowHistoryCommand(
                                            id = it.id,
                                            afterOrderSubscription = true
                                        ),
                                    )
                                )
                            }

                            is ProfileEvent.Authorized -> {
                                navigator.execute(
                                    ShowTabOnMainCommand(
                                        tab = ShowTabOnMainCommand.Tab.PROFILE,
                                        next = ShowHistoryCommand(
                                            id = it.id,
                                            afterOrderSubscription = true
                                        ),
                                    )
                                )
                            }

                            // Empty carries no id, so history opens with ShowHistoryCommand's
                            // default arguments.
                            ProfileEvent.Empty -> {
                                navigator.execute(
                                    ShowTabOnMainCommand(
                                        tab = ShowTabOnMainCommand.Tab.PROFILE,
                                        next = ShowHistoryCommand()
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the argument orderId rather than loaded state, so the title can be drawn before data
     * arrives. Without a context it returns and sets no title. The first line is 18 and the second
     * 12, each with its own font and color resource.
     */
    private fun bindToolbarTitle() {
        val ctx = context ?: return

        binding.toolbar.setTitle(
            buildTwoLineTitle(
                firstLine = SpanText(
                    text = ctx.getString(StringResources.toolbarTitleFormat, orderId),
                    font = FontLoader.load(ctx, FontResources.toolbarTitle),
                    fontSize = 18,
                    color = ContextCompat.getColor(ctx, ColorRes.toolbarTitle)
                ),
                secondLine = SpanText(
                    text = ctx.getString(StringResources.toolbarSubtitle),
                    font = FontLoader.load(ctx, FontResources.toolbarSubtitle),
                    fontSize = 12,
                    color = ContextCompat.getColor(ctx, ColorRes.toolbarSubtitle)
                )
            )
        )
    }

    /**
     * Loading shows the progress bar. Error hides it and shows a message, leaving any earlier
     * render on screen. Initial changes nothing, and Loaded renders the whole screen.
     */
    private fun collectPreorderState() {
        val preorderState = viewModel.state
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                preorderState.collect { state ->
                    when (state) {
                        is PreorderState.Loaded -> {
                            renderContent(state)
                        }
                        is PreorderState.Error -> {
                            binding.talviRioPreorderProgressBar.hideProgressBar()
                            messageShower.showStringRes(StringResources.loadingError)
                        }
                        PreorderState.Initial -> Unit

                        is PreorderState.Loading -> {
                            binding.talviRioPreorderProgressBar.showProgressBar()
                        }
                    }
                }
            }
        }
    }
    /**
     * On every Loaded value received, hides progress, stores orderNumber and sends an analytics
     * event carrying the info message. Each bind below reads only the state and writes its own
     * views, except that the footer receives position, result and delivery cost from three
     * separate binds.
     */
    private fun renderContent(state: PreorderState.Loaded) {
        binding.talviRioPreorderProgressBar.hideProgressBar()
        orderNumber = state.data.orderNumber

        eventTracker.track(
            PreorderShownEvent(state.data.details.infoMessage)
        )

        bindOrderNumber(state)
        bindCartItems(state)
        bindDeliveryType(state)
        bindAddressByType(state)
        bindDeliveryIcon(state)
        bindItemsCount(state)
        bindPaymentText(state)
        bindPositionCost(state)
        bindResultCost(state)
        bindDeliveryCost(state)
        bindInfoMessage(state)
        bindErrorMessage(state)
    }


    /**
     * Delivery layout: the title is shown and the subtitle is re-anchored below it, with its top
     * and bottom container constraints cleared. showPickupAddress re-lays out the same view, so
     * each mode unsets the constraints the other sets; otherwise leftover anchors from the
     * previous mode would stay in effect.
     */
    private fun showDeliveryAddress(state: PreorderState.Loaded) {
        val delivery = state.data.deliveryAddress

        binding.emptyTitle.visibility = View.VISIBLE

        binding.emptySubtitle.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = binding.emptyTitle.id
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.UNSET
            }
        }

        binding.emptySubtitle.applyStyle(AppStyles.deliveryAddress)
        binding.emptySubtitle.text = delivery
        // A blank address hides the subtitle.
        binding.emptySubtitle.isGone = delivery.isBlank()
    }
    /**
     * Pickup layout: the title is hidden and the subtitle, holding the trimmed pickup address, is
     * centred on loadingContainer. This is done by tying both its top and bottom to that container
     * and clearing the below-title anchor.
     */
    private fun showPickupAddress(state: PreorderState.Loaded) {
        val address = state.data.pickupAddress.trim()

        binding.emptyTitle.visibility = View.GONE

        binding.emptySubtitle.apply {
            applyStyle(AppStyles.pickupAddress)

            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = binding.loadingContainer.id
                bottomToBottom = binding.loadingContainer.id
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
        }

        binding.emptySubtitle.text = address
    }


    /**
     * Both title builders format data.orderId and differ only in the string resource.
     */
    private fun buildDeliveryTitle(state: PreorderState.Loaded): String {
        return getString(
            StringResources.deliveryTitleFormat,
            state.data.orderId
        )
    }

    private fun buildPickupTitle(state: PreorderState.Loaded): String {
        return getString(
            StringResources.pickupTitleFormat,
            state.data.orderId
        )
    }

    private fun setupAdapter() {
        binding.itemsList.adapter = itemsAdapter
    }
    /**
     * An empty message hides the view, and any other message is shown as is. bindInfoMessage
     * applies the same rule to details.infoMessage in errorInformer.
     */
    private fun bindErrorMessage(state: PreorderState.Loaded) {
        val message = state.data.details.errorMessage

        binding.secondErrorInformer.apply {
            visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
            text = message
        }
    }
    private fun bindInfoMessage(state: PreorderState.Loaded) {
        val message = state.data.details.infoMessage
        binding.errorInformer.apply {
            visibility = if (message.isNotEmpty()) View.VISIBLE else View.GONE
            text = message
        }
    }

    /**
     * Counts list entries, not quantities: three items with quantity 2 each show "3". With no
     * items the banner subtitle is hidden.
     */
    private fun bindItemsCount(state: PreorderState.Loaded) {
        val count = state.data.items.size

        binding.bannerSubtitle.apply {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }
    /**
     * PICKUP and DELIVERY each pick their title. Any other type returns early and leaves
     * bottomTitle as it was. A non-empty comment is appended as "<title> — <comment>" and passed
     * to the styling builder, with crash logging as in bindPaymentText.
     */
    private fun bindDeliveryType(state: PreorderState.Loaded) {
        val (title, isDelivery) = when (state.data.deliveryType) {
            DeliveryType2.PICKUP ->
                buildPickupTitle(state) to false

            DeliveryType2.DELIVERY ->
                buildDeliveryTitle(state) to true

            else -> return
        }

        val comment = state.data.details.comment
        val titleWithCommentText =
            if (comment.isNotEmpty()) {
                "$title — $comment"
            } else {
                title
            }

        binding.bottomTitle.setStyledText(
            text = titleWithCommentText,
            build = {
                appendText(comment) {}
                setLinkColor(ColorRes.link)
            },
            crashHandler = {
                analytics.log(
                    LogErrorType.FromException(
                        Exception(
                            "Краш на вью ${binding.bottomTitle}"
                        )
                    )
                )
            }
        )

    }

    /**
     * Treats state.data.resultCost as the delivery cost, and only exactly 0.0 counts as free. For
     * example, 150.0 with the note "x" shows "<formatted 150.0> — x", while 0.0 sends the
     * free-delivery string to the footer.
     */
    private fun bindDeliveryCost(state: PreorderState.Loaded) {
        val cost = state.data.resultCost
        val isFree = cost == 0.0
        val costText = if (isFree) {
            // costText is null when the fragment has no context, hence the "" fallback passed to
            // setStyledText.
            context?.getString(StringResources.freeDelivery)
        } else {
            PriceFormatter.format(context, cost)
        }

        val deliveryNote = state.data.details.deliveryNote
        val costTextWithDeliveryCostText =
            if (deliveryNote.isNotEmpty()) {
                "$costText — $deliveryNote"
            } else {
                costText
            }


        // When delivery is free the view is hidden, but its text is still set.
        binding.counterText.apply {
            visibility = if (isFree) View.GONE else View.VISIBLE
            setStyledText(
                text = costTextWithDeliveryCostText ?: "",
                build = {
                    appendText(deliveryNote) {}
                    setLinkColor(ColorRes.link)
                },
                crashHandler = {
                    analytics.log(
                        LogErrorType.FromException(
                            Exception(
                                "Краш на вью ${binding.counterText}"
                            )
                        )
                    )
                }
            )
        }
        // The footer gets costText without the delivery note.
        binding.totalAmountFooter.setDeliveryCostValue(costText)

    }
    /**
     * UNKNOWN leaves the address views untouched.
     */
    private fun bindAddressByType(state: PreorderState.Loaded) {
        when (state.data.deliveryType) {
            DeliveryType2.PICKUP -> {
                showPickupAddress(state)
            }
            DeliveryType2.DELIVERY -> {
                showDeliveryAddress(state)
            }

            DeliveryType2.UNKNOWN -> {
                return
            }
        }
    }

    /**
     * Without a context nothing changes. Any type other than PICKUP falls back to the delivery
     * icon.
     */
    private fun bindDeliveryIcon(state: PreorderState.Loaded) {
        context?.let { ctx ->
            val drawable = when (state.data.deliveryType) {
                DeliveryType2.PICKUP -> {
                    ContextCompat.getDrawable(ctx, DrawableIds.pickupIcon)
                }

                DeliveryType2.DELIVERY -> {
                    ContextCompat.getDrawable(ctx, DrawableIds.deliveryIcon)
                }

                else -> {
                    ContextCompat.getDrawable(ctx, DrawableIds.deliveryIcon)
                }

            }
            binding.emptyIcon.setImageDrawable(drawable)
        }

    }
    /**
     * The mapper receives both the items and the adapter, and the list it returns is then
     * submitted.
     */
    private fun bindCartItems(state: PreorderState.Loaded) {
            val list = itemSelectionHelper.buildItems(
                data = state.data.items,
                adapter = itemsAdapter
            )
        itemsAdapter.submitItems(list)

    }

    /**
     * newInstance writes the id under the same key that orderId reads, so the two strings must
     * stay identical.
     */
    companion object Factory {
        fun newInstance(orderId: Int) = SubscriptionPreorderFragment().apply {
            arguments = bundleOf("subscription_preorder_fragment : order_id" to orderId)
        }
    }
}
