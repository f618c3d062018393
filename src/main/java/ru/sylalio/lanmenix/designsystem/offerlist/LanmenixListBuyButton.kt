/*
 * A buy control for offer list rows. It shows prices and then one of an amount stepper, an
 * add-to-cart button or a notify toggle. setData sends Amount data to setActive and Notify data to
 * setNotAvailable, and both write prices through showPrices before choosing which control is
 * visible. setAmount chooses between the stepper and add-to-cart by amount and TalkBack, unless
 * setBottomSheetAnalogs(true) was called first, which stops that switching. Click listeners set on
 * this view go to the add-to-cart button.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.resources2.LayoutIds
import app.resources2.ViewIds
import ru.sylalio.lanmenix.designsystem.LanmenixListNotifyButton
import ru.sylalio.lanmenix.designsystem.buybutton.LanmenixBuyAmountButton
import app.ui.DimensionUtils
import app.ui.formatPrice
import app.ui.expandTouchArea
import app.ui.isTalkBackEnabled

class LanmenixListBuyButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val titleView: TextView
    private val priceView: TextView
    private val amountButton: LanmenixBuyAmountButton
    val addToCartButton: TextView
    private val notifyButton: LanmenixListNotifyButton

    /**
     * Only true changes behaviour: it stops setAmount from switching visibility. Null and false
     * act alike.
     */
    private var bottomSheetAnalogs: Boolean? = null

    init {
        // Qualified with Companion because an unqualified minWidth here is the layout's own
        // property, which this line assigns.
        minWidth = Companion.minWidth

        LayoutInflater.from(context)
            .inflate(LayoutIds.listBuyButton, this, true)


        titleView = findViewById(ViewIds.listBuyButtonTitle)
        priceView = findViewById(ViewIds.listBuyButtonPrice)

        amountButton = findViewById(ViewIds.listBuyButtonAmount)
        addToCartButton = findViewById(ViewIds.listBuyButtonAddToCart)
        notifyButton = findViewById(ViewIds.listBuyButtonNotify)

        // This choice is made once at construction; setAmount reads the isTabletLayout getter
        // again on every call.
        if (isTabletLayout) {
            amountButton.isVisible = false
            addToCartButton.isVisible = true
        } else {
            addToCartButton.expandTouchArea(0f, 16f)
        }
    }

    private val isTabletLayout
        get() = context.isTalkBackEnabled()

    fun setAddToCartButtonDescription(description: String) {
        addToCartButton.text = description
    }

    fun setAmount(amount: Int) {
        if (bottomSheetAnalogs != true) {
            // Zero or less shows the add-to-cart button, a positive amount shows the amount
            // stepper unless TalkBack is on.
            if (amount > 0 && !isTabletLayout) {
                amountButton.visibility = View.VISIBLE
                addToCartButton.visibility = View.GONE
            } else {
                amountButton.visibility = View.GONE
                addToCartButton.visibility = View.VISIBLE
            }
        }

        // The amount is stored even when bottomSheetAnalogs is true or the stepper is hidden, so
        // getAmount still returns it.
        amountButton.amount = amount
    }

    fun getAmount() = amountButton.amount

    fun setBottomSheetAnalogs(bottomSheetAnalogs: Boolean?) {
        this.bottomSheetAnalogs = bottomSheetAnalogs
    }

    fun setButtonText(text: Int) {
        addToCartButton.setText(text)
    }

    sealed class BuyButtonData {
        abstract class ActiveData : BuyButtonData()

        abstract class NotAvailableData : BuyButtonData()

        /** On sale: price (and the price without discount), the amount in cart, its step and maximum. */
        data class Amount(val price: Double, val oldPrice: Double, val amount: Int, val step: Int, val max: Int) :
            ActiveData()

        /** Out of stock: whether the user asked to be told when it is back, and the last prices. */
        data class Notify(val isChecked: Boolean, val price: Double, val oldPrice: Double) : NotAvailableData()
    }


    fun setData(data: BuyButtonData) {
        when (data) {
            is BuyButtonData.ActiveData -> setActive(data)
            is BuyButtonData.NotAvailableData -> setNotAvailable(data)
        }
    }

    fun setNotifyClicked(onClick: (checked: Boolean) -> Unit) {
        // The toggle flips before the callback runs, so onClick receives the new value: an
        // unchecked toggle reports true.
        notifyButton.setOnClickListener {
            notifyButton.setChecked(!notifyButton.isChecked())
            onClick(notifyButton.isChecked())
        }
    }

    private fun setActive(data: BuyButtonData.ActiveData) {
        // Other ActiveData subclasses are ignored, and nothing on screen changes.
        val amountData = data as? BuyButtonData.Amount ?: return
        showPrices(amountData.price, amountData.oldPrice)
        notifyButton.isVisible = false
        // Called last, so its visibility choice applies after notifyButton is hidden. With
        // bottomSheetAnalogs true, the stepper and add-to-cart keep whatever visibility they had.
        setAmount(amountData.amount)
    }

    private fun setNotAvailable(data: BuyButtonData.NotAvailableData) {
        val notifyData = data as? BuyButtonData.Notify ?: return
        showPrices(notifyData.price, notifyData.oldPrice)
        // Hides both buying controls directly rather than through setAmount, so this applies
        // whatever bottomSheetAnalogs holds.
        amountButton.isVisible = false
        addToCartButton.isVisible = false
        notifyButton.isVisible = true
        notifyButton.setChecked(notifyData.isChecked)
    }

    /** The old price is shown above the price only when it is higher. */
    private fun showPrices(price: Double, oldPrice: Double) {
        priceView.text = formatPrice(context, price)
        titleView.text = formatPrice(context, oldPrice)
        // An old price of 500 with a price of 400 shows both lines; an equal or lower old price
        // hides the title line.
        titleView.isVisible = oldPrice > price
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Overridden so listeners reach the add-to-cart button. Taps elsewhere on the layout get
        // no listener from this call.
        addToCartButton.setOnClickListener(l)
    }

    companion object {
        /**
         * Computed once, when the companion is first loaded, from 136 sp.
         */
        private val minWidth = DimensionUtils.spToPx(136f)
    }
}
