/*
 * Renders the header of an offer screen: prices, discount and bonus labels, rating and reviews, a
 * loyalty line, promo and installment informers, and a chooser between two offers of one product.
 * bind() sets click listeners and subscribes to LiveData from an OfferViewModel and to two flows
 * from an OfferHeaderViewModel, using the view's lifecycle owner. Each header state goes to
 * StateEmitter, which first applies the shared fields in bindState. It then rewires the price row
 * for either the personal-price or the last-price layout, chosen by the sign of personalPrice.
 * Each offers pair goes to OffersEmitter and then bindExpiringDates, whose click handlers select
 * an offer and send analytics.
 */
package ru.sylalio.lanmenix.offer.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import databinding.OfferHeaderViewBinding

import events.AnalyticsParam
import events.EcommerceEvent

import informer.InstallmentInformerState

import installment.InstallmentInfo

import kotlin.jvm.functions.Function1

import kotlinx.coroutines.flow.FlowCollector

import res.ColorResources
import res.DrawableResources
import res.PluralsResources
import res.StringResources
import res.StyleResources

import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.LoyaltyProgramEnum
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.designsystem.offer.ExpiringDateView

import tracking.Analytics

import utils.DensityExtensions
import utils.formatPrice
import utils.formatPriceWithCurrency
import utils.launchInLifecycle
import utils.resolveColor
import utils.textResource
import utils.viewLifecycleOwner

import variants.OfferVariant

import viewmodel.OfferViewModel

class OfferHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflates with attachToParent set to true, so the header layout becomes a child of this
     * LinearLayout. Every later method reads and mutates views through this one binding.
     */
    private val binding = OfferHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Exposed publicly so outside code can reach the chooser directly; bindExpiringDates also
     * drives its visibility and state.
     */
    val expiringDateView = binding.expiringDateView
    val installmentInformer = binding.installmentInformerHeaderOfferView

    /**
     * A limit of -1 means no wow-sale and hides the promo informer. Any other limit shows it, with
     * either a sold-out message or a stock-of-limit message.
     */
    private fun bindWowSale(wowSaleLimit: Int, wowSaleStock: Int) {
        if (wowSaleLimit != -1) {
            val text: String
            val color: Int

            // Both colors are resolved up front; only one of them is applied, depending on the
            // stock branch.
            val okColor = resolveColor(ColorResources.wowSaleAvailable)
            val errorColor = resolveColor(ColorResources.wowSaleSoldOut)
            // A stock of exactly 0 gives the sold-out text with no icon. For example, limit 10 and
            // stock 0 shows the sold-out string in the sold-out color.
            if (wowSaleStock == 0) {
                text = context.getString(StringResources.wowSaleOutOfStock)
                binding.informerOfferHeaderPromo.getIconImageView()?.isVisible = false
                color = errorColor
            } else {
                // For example, stock 3 and limit 10 passes "3" and "10" as string arguments to the
                // stock-of-limit format.
                text = context.getString(
                    StringResources.wowSaleStockOfLimit,
                    wowSaleStock.toString(),
                    wowSaleLimit.toString()
                )
                // The icon is made visible again here because an earlier sold-out bind may have
                // hidden it on the same reused view.
                binding.informerOfferHeaderPromo.getIconImageView()?.isVisible = true
                binding.informerOfferHeaderPromo.getIconImageView()?.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.icWowSale))
                color = okColor
            }
            // The calls are null-safe, so if the informer has no title view, only its visibility
            // changes.
            binding.informerOfferHeaderPromo.getTitleTextView()?.text = text
            binding.informerOfferHeaderPromo.getTitleTextView()?.setTextColor(color)
            binding.informerOfferHeaderPromo.isVisible = true
        } else {
            binding.informerOfferHeaderPromo.isVisible = false
        }
    }

    // Puts the promo informer at position 5 and the installment informer at the end
    private fun rearrangeInformers(): LinearLayout = binding.headerContentContainer.apply {
        // Both informers are removed before being re-added, because Android's addView throws if
        // the child still has a parent. This makes repeated calls leave the same order each time.
        removeView(binding.installmentInformerHeaderOfferView)
        removeView(binding.informerOfferHeaderPromo)
        // Index 5 requires the container to hold at least five children after the two removals; a
        // smaller count makes addView throw.
        addView(binding.informerOfferHeaderPromo, 5)
        addView(binding.installmentInformerHeaderOfferView)
    }

    /**
     * The program code selects both the label and the icon. An unknown code gives an empty label,
     * which hides the whole loyalty container while still setting the default icon.
     */
    private fun setLoyalty(offerLoyaltyProgramRepo: LoyaltyProgramRepo) {
        // For the first two codes, a positive price is formatted into the label. For example, a
        // price of 0 falls back to the no-price string, while 150 is passed through formatPrice.
        val name = when (offerLoyaltyProgramRepo.code) {
            LoyaltyProgramEnum.ASTRAZENECA.value ->
                if (offerLoyaltyProgramRepo.price > 0)
                    context.getString(StringResources.loyaltyProgramPrice, formatPrice(offerLoyaltyProgramRepo.price))
                else context.getString(StringResources.loyaltyProgramNoPrice)
            LoyaltyProgramEnum.ELILILLY.value ->
                if (offerLoyaltyProgramRepo.price > 0)
                    context.getString(StringResources.loyaltyPartnerPrice, formatPrice(offerLoyaltyProgramRepo.price))
                else context.getString(StringResources.loyaltyProgramNoPrice)
            LoyaltyProgramEnum.SANOFY.value ->
                context.getString(StringResources.loyaltyProgramInfo)
            else -> ""
        }
        val icon = when (offerLoyaltyProgramRepo.code) {
            LoyaltyProgramEnum.ASTRAZENECA.value ->
                ContextCompat.getDrawable(context, DrawableResources.icLoyaltyCard)
            LoyaltyProgramEnum.ELILILLY.value ->
                ContextCompat.getDrawable(context, DrawableResources.icLoyaltyBadge)
            LoyaltyProgramEnum.SANOFY.value ->
                ContextCompat.getDrawable(context, DrawableResources.icLoyaltyDefault)
            else ->
                ContextCompat.getDrawable(context, DrawableResources.icLoyaltyDefault)
        }
        // The label doubles as the content description, so the container and its accessibility
        // text always match.
        binding.loyaltyContainer.contentDescription = name
        binding.loyaltyContainer.isVisible = name.isNotEmpty()
        binding.loyaltyImageView.setImageDrawable(icon)
        binding.loyaltyTextView.text = name
    }

    /**
     * Sends a view-item ecommerce event with a fixed source. The two offer-click handlers in the
     * companion call it after changing the selected offer.
     */
    private fun trackViewItem(offer: OfferRepo, analytics: Analytics) {
        analytics.trackEcommerce(
            EcommerceEvent(
                Analytics.EventType.VIEW_ITEM,
                offer = offer,
                source = Source.PRODUCT_ISG
            )
        )
    }

    /**
     * Applies every header field that does not depend on the personal-price layout. StateEmitter
     * always calls it before choosing a layout, so the visibilities set here can then be
     * overridden for the price row.
     */
    private fun bindState(state: OfferHeaderViewModel.State) {
        with(binding.priceLayout) {
            // The price container stays visible for an in-stock item even at price 0, or for an
            // out-of-stock item with a positive price. It is hidden only when the item is out of
            // stock and the price is 0 or below.
            productPriceContainer.isVisible = state.isInStock() || state.price() > 0f
            productPrice.isVisible = !state.isPriceHidden()

            // A non-positive price gives an empty string. The content description is still built
            // from that empty value on the next lines.
            val lowestPrice = if (state.price() > 0f) {
                state.price().formatPriceWithCurrency()
            } else {
                ""
            }
            productPrice.text = lowestPrice
            productPrice.contentDescription = productPrice.context.getString(StringResources.priceContentDescription, lowestPrice)

            // The old price is shown only when it is positive and differs from the current price.
            // For example, old 500 and price 450 shows it; old 450 and price 450 hides it.
            if (state.oldPrice() > 0 && state.oldPrice() != state.price()) {
                oldProductPrice.text = state.oldPrice().formatPriceWithCurrency()
                oldProductPrice.isVisible = true
            } else {
                oldProductPrice.isVisible = false
            }

            bonusLabel.setBonus(state.bonusAmount(), state.bonusPercent(), state.bonusType())
        }

        // Visibility of the recipe, rating and review views comes from state flags, so the view
        // applies them and does not derive them itself.
        binding.recipeTv.isVisible = state.isRecipeVisible()
        binding.ratingLl.isVisible = state.isRatingVisible()
        binding.reviewsCount.isVisible = state.isReviewsCountVisible()
        // The plural form is chosen by the count itself, for example 1 versus 5 reviews. A count
        // of 0 or below uses the no-reviews string.
        binding.reviewsCount.text = if (state.reviewsCount() > 0) {
            context.resources.getQuantityString(PluralsResources.reviews, state.reviewsCount(), state.reviewsCount())
        } else {
            context.getString(StringResources.noReviews)
        }

        // The rating bar follows stock state, not the rating flag used for the rating row above.
        binding.ratingBar.isVisible = state.isInStock()
        binding.ratingBar.rating = state.rating().toFloat()

        binding.textViewHeaderOfferProductTitle.isVisible = state.title().isNotBlank()
        binding.textViewHeaderOfferProductTitle.text = state.title()

        setLoyalty(state.loyaltyProgram())

        // The legal wording shows only under three conditions: the price is positive, the price is
        // not hidden, and the wording is non-empty. Its text is set at the end of this method,
        // after the promo is handled.
        binding.priceLegalWordingTextView.isVisible = state.price() > 0f && !state.isPriceHidden() && state.priceLegalWording().isNotEmpty()

        // A text promo is shown only when its text is non-empty. A wow-sale promo is handed to
        // bindWowSale, which picks its own visibility and colors.
        when (val promo = state.promo()) {
            is OfferHeaderViewModel.Promo.Text -> {
                binding.informerOfferHeaderPromo.isVisible = promo.text().isNotEmpty()
                binding.informerOfferHeaderPromo.getTitleTextView()?.text = promo.text()
            }
            is OfferHeaderViewModel.Promo.WowSale -> {
                bindWowSale(promo.limit(), promo.stock())
            }
        }.let { /*Mandatory for when*/ }

        binding.priceLegalWordingTextView.text = state.priceLegalWording()
    }

    /**
     * Reattaches the price row constraints for the personal-price layout, shows the personal price
     * views and the info button, and hides the regular discount and last-price labels. The with
     * block returns the price layout binding.
     */
    private fun bindPersonalPrice(
        state: OfferHeaderViewModel.State,
        onPersonalPriceInfoClick: (Int, Int, Int, Int) -> Unit
    ) =
        with(binding.priceLayout) {
            // Anchors the old price next to the regular price with an 8 dp start margin.
            // bindLastPrice undoes these constraints when the state switches layouts.
            oldProductPrice.updateLayoutParams<ConstraintLayout.LayoutParams> {
                l = productPrice.id
                s = productPrice.id
                t = ConstraintLayout.LayoutParams.UNSET
                i = ConstraintLayout.LayoutParams.UNSET
                marginStart = DensityExtensions.dpToPx(8)
            }
            productPrice.updateLayoutParams<ConstraintLayout.LayoutParams> {
                i = ConstraintLayout.LayoutParams.PARENT_ID
                j = ConstraintLayout.LayoutParams.UNSET
            }
            // The bonus label is re-anchored to the personal discount view here, and to the
            // regular discount view in bindLastPrice.
            bonusLabel.updateLayoutParams<ConstraintLayout.LayoutParams> {
                k = personalDiscountPercentTv.id
            }

            // Each layout sets its own text appearance, so switching between them restyles the
            // same price view.
            productPrice.setTextAppearance(StyleResources.textPersonalPrice)
            lastPriceInStockOfferTv.isVisible = false
            // The listener captures this particular state. Each new emission replaces it, so a
            // click reports the values from the latest bind.
            personalPriceInfoButton.setOnClickListener {
                onPersonalPriceInfoClicked(onPersonalPriceInfoClick, state, it)
            }
            offerDiscountPercentTv.isVisible = false
            personalPrice.isVisible = true
            personalPriceInfoGroup.isVisible = true

            // A personal price of exactly 0 reaches this layout, because only negative values take
            // the other branch, and it shows an empty string.
            val lowestPrice = if (state.personalPrice() > 0f) {
                state.personalPrice().formatPriceWithCurrency()
            } else {
                ""
            }
            personalPrice.text = lowestPrice
            personalPrice.contentDescription = personalPrice.context.getString(StringResources.priceContentDescription, lowestPrice)

            val discount = state.discountPercent()

            // The discount is shown only when it is positive and the item is in stock. For
            // example, 15 and in stock shows it; 15 and out of stock hides it.
            personalDiscountPercentTv.isVisible = discount > 0 && state.isInStock()
            personalDiscountPercentTv.text = personalDiscountPercentTv.context.getString(StringResources.personalDiscountPercent, discount)
            // The discount doubles as the plural quantity and the format argument in the
            // accessibility text.
            personalDiscountPercentTv.contentDescription = personalDiscountPercentTv.resources.getQuantityString(PluralsResources.discountPercentDescription, discount, discount)

            this
        }

    /**
     * Rewires the price row for the non-personal layout: the old price goes to the parent edge,
     * the regular price follows it, and the personal price views are hidden. The with block
     * returns the price layout binding.
     */
    private fun bindLastPrice(state: OfferHeaderViewModel.State) = with(binding.priceLayout) {
        lastPriceInStockOfferTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            s = productPrice.id
        }
        oldProductPrice.updateLayoutParams<ConstraintLayout.LayoutParams> {
            s = ConstraintLayout.LayoutParams.UNSET
            l = ConstraintLayout.LayoutParams.UNSET
            t = ConstraintLayout.LayoutParams.PARENT_ID
            i = ConstraintLayout.LayoutParams.PARENT_ID
            // The margin is reset because bindPersonalPrice sets it to 8 dp on this same view.
            marginStart = 0
        }
        productPrice.updateLayoutParams<ConstraintLayout.LayoutParams> {
            i = ConstraintLayout.LayoutParams.UNSET
            j = oldProductPrice.id
            t = oldProductPrice.id
        }
        productPrice.setTextAppearance(StyleResources.textRegularPrice)
        bonusLabel.updateLayoutParams<ConstraintLayout.LayoutParams> {
            k = offerDiscountPercentTv.id
        }

        // The last-price label shows only for an out-of-stock item that still has a positive
        // price.
        lastPriceInStockOfferTv.isVisible = !state.isInStock() && state.price() > 0f
        personalPrice.isVisible = false
        personalPriceInfoGroup.isVisible = false

        // Same rule as the personal layout: a discount of 0 or below hides the view, but its text
        // and description are still updated.
        val discount = state.discountPercent()
        with(offerDiscountPercentTv) {
            isVisible = discount > 0 && state.isInStock()
            text = this.context.getString(StringResources.discountPercent, discount)
            contentDescription =
                this.resources.getQuantityString(PluralsResources.discountPercentDescription, discount, discount)
        }

        this
    }

    /**
     * Shows the offer chooser only when the list holds more than one offer. Otherwise it falls
     * back to the shelf-life informer for the main offer.
     */
    private fun bindExpiringDates(
        list: List<OfferRepo>,
        mainOffer: OfferRepo,
        offerViewModel: OfferViewModel,
        analytics: Analytics
    ) {
        expiringDateView.isVisible = list.size > 1
        // For example, a list of one offer hides the chooser and shows the shelf-life informer
        // only if that offer's shelf life has expired.
        if (list.size <= 1) {
            binding.informerOfferHeaderShelfLife.isVisible = mainOffer.isShelfLifeExpired()
            return
        }
        // The current offer is the list entry with the main offer's id. The other offer is the
        // first entry with any different id, so entries after the second are not shown.
        val currentOffer = list.firstOrNull { it.id == mainOffer.id }
        val expiringOffer = list.firstOrNull { it.id != mainOffer.id }
        when {
            // When both offers are found, the shelf-life informer is hidden because the chooser
            // itself now presents the choice.
            currentOffer != null && expiringOffer != null -> {
                binding.informerOfferHeaderShelfLife.isVisible = false
                // An expired current offer goes on the right as selected, with the other offer on
                // the left. A non-expired current offer goes on the left as selected.
                if (currentOffer.isShelfLifeExpired()) {
                    expiringDateView.bind(
                        ExpiringDateView.State(
                            leftAvailability = ExpiringDateView.Availability.UnselectedAvailability(
                                offerId = expiringOffer.id,
                                price = expiringOffer.price,
                                available = expiringOffer.active
                            ),
                            rightAvailability = ExpiringDateView.Availability.SelectedAvailability(
                                offerId = currentOffer.id,
                                price = currentOffer.price,
                                available = currentOffer.active
                            )
                        ),
                        {
                            onCurrentOfferClick(
                                analytics,
                                currentOffer,
                                offerViewModel,
                                expiringOffer,
                                this
                            )
                        }
                    )
                } else {
                    expiringDateView.bind(
                        ExpiringDateView.State(
                            leftAvailability = ExpiringDateView.Availability.SelectedAvailability(
                                offerId = currentOffer.id,
                                price = currentOffer.price,
                                available = currentOffer.active
                            ),
                            rightAvailability = ExpiringDateView.Availability.UnselectedAvailability(
                                offerId = expiringOffer.id,
                                price = expiringOffer.price,
                                available = expiringOffer.active
                            )
                        ),
                        {
                            onExpiringOfferClick(
                                analytics,
                                currentOffer,
                                offerViewModel,
                                expiringOffer,
                                this
                            )
                        }
                    )
                }

            }
            else -> {
                // Reached when the main offer's id is missing from the list, or when every entry
                // shares that id. The chooser is hidden even though the list holds more than one
                // item.
                expiringDateView.isVisible = false
                binding.informerOfferHeaderShelfLife.isVisible = mainOffer.isShelfLifeExpired()
            }
        }
    }

    /**
     * Public, and separate from bind. It passes the variants and the selection callback to the
     * chooser and always makes it visible, even for an empty list.
     */
    fun setVariants(
        data: List<OfferVariant>,
        onVariantSelected: Function1<Int, Unit>
    ) {
        binding.offerVariantChooser.apply {
            setVariants(
                variants = data,
                onVariantSelected = onVariantSelected
            )
            isVisible = true
        }
    }

    /**
     * Must be called after the view has a lifecycle owner. If viewLifecycleOwner is null, nothing
     * is bound: no listeners, observers or flow collection.
     */
    fun bind(
        offerViewModel: OfferViewModel,
        offerHeaderViewModel: OfferHeaderViewModel,
        analytics: Analytics,
        onPersonalPriceInfoClick: (Int, Int, Int, Int) -> Unit
    ) {
        viewLifecycleOwner?.apply {
            binding.ratingLl.setOnClickListener {
                onFirstInformerClick(
                    offerViewModel,
                    it
                )
            }
            binding.installmentInformerHeaderOfferView.setOnClickListener {
                onInstallmentClick(
                    offerViewModel,
                    it
                )
            }
            // Observers use the lifecycle owner as `this`, so LiveData delivers updates only while
            // that owner is active.
            offerViewModel.productStatus().observe(this) { onPriceChanged(this@OfferHeaderView, it) }
            offerViewModel.productStatusVisibility().observe(this) { onStatusVisibilityChanged(this@OfferHeaderView, it) }
            offerViewModel.installmentInfo().observe(this) { onInstallmentStateChanged(this@OfferHeaderView, it) }
            // The header state and the offers flow are collected in two separate launches, so
            // neither collection waits for the other.
            launchInLifecycle {
                offerHeaderViewModel.headerState().collect(
                    StateEmitter(
                        this@OfferHeaderView,
                        onPersonalPriceInfoClick
                    )
                )
            }
            launchInLifecycle {
                offerHeaderViewModel.offers().collect(
                    OffersEmitter(
                        this@OfferHeaderView,
                        offerViewModel,
                        analytics
                    )
                )
            }
        }
    }

    /**
     * Applies each emitted header state in a fixed order: shared fields first, then one of the two
     * price layouts.
     */
    private class StateEmitter(
        private val view: OfferHeaderView,
        private val onPersonalPriceInfoClick: (Int, Int, Int, Int) -> Unit
    ) : FlowCollector<OfferHeaderViewModel.State> {

        override suspend fun emit(value: OfferHeaderViewModel.State) {
            with(view) {
                bindState(value)

                // A negative personal price selects the last-price layout, and any other value
                // selects the personal layout. For example, -1 gives the last-price layout, while
                // 0 or 299 gives the personal one.
                if (value.personalPrice() < 0f) {
                    bindLastPrice(value)
                } else {
                    // The informers are reordered only for a non-empty text promo, and only in the
                    // personal-price branch.
                    when (value.promo()) {
                        is OfferHeaderViewModel.Promo.Text -> if ((value.promo() as OfferHeaderViewModel.Promo.Text).text().isNotEmpty()) {
                            rearrangeInformers()
                        }
                        else -> {/*Mandatory for when*/}
                    }
                    bindPersonalPrice(value, onPersonalPriceInfoClick)
                }
            }
        }

    }

    /**
     * Unpacks each emitted pair as the main offer and the full offer list, in that order, before
     * passing them to bindExpiringDates.
     */
    private class OffersEmitter(
        private val view: OfferHeaderView,
        private val offerViewModel: OfferViewModel,
        private val analytics: Analytics
    ) : FlowCollector<Pair<OfferRepo, List<OfferRepo>>> {

        override suspend fun emit(value: Pair<OfferRepo, List<OfferRepo>>) {
            with(view) {
                bindExpiringDates(value.second, value.first, offerViewModel, analytics)
            }
        }

    }

    /**
     * The handlers here take the header view and its models as parameters and touch no other
     * state.
     */
    companion object {
        /**
         * Tracks the installment click before opening the installment screen.
         */
        private fun onInstallmentClick(offerViewModel: OfferViewModel, view: View) {
            offerViewModel.trackInstallmentClick()
            offerViewModel.openInstallment()
        }

        private fun onFirstInformerClick(offerViewModel: OfferViewModel, view: View) {
            offerViewModel.onRatingClick()
        }

        /**
         * The pair carries the status text first and an already resolved color int second.
         */
        private fun onPriceChanged(view: OfferHeaderView, data: Pair<String, Int>) = with(view) {
            binding.productStatus.text = data.first
            binding.productStatus.setTextColor(data.second)
        }

        private fun onStatusVisibilityChanged(view: OfferHeaderView, isVisible: Boolean) = with(view) {
            binding.productStatus.isVisible = isVisible
        }

        /**
         * A null state or an unavailable installment hides the informer. Otherwise it shows the
         * informer with a fixed title string.
         */
        private fun onInstallmentStateChanged(view: OfferHeaderView, state: InstallmentInfo?) = with(view) {
            if (state != null && state.isAvailable()) {
                binding.installmentInformerHeaderOfferView.isVisible = true
                binding.installmentInformerHeaderOfferView.setInstallmentState(
                    state = InstallmentInformerState.Text(
                        textResource(
                            StringResources.installmentInformerTitle
                        )
                    )
                )
            } else {
                binding.installmentInformerHeaderOfferView.isVisible = false
            }
        }

        /**
         * Converts the float prices to Int by truncation toward zero. For example, 199.9 is passed
         * as 199.
         */
        private fun onPersonalPriceInfoClicked(
            onPersonalPriceInfoClick: (Int, Int, Int, Int) -> Unit,
            state: OfferHeaderViewModel.State,
            view: View,
        ) {
            onPersonalPriceInfoClick.invoke(
                state.personalPrice().toInt(),
                state.oldPrice().toInt(),
                state.personalPriceBonus(),
                state.personalPriceLimit()
            )
        }

        /**
         * Logs a click event with the current offer's id and price, then selects the other offer
         * and tracks a view-item event for it.
         */
        private fun onExpiringOfferClick(
            analytics: Analytics,
            currentOffer: OfferRepo,
            offerViewModel: OfferViewModel,
            expiringOffer: OfferRepo,
            view: OfferHeaderView
        ) {
            analytics.logEvent(
                "Expiration_Product_Click",
                AnalyticsParam("id", currentOffer.id),
                AnalyticsParam("price", currentOffer.price),
                sendImmediately = true
            )
            offerViewModel.selectOffer(expiringOffer.id)
            view.trackViewItem(expiringOffer, analytics)
        }

        /**
         * Logs an event with the current offer's id only, then selects the other offer and tracks
         * a view-item event for it.
         */
        private fun onCurrentOfferClick(
            analytics: Analytics,
            currentOffer: OfferRepo,
            offerViewModel: OfferViewModel,
            expiringOffer: OfferRepo,
            view: OfferHeaderView
        ) {
            analytics.logEvent(
                "Normal_Product_Click",
                AnalyticsParam("id", currentOffer.id),
                sendImmediately = true
            )
            offerViewModel.selectOffer(expiringOffer.id)
            view.trackViewItem(expiringOffer, analytics)
        }
    }

}
