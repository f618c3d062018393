/*
 * A checkout button that shows the cart total, an optional struck-through previous total, a title
 * and a top label, plus a loading state that hides all the texts. Callers push data through
 * setValue and setLimits. Both end in applyLimits, which decides whether the button is enabled and
 * whether the label shows the amount left to free delivery. The flags oldPriceVisible,
 * deliveryVisible and buttonEnabled are the shared state, and updateViewState is where they are
 * applied to the views. While progress is visible, updateViewState overrides every flag.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.formatPrice
import app.ui.formatRublesGrouped
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixRefreshProgressBar
import uikit.R

class LanmenixCheckoutButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(
    context,
    attributeSet,
    defStyleAttr
) {

    /**
     * Each child is looked up with findViewById once, on first use, so none of them may be touched
     * before the layout is inflated at the top of init.
     */
    private val priceTV: AppCompatTextView by lazy(::createPriceView)
    private val oldPriceTV: LanmenixStrikeTextView by lazy(::createOldPriceView)
    private val titleTV: AppCompatTextView by lazy(::createTitleView)
    private val deliveryTV: AppCompatTextView by lazy(::createDeliveryView)
    private val buttonLayout: ConstraintLayout by lazy(::createButtonLayout)
    private val progress: LanmenixRefreshProgressBar by lazy(::createProgressView)

    /**
     * These hold the wanted visibility and enabled state apart from the views, so that ending the
     * loading state can restore them.
     */
    private var oldPriceVisible: Boolean = false
    private var deliveryVisible: Boolean = false
    private var buttonEnabled: Boolean = true

    private var onOrderClick: () -> Unit = ::emptyAction

    /**
     * The last total and the limits, in rubles. All start at 0, so with no limits set the button
     * is enabled and no free-delivery label appears.
     */
    private var price: Double = 0.0
    private var freeShipping: Double = 0.0
    private var minimumOrder: Double = 0.0

    init {
        View.inflate(context, R.layout.view_lanmenix_checkout_button, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_lanmenix_checkout_button)

        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LanmenixCheckoutButton)
        val titleText: String = typedArray.getString(R.styleable.LanmenixCheckoutButton_title)
            ?: context.getString(R.string.checkout_button_default_title)
        titleTV.text = titleText
        // The spoken description is the title, a dot, then the localized word for button. It is
        // built only here, so setTitle leaves it unchanged.
        buttonLayout.contentDescription = "$titleText.${context.getString(R.string.accessibility_button)}"
        typedArray.recycle()

        buttonLayout.setOnClickListener(::onButtonClicked)
    }

    private fun createButtonLayout(): ConstraintLayout = findViewById(R.id.buttonLayout)
    private fun createDeliveryView(): AppCompatTextView = findViewById(R.id.deliveryTV)
    private fun createOldPriceView(): LanmenixStrikeTextView = findViewById(R.id.oldPriceTV)
    private fun createPriceView(): AppCompatTextView = findViewById(R.id.priceTV)
    private fun createProgressView(): LanmenixRefreshProgressBar = findViewById(R.id.progress)
    private fun createTitleView(): AppCompatTextView = findViewById(R.id.titleTV)

    private fun onButtonClicked(view: View) {
        // Taps during loading are dropped here, as well as by setProgress clearing isClickable.
        if (progress.visibility == VISIBLE) return
        onOrderClick()
    }

    private fun updateViewState() {
        if (progress.visibility == VISIBLE) {
            priceTV.visibility = GONE
            oldPriceTV.visibility = GONE
            titleTV.visibility = GONE
            deliveryTV.visibility = GONE
            // While loading, the layout stays enabled whatever buttonEnabled holds, and taps are
            // held off only by isClickable and the check in onButtonClicked.
            buttonLayout.isEnabled = true
        } else {
            priceTV.visibility = VISIBLE
            oldPriceTV.visibility = if (oldPriceVisible) VISIBLE else GONE
            titleTV.visibility = VISIBLE
            deliveryTV.visibility = if (deliveryVisible) VISIBLE else GONE
            buttonLayout.isEnabled = buttonEnabled
        }
    }

    fun setButtonEnabled(enabled: Boolean) {
        buttonEnabled = enabled
        updateViewState()
    }

    fun setOnOrderClick(onClick: () -> Unit) {
        onOrderClick = onClick
    }

    fun setProgress(loading: Boolean) {
        progress.visibility = if (loading) VISIBLE else GONE
        buttonLayout.isClickable = !loading
        updateViewState()
    }

    fun setTitle(title: String) {
        titleTV.text = title
        updateViewState()
    }

    fun setTopLabelText(text: String) = with(deliveryTV) {
        // This marks the label as wanted. The next applyLimits hides it when the total has reached
        // freeShipping, or replaces its text with the free-delivery amount otherwise.
        deliveryVisible = true
        setText(text)
        contentDescription = text
        updateViewState()
    }

    /**
     * Shows the cart total; isDecrement tells that the total went down, which shows the previous
     * total struck through beside it.
     */
    fun setValue(price: Double, isDecrement: Boolean) {
        // The old text is taken from the previous total before that total is overwritten. With a
        // total of 500, setValue(450, true) shows 450 with 500 struck out, while setValue(550,
        // true) or setValue(450, false) hides the old price.
        oldPriceTV.text = formatPrice(context, this.price)
        oldPriceVisible = isDecrement && this.price > price
        this.price = price
        priceTV.text = formatPrice(context, price)
        applyLimits()
    }

    /**
     * Below minimumOrder the button is disabled; below freeShipping the top label tells how much
     * is left to free delivery.
     */
    fun setLimits(freeShipping: Double, minimumOrder: Double) {
        this.freeShipping = freeShipping
        this.minimumOrder = minimumOrder
        applyLimits()
    }

    private fun applyLimits() {
        // With minimumOrder 300, freeShipping 1000 and price 450, the button is enabled and the
        // label gets the text for 550 left to free delivery. At a price of 1000 or more, the label
        // is hidden.
        buttonEnabled = price >= minimumOrder
        if (price < freeShipping) {
            setTopLabelText(context.getString(R.string.checkout_button_to_free_delivery, formatRublesGrouped(freeShipping - price)))
        } else {
            deliveryVisible = false
        }
        updateViewState()
    }

    private fun emptyAction() {
    }
}
