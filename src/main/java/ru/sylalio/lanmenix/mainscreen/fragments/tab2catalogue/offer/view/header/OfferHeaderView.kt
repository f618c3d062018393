/*
 * Binds the product-card header to two view models. setViewModels wires the click handlers and
 * observes OfferViewModel LiveData for cart status, old price, price and the installment informer.
 * It also collects OfferHeaderViewModel flows for product details, bonuses, the offer pair and the
 * promo title while the owner is resumed. Product details drive the rating, reviews, title, price
 * labels, discount and, through setLoyalty, the loyalty block. The offers flow feeds
 * bindExpiringDate, which shows a two-item switch between the main offer and one other offer; a
 * tap loads that other offer into OfferViewModel and sends analytics.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.OfferHeaderBinding
import events.AnalyticsParam
import events.ViewItemEvent
import kotlinx.coroutines.launch
import installment.InstallmentInformerState
import tracking.Analytics
import res.R
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo
import ru.sylalio.lanmenix.core.model.enums.LoyaltyProgramEnum
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.designsystem.offer.ExpiringDateView
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.OfferViewModel
import offerheader.OfferHeaderViewModel
import utils.CatalogueRepository
import utils.PriceFormatter
import utils.ViewLifecycleUtils

class OfferHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding =
        OfferHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These public handles point at views this class also writes to, so changes made through them
     * can be overwritten by the next emission.
     */
    val expiringDateView = binding.expiringDateView
    val installmentInformer = binding.installmentInformerHeaderOfferView

    fun setViewModels(
        offerViewModel: OfferViewModel,
        offerHeaderViewModel: OfferHeaderViewModel,
        analytics: Analytics
    ) {
        // The owner is given to the binding before the null check. With no owner, the binding gets
        // null and the method returns without adding any listener, observer or collector.
        val lifecycleOwner = ViewLifecycleUtils.lifecycleOwner(this)
        binding.lifecycleOwner = lifecycleOwner
        if (lifecycleOwner == null) return

        // Rating row taps call onRatingClick. Installment informer taps call trackShare first and
        // then onInstallmentClick.
        binding.ratingLl.setOnClickListener {
            onPrimaryClick(offerViewModel, it)
        }
        binding.installmentInformerHeaderOfferView.setOnClickListener {
            onSecondaryClick(offerViewModel, it)
        }

        // The pair's first value is the status text and the second is a colour int passed straight
        // to setTextColor.
        offerViewModel.cartAmountState.observe(lifecycleOwner) { (amountInfo, amountColor) ->
            binding.productStatus.text = amountInfo
            binding.productStatus.setTextColor(amountColor)
        }
        // This observer only toggles visibility. The text and colour come from cartAmountState, so
        // two observers share productStatus.
        offerViewModel.needsAdult.observe(lifecycleOwner) { needsAdult ->
            binding.productStatus.isVisible = needsAdult
        }

        // searchQuery supplies the old-price text and loadingVisible controls whether that label
        // is shown.
        offerViewModel.searchQuery.observe(lifecycleOwner) { offerPrice ->
            binding.productPriceContainer.oldProductPrice.text = offerPrice
        }

        offerViewModel.loadingVisible.observe(lifecycleOwner) { priceOffer ->
            binding.productPriceContainer.oldProductPrice.isVisible = priceOffer
        }

        // The same value fills both the visible price and its formatted accessibility description.
        offerViewModel.eanLiveData.observe(lifecycleOwner) { producTitle ->
            binding.productPriceContainer.productPrice.text = producTitle
            // Аксессибилити: текст с ценой
            binding.productPriceContainer.productPrice.contentDescription =
                context.getString(R.string.product_price_description, producTitle)
        }
        // Each emission resets the informer to the title state, even when it is being hidden.
        offerViewModel.installmentVisible.observe(lifecycleOwner) { installmentVisible ->
            binding.installmentInformerHeaderOfferView.isVisible = installmentVisible
            binding.installmentInformerHeaderOfferView.setInstallmentState(
                InstallmentInformerState.Title(
                    CatalogueRepository.resourceString(R.string.installment_title)
                )
            )
        }
        // Рецепт, рейтинг
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            // launchWhenResumed pauses this collection while the owner is below RESUMED rather
            // than cancelling it. The repeatOnLifecycle blocks below behave differently.
            offerHeaderViewModel.productDetails.collect { productDetails ->
                binding.recipeTv.isVisible = productDetails.isPku
                // Worked example: id 0 hides the row; id 5 with isRX true hides it; id 5 with isRX
                // false shows it.
                binding.ratingLl.isVisible = productDetails.id > 0 && !productDetails.isRX
                // Visibility is read from the view model's reviewsVisible on each emission, not
                // from the count itself.
                binding.reviewsCount.isVisible = offerHeaderViewModel.reviewsVisible
                with(productDetails.reviewsCount) {
                    // A count of 3 gives the reviews_count plural for 3; a count of 0 or below
                    // gives reviews_empty.
                    binding.reviewsCount.text = when {
                        this > 0 -> context.resources.getQuantityString(
                            R.plurals.reviews_count,
                            this,
                            this
                        )
                        else -> context.getString(R.string.reviews_empty)
                    }
                }
                // The bar is hidden for inactive products, but the rating value is still set.
                binding.ratingBar.isVisible = productDetails.active
                binding.ratingBar.rating = productDetails.rate
                // Название в карточке товара
                with(binding.textViewHeaderOfferProductTitle) {
                    // A blank name hides the title, though the text is still assigned.
                    isVisible = productDetails.name.isNotBlank()
                    text = productDetails.name
                }
                // Цены
                val priceBinding = binding.productPriceContainer
                with(priceBinding.productPriceContainer) {
                    // With active false and price 120.0 the container stays visible and the
                    // last-price label below is shown. With active false and price 0.0 the
                    // container is hidden.
                    isVisible = productDetails.active || productDetails.price > 0.0
                }
                // A gift offer hides only the main price, while the rest of the container follows
                // the rules around it.
                priceBinding.productPrice.isVisible = !productDetails.isOfferGift

                priceBinding.lastPriceInStockOfferTv.isVisible =
                    !productDetails.active && productDetails.price > 0.0

                with(priceBinding.discountLabel) {
                    val discount = productDetails.discountPercent
                    // Text and description are set even when the label is hidden, so a discount of
                    // 0 still goes through the plural lookup.
                    isVisible = discount > 0 && productDetails.active
                    text = context.getString(R.string.discount_label, discount)
                    contentDescription = resources.getQuantityString(
                        R.plurals.discount_percent,
                        discount,
                        discount
                    )
                }
                // Программа лояльности
                setLoyalty(productDetails)
            }
        }
        // Бонусная программа
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collector when the owner drops below RESUMED and
            // starts a new collect on each resume, so the current value is bound again.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                offerHeaderViewModel.bonuses.collect { bonuses ->
                    with(binding.productPriceContainer.bonusesView) {
                        setBonuses(bonuses)
                        // The description changes only for a positive count, so after a zero the
                        // previous description stays in place.
                        if (bonuses > 0) {
                            contentDescription = this@OfferHeaderView.resources.getQuantityString(
                                R.plurals.bonuses_count,
                                bonuses,
                                bonuses
                            )
                        }
                    }
                }
            }
        }
        // Переключатель между основным предложением и его аналогом
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each emission pairs the main offer with the full list the switch is built from.
                offerHeaderViewModel.offers.collect { (mainOffer, offers) ->
                    bindExpiringDate(offers, mainOffer, offerViewModel, analytics)
                }
            }
        }
        // Промо
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                offerHeaderViewModel.promoTitle.collect { promoTitle ->
                    with(binding) {
                        // An empty title hides the container, but the text is still written.
                        offerPromoTitleContainer.isVisible = promoTitle.isNotEmpty()
                        offerPromoTitle.text = promoTitle
                    }
                }
            }
        }
    }

    private fun bindExpiringDate(
        offers: List<OfferRepo>,
        mainOffer: OfferRepo,
        offerViewModel: OfferViewModel,
        analytics: Analytics
    ) {
        with(binding.expiringDateView) {
            // The switch is shown for two or more offers, and the fallback branch below can hide
            // it again.
            isVisible = offers.size > 1
        }
        if (offers.size > 1) {
            // expiredOffer is the list entry with the main offer's id and nonExpiredOffer is the
            // first entry with a different id. Both must exist for the switch to be built.
            val expiredOffer = offers.firstOrNull { it.id == mainOffer.id }
            val nonExpiredOffer = offers.firstOrNull { it.id != mainOffer.id }
            if (expiredOffer != null && nonExpiredOffer != null) {
                // While the switch is shown, the separate shelf-life container is hidden.
                binding.shelfLifeContainer.isVisible = false
                // The main offer's own shelf-life flag sets the order. Example: main A (id 1,
                // expired) and B (id 2) give first Undated(2), second Dated(1). If A is not
                // expired, the order is first Dated(1), second Undated(2).
                if (expiredOffer.isShelfLifeExpired) {
                    with(binding.expiringDateView) {
                        setData(
                            ExpiringDateView.Model(
                                first = ExpiringDateView.Item.Undated(
                                    nonExpiredOffer.id,
                                    nonExpiredOffer.price,
                                    nonExpiredOffer.active
                                ),
                                second = ExpiringDateView.Item.Dated(
                                    expiredOffer.id,
                                    expiredOffer.price,
                                    expiredOffer.active
                                )
                            )
                        ) {
                            // On a tap, an event carrying the main offer's id is sent first, then
                            // the other offer is loaded, then a view-item event for it is sent.
                            analytics.trackEvent(
                                eventName = "Normal_Product_Click",
                                params = arrayOf(AnalyticsParam("id", expiredOffer.id)),
                                includeSessionId = true
                            )
                            offerViewModel.loadOfferData(nonExpiredOffer.id)
                            sendViewItemEvent(nonExpiredOffer, analytics)
                        }
                    }
                } else {
                    with(binding.expiringDateView) {
                        setData(
                            ExpiringDateView.Model(
                                first = ExpiringDateView.Item.Dated(
                                    expiredOffer.id,
                                    expiredOffer.price,
                                    expiredOffer.active
                                ),
                                second = ExpiringDateView.Item.Undated(
                                    nonExpiredOffer.id,
                                    nonExpiredOffer.price,
                                    nonExpiredOffer.active
                                )
                            )
                        ) {
                            // This branch's event also carries the main offer's price. The load
                            // and view-item steps are the same as in the other branch.
                            analytics.trackEvent(
                                eventName = "Expiration_Product_Click",
                                params = arrayOf(
                                    AnalyticsParam("id", expiredOffer.id),
                                    AnalyticsParam("price", expiredOffer.price)
                                ),
                                includeSessionId = true
                            )
                            offerViewModel.loadOfferData(nonExpiredOffer.id)
                            sendViewItemEvent(nonExpiredOffer, analytics)
                        }
                    }
                }
            } else {
                // This covers lists of two or more where the main id is missing or every entry
                // shares it; the switch is hidden again and the shelf-life flag decides instead.
                binding.expiringDateView.isVisible = false
                binding.shelfLifeContainer.isVisible = mainOffer.isShelfLifeExpired
            }
        } else {
            // With zero or one offer, only the main offer's shelf-life flag matters.
            binding.shelfLifeContainer.isVisible = mainOffer.isShelfLifeExpired
        }
    }

    private fun onPrimaryClick(offerViewModel: OfferViewModel, view: View) {
        offerViewModel.onRatingClick()
    }

    private fun onSecondaryClick(offerViewModel: OfferViewModel, view: View) {
        offerViewModel.trackShare()
        offerViewModel.onInstallmentClick()
    }

    /**
     * The label text and the icon are picked by two separate matches on the same loyalty program
     * code.
     */
    private fun setLoyalty(offer: OfferRepo) {
        with(binding) {
            val loyaltyPrice = when (offer.loyaltyProgram.code) {
                // A positive price is formatted with PriceFormatter into the program's own string;
                // 0.0 or less falls back to the shared loyalty_no_price string.
                LoyaltyProgramEnum.ASTRAZENECA.value -> if (offer.loyaltyProgram.price > 0.0) {
                    context.getString(
                        R.string.loyalty_astrazeneca_price,
                        PriceFormatter.format(offer.loyaltyProgram.price)
                    )
                } else {
                    context.getString(R.string.loyalty_no_price)
                }
                LoyaltyProgramEnum.ELILILLY.value -> if (offer.loyaltyProgram.price > 0.0) {
                    context.getString(
                        R.string.loyalty_elililly_price,
                        PriceFormatter.format(offer.loyaltyProgram.price)
                    )
                } else {
                    context.getString(R.string.loyalty_no_price)
                }
                // SANOFY always gets a fixed string whatever its price.
                LoyaltyProgramEnum.SANOFY.value -> context.getString(R.string.loyalty_sanofy)
                else -> ""
            }
            // SANOFY and any unknown code both get the default icon.
            val icon = when (offer.loyaltyProgram.code) {
                LoyaltyProgramEnum.ASTRAZENECA.value -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_loyalty_astrazeneca
                )
                LoyaltyProgramEnum.ELILILLY.value -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_loyalty_elililly
                )
                LoyaltyProgramEnum.SANOFY.value -> ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_loyalty_default
                )
                else -> ContextCompat.getDrawable(context, R.drawable.ic_loyalty_default)
            }
            loyaltyContainer.contentDescription = loyaltyPrice
            // An unknown code produces an empty string, which hides the container, but the icon
            // and text are still set.
            loyaltyContainer.isVisible = loyaltyPrice.isNotEmpty()
            loyaltyIcon.setImageDrawable(icon)
            loyaltyText.text = loyaltyPrice
        }
    }

    /**
     * Called only from the switch callbacks, with Source.PRODUCT_ISG and the offer that was just
     * loaded.
     */
    private fun sendViewItemEvent(offer: OfferRepo, analytics: Analytics) {
        analytics.track(
            ViewItemEvent(
                eventType = Analytics.EventType.VIEW_ITEM,
                offerRepo = offer,
                source = Source.PRODUCT_ISG
            )
        )
    }
}
