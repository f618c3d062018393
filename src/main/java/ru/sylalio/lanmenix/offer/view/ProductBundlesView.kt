/*
 * Shows a horizontal list of bundle products with an old/new price pair and one of two mutually
 * exclusive buttons: add-to-cart or buy-amount. `init` inflates the layout, decorates the
 * RecyclerView and wires add-to-cart. `bind` then supplies the view model, analytics and a fresh
 * adapter. `notifyProductChanged`, `refreshBundles`, `refreshBuyAmount` and the add-to-cart click
 * all need `bind` to have run first. Which button shows comes from the smallest bundle product
 * amount together with the spasibo-earn flag.
 */
package ru.sylalio.lanmenix.offer.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import decoration.DrawableItemDecoration
import extensions.DensityExtensions
import extensions.formatPrice
import extensions.hasSpasiboEarn
import imageloader.ImageLoader
import itemdecoration.ItemSpacing
import itemdecoration.SpaceItemDecoration
import offerui.R
import productadapter.ProductListAdapter
import productmodel.Product
import productmodel.StockType
import productviewmodel.ProductListViewModel
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import tracking.Analytics
import trackingmodel.AnalyticsParam

class ProductBundlesView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    // Read once in `init`; when true, the buy-amount button stays visible whatever the product
    // amounts are.
    private val isSpasiboEarnEnabled: Boolean

    // These getters call `findViewById` on every access, so they only resolve after `init` has
    // inflated the layout into this view.
    private val oldPriceTV: TextView
        get() = findViewById(R.id.offerOldPriceTV)

    private val priceTV: TextView
        get() = findViewById(R.id.offerPriceTV)

    private val addToCartButton: Button
        get() = findViewById(R.id.addToCartButton)

    private val buyAmountButton: Button
        get() = findViewById(R.id.buyAmountButton)

    // Assigned in `bind`; using any of these earlier throws
    // `UninitializedPropertyAccessException`.
    private lateinit var analytics: Analytics
    private lateinit var productListViewModel: ProductListViewModel
    private lateinit var productListAdapter: ProductListAdapter
    val productsRV: RecyclerView
        get() = findViewById(R.id.productsBundleRV)

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.bundle_product_list_view, this, true)

        productsRV.let {
            it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false, true)
            // The drawable decoration is added only if the resource resolves; spacing is a fixed
            // 12dp converted to pixels.
            ContextCompat.getDrawable(context, presentation.R.drawable.white_8dp)?.let { drawable ->
                it.addItemDecoration(
                    DrawableItemDecoration(drawable)
                )
            }
            it.addItemDecoration(SpaceItemDecoration(ItemSpacing(DensityExtensions.dpToPx(12f))))
        }

        addToCartButton.setOnClickListener { onAddToCartClick() }

        // Must be assigned before the check below, because a `val` cannot be read before it is
        // initialized.
        isSpasiboEarnEnabled = context.hasSpasiboEarn()


        if (isSpasiboEarnEnabled)
            setBuyAmountVisibility(true)

    }

    fun bind(
        productListViewModel: ProductListViewModel,
        imageLoader: ImageLoader,
        analytics: Analytics,
        isOfferSpasiboEarnShowEnabledByToggle: Boolean,
        routeToCart: () -> Unit,
    ) {
        this.productListViewModel = productListViewModel
        this.analytics = analytics

        // Each `bind` builds a new adapter, replacing the previous one on the RecyclerView.
        this.productListAdapter = ProductListAdapter(
            stockType = StockType.BUNDLES,
            viewModel = productListViewModel,
            imageLoader = imageLoader,
            isBonusEnabledByFeatureToggle = isOfferSpasiboEarnShowEnabledByToggle
        )
        productsRV.adapter = productListAdapter

        buyAmountButton.setOnClickListener { routeToCart.invoke() }

        // Sets button visibility from the products already in the view model; the returned minimum
        // is ignored.
        updateMinBundleAmount()
    }

    fun setPrices(price: Double, oldPrice: Double) {
        val oldASP = oldPrice
        val ASP = price
        // The old price shows only when it is positive and strictly above the price. For example,
        // old 100 and price 90 shows both labels, while old 90 and price 90 hides the old price.
        if (oldASP > 0 && oldASP > ASP) {
            oldPriceTV.text = oldASP.formatPrice()
            oldPriceTV.visibility = View.VISIBLE

            priceTV.text = ASP.formatPrice()
        } else {
            oldPriceTV.visibility = View.GONE

            priceTV.text = ASP.formatPrice()
        }
    }


    fun notifyProductChanged(itemPosition: Int, payload: Any?) {
        productListAdapter.notifyItemChanged(itemPosition, payload)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshBundles() {
        productListAdapter.notifyDataSetChanged()
        // Logs one "bundle" shown event per product id, after the whole list has been redrawn.
        for (product in productListViewModel.getProducts(StockType.BUNDLES)) {
            analytics.logEvent(
                "bundle",
                arrayOf(AnalyticsParam("shown", product.id)),
                checkForUniqueness = true
            )
        }
    }

    fun refreshBuyAmount() {
        updateMinBundleAmount()
    }

    private fun onAddToCartClick() {
        productListViewModel.addBundleToCart()
    }

    private fun updateMinBundleAmount(): Int {
        // An empty list yields 0. For example, amounts 2, 0, 5 give a minimum of 0, so buy-amount
        // shows only when spasibo earn is enabled.
        val minAmount = productListViewModel.getProducts(StockType.BUNDLES).minOfOrNull(Product::amount) ?: 0
        setBuyAmountVisibility(minAmount > 0 || isSpasiboEarnEnabled)
        return minAmount
    }

    private fun setBuyAmountVisibility(isVisible: Boolean) {
        // Exactly one of the two buttons is visible at any time.
        addToCartButton.visibility = if (isVisible) GONE else VISIBLE
        buyAmountButton.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun onDetachedFromWindow() {
        // Clearing the adapter before detaching releases it from the RecyclerView; a later `bind`
        // is needed to attach one again.
        productsRV.adapter = null
        super.onDetachedFromWindow()
    }
}
