/*
 * A button for buying all offers at once. It shows a title, the total price and a struck-out old
 * price, in one of two states: not in cart or added to cart. bind stores the callback and shows
 * the first state. A tap passes the state currently shown to that callback, and the caller shows
 * the next state by calling setState.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.ui.formatPrice
import ru.sylalio.lanmenix.designsystem.LanmenixStrikeTextView

class LanmenixBuyAllOffersButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val container: ViewGroup
    private val titleView: TextView
    private val oldPriceView: LanmenixStrikeTextView
    private val subtitleView: TextView

    private var primaryText: String = ""
    private var secondaryText: String = ""

    init {
        val view = inflate(context, LayoutIds.buyAllOffersButton, this)
        setBackgroundResource(DrawableIds.buyAllOffersBackground)

        container = view.findViewById(ViewIds.buyAllOffersContainer)
        titleView = view.findViewById(ViewIds.buyAllOffersTitle)
        oldPriceView = view.findViewById(ViewIds.buyAllOffersOldPrice)
        subtitleView = view.findViewById(ViewIds.buyAllOffersSubtitle)
    }

    /**
     * These fields are initialised after the init block, so init must not call setState: the state
     * it set would be reset to null here.
     */
    private var state: BuyAllState? = null
    private var onStateChanged: (BuyAllState) -> Unit = {}

    /** Offers bought together: the sum to pay, the sum without discounts and how many offers. */
    sealed class BuyAllState {
        abstract val title: String
        abstract val price: Double
        abstract val oldPrice: Double
        abstract val count: Int

        data class NotInCart(
            override val title: String,
            override val price: Double,
            override val oldPrice: Double,
            override val count: Int,
        ) : BuyAllState()

        data class AddedInCart(
            override val title: String,
            override val price: Double,
            override val oldPrice: Double,
            override val count: Int,
        ) : BuyAllState()
    }

    /**
     * Shows state; a tap hands the state on screen to onStateChanged, which decides the next one.
     */
    fun bind(state: BuyAllState, onStateChanged: (BuyAllState) -> Unit) {
        this.onStateChanged = onStateChanged
        setState(state)
        // The lambda reads this.state and this.onStateChanged at tap time, so a later setState or
        // bind changes what a tap reports without adding a new listener.
        setOnClickListener { this.state?.let(this.onStateChanged) }
    }

    fun setState(state: BuyAllState) {
        this.state = state
        val inCart = state is BuyAllState.AddedInCart
        // An empty title falls back to a string chosen by inCart; a non-empty title is shown as
        // given.
        titleView.text = state.title.ifEmpty {
            context.getString(if (inCart) StringRes.buttonBuyAllNonchecked else StringRes.buttonBuyAll)
        }
        subtitleView.text = context.getString(StringRes.buttonBuyAllPrice, formatPrice(context, state.price))
        oldPriceView.text = context.getString(StringRes.buttonBuyAllOldPrice, formatPrice(context, state.oldPrice))
        // The old price shows only when it is higher: an old price of 900 against a price of 750
        // shows it, while 750 against 750 hides it.
        oldPriceView.isVisible = state.oldPrice > state.price
        // The view is activated exactly when the state is AddedInCart.
        isActivated = inCart
    }

    companion object
}
