/*
 * Shows a horizontal list of bundle products with a combined price and either an add-to-cart
 * button or an amount stepper. The repository, adapter and analytics are lateinit, so bind must
 * run first; clicks, notifyBundleChanged and trackBundlesShown throw before bind. Both buttons
 * send cart actions for the BUNDLES section to OfferRepository, and updateBuyAmountButton derives
 * the shown amount from that same section.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import adapters.AnalogListAdapter
import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import decoration.DrawableItemDecoration
import design.ColorRes
import design.StringRes
import dividers.DividerRes
import images.ImageLoader
import offers.OfferRepository
import productlist.ProductListSection
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import ru.sylalio.lanmenix.designsystem.LanmenixBundleBuyAmountButton
import screen.R
import spacing.SpacingItemDecoration
import spacing.SpacingParams
import tracking.AnalyticsParam
import utils.DeviceInfo
import utils.DimensionUnits
import utils.PriceFormatter

class ProductBundlesView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttrs) {

    private lateinit var productListViewModel: OfferRepository
    private lateinit var productListAdapter: AnalogListAdapter
    private lateinit var analytics: Analytics

    // Block 🔥 property section
    private val buyAmountAlwaysVisible: Boolean
    // endregion

    private fun updateBuyAmountButton(): Int {
        // The bundle counts as in the cart only as many times as its least-added product, so
        // amounts 2, 3 and 1 give 1. An empty section gives 0, and on phones that shows the add
        // button instead.
        val cartPurchaseLimit = productListViewModel.getProducts(ProductListSection.BUNDLES).map {
            it.inCartAmount()
        }.minOrNull() ?: 0

        setBuyAmountVisibility(cartPurchaseLimit > 0 || buyAmountAlwaysVisible)

        buyAmountButton.text = context.getString(StringRes.bundle_buy_button_in_cart_title, cartPurchaseLimit)

        return cartPurchaseLimit
    }

    // region 🔥 Add related view from layout property section
    private val addToCartButton: Button
        get() = findViewById(R.id.add_to_cart_button)

    private val buyAmountButton: LanmenixBundleBuyAmountButton
        get() = findViewById(R.id.buy_amount_button)

    private val oldPriceTV: TextView
        get() = findViewById(R.id.old_price_tv)
    private val priceTV: TextView
        get() = findViewById(R.id.price_tv)
    val productsRV: RecyclerView
        get() = findViewById(R.id.products_rv)

    // endregion

    private fun setBuyAmountVisibility(isVisible: Boolean) {
        // The two buttons are mutually exclusive, so exactly one of them is visible.
        addToCartButton.isVisible = isVisible.not()
        buyAmountButton.isVisible = isVisible
    }

    /**
     * Besides storing its arguments, bind refreshes the buttons from the current cart, so the
     * first display matches the repository.
     */
    fun bind(productListViewModel: OfferRepository, imageLoader: ImageLoader, analytics: Analytics) {
        // Init view model for bundle
        this.productListViewModel = productListViewModel

        this.analytics = analytics

        this.productListAdapter = AnalogListAdapter(
            ProductListSection.BUNDLES,
            productListViewModel,
            imageLoader
        )
        this.productsRV.adapter = productListAdapter

        updateBuyAmountButton()
    }

    fun setPrices(price: Double, oldPrice: Double) {
        // The price counts as a discount only when the old price is positive and higher. Otherwise
        // the old price is hidden and the regular colour is restored, so a call without a discount
        // undoes an earlier discount style.
        if (oldPrice > 0 && oldPrice > price) {
            oldPriceTV.text = PriceFormatter.format(oldPrice)
            oldPriceTV.isVisible = true

            priceTV.setTextColor(
                ContextCompat.getColor(context, ColorRes.discount_price)
            )
            priceTV.text = PriceFormatter.format(price)
            oldPriceTV.isVisible = true
        } else {
            oldPriceTV.isVisible = false
            priceTV.text = PriceFormatter.format(price)

            priceTV.setTextColor(
                ContextCompat.getColor(context, ColorRes.regular_price)
            )
        }
    }

    /**
     * Forwards the payload to the adapter so that only one product row is partly rebound.
     */
    fun notifyBundleChanged(position: Int, payload: Any?) =
        productListAdapter.notifyItemChanged(position, payload)

    // region 🔥 Initialization section

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflation must come first, because every view getter here finds its child with
        // findViewById.
        inflater.inflate(R.layout.view_product_bundles_integrated, this, true)

        // Setting custom layout manager
        productsRV.layoutManager = LinearLayoutManager(
            context, // Context
            RecyclerView.HORIZONTAL, // Orientation
            false, // Reverse layout
            true
        )
        // Adding products divider to bundle items
        val divider = ContextCompat.getDrawable(context, DividerRes.bundle_divider)
        // The divider is added only if the drawable resolves, while the 12 dp spacing is added
        // either way.
        divider?.let {
            val decorator = DrawableItemDecoration(divider)
            productsRV.addItemDecoration(decorator)
        }
        // Adding spatial decoration to make spacing between bundle cards
        productsRV.addItemDecoration(
            SpacingItemDecoration(
                SpacingParams(DimensionUnits.dpToPx(12f))
            )
        )

        // Plus and minus on the stepper go straight to the repository; the shown amount changes
        // only when updateBuyAmountButton runs again, for example through
        // onPurchaseEnabledChanged.
        buyAmountButton.setOnPurchase { isAdd ->
            if (isAdd) {
                productListViewModel.addToCart(ProductListSection.BUNDLES)
            } else {
                productListViewModel.removeFromCart(ProductListSection.BUNDLES)
            }
        }

        addToCartButton.setOnClickListener(::onAddToCartClicked)

        buyAmountAlwaysVisible = DeviceInfo.isTablet(context)
        // On tablets the stepper is shown at once, before bind supplies any cart data.
        if (buyAmountAlwaysVisible) {
            setBuyAmountVisibility(true)
        }
    }

    /**
     * Function, which calls when user touch 'addToCartButton'.
     * Block 🛒+ Add to cart button
     */
    private fun onAddToCartClicked(view: View) {
        productListViewModel.addToCart(ProductListSection.BUNDLES)
    }

    fun onPurchaseEnabledChanged(payload: Any?) {
        updateBuyAmountButton()
        // A Boolean payload of true disables the stepper and false enables it; any other payload
        // leaves its enabled state unchanged.
        if (payload is Boolean) buyAmountButton.isEnabled = payload.not()
    }

    // endregion

    override fun onDetachedFromWindow() {
        // Releases the adapter so the RecyclerView drops its item views; bind must run again for
        // products to show after the view is reattached.
        productsRV.adapter = null
        super.onDetachedFromWindow()
    }

    fun trackBundlesShown() {
        // Rebinds every row, then sends one immediate event per bundle product, tagged with its
        // bundleId.
        productListAdapter.notifyDataSetChanged()
        for (j in productListViewModel.getProducts(ProductListSection.BUNDLES)) {
            analytics.trackEvent(
                event = "bundle",
                params = arrayOf(
                    AnalyticsParam("shown", j.bundleId())
                ),
                immediately = true
            )
        }

    }
}
