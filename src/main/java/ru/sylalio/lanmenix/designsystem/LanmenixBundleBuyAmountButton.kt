/*
 * A stepper for choosing a bundle purchase amount: minus and plus icons around an editable amount
 * field inflated from a layout. The plus and minus clicks never change the amount themselves; they
 * only report a direction through onPurchase. Typed text is checked when the keyboard's Done
 * action fires. A valid entry becomes cachedAmount and is reported through onAmountChanged. An
 * invalid one is corrected a second later by ApplyAmountRunnable. The background's fill and stroke
 * follow the enabled state.
 */
package ru.sylalio.lanmenix.designsystem

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import eu.BuyButtonType

import androidx.core.content.ContextCompat
import app.ui.DimensionUtils as DimensionUnits
import app.ui.hideKeyboard

import ru.sylalio.lanmenix.R

class LanmenixBundleBuyAmountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * The lazy lookups resolve on first use, which comes after View.inflate in init, so the child
     * views already exist.
     */
    private val minusButton by lazy { findViewById<AppCompatImageView>(R.id.minusButton) }
    private val plusButton by lazy { findViewById<AppCompatImageView>(R.id.plusButton) }
    private val editAmount by lazy { findViewById<AppCompatEditText>(R.id.editAmount) }

    private var pendingRunnable: Runnable? = null
    /**
     * This is the last accepted amount. New values are compared with it to decide isIncreasing and
     * whether listeners are notified at all.
     */
    var cachedAmount = 0
        private set
    private var enabledFillColor = ContextCompat.getColor(context, R.color.buttonFill)
    private var disabledFillColor = ContextCompat.getColor(context, R.color.buttonOutline)
    private var enabledStrokeColor = ContextCompat.getColor(context, R.color.buttonOutline)
    private var disabledStrokeColor = ContextCompat.getColor(context, R.color.buttonOutline)

    /**
     * Both validation and correction take a remainder by this value, so it must not be zero.
     */
    var minBuyAmount: Int = 1
        private set
    var maxAmount: Int = Int.MAX_VALUE
        private set

    /**
     * The setter only writes plural-formatted text into the field; it changes neither cachedAmount
     * nor the button states.
     */
    var amount: Int = 0
        set(value) {
            field = value
            editAmount.setText(context.resources.getQuantityString(R.plurals.bundleAmount, value, value))
        }

    var onPurchase: ((isIncreasing: Boolean) -> Unit)? = null
    var onAmountChanged: ((amount: Int, isIncreasing: Boolean, type: BuyButtonType) -> Unit)? = null
    var onMaxAmountAchieved: (() -> Unit)? = null

    init {
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.amount_button_background)
        // The background is painted once with the default colours and again after the styled
        // stroke colour is read.
        updateBackground(isEnabled)

        View.inflate(context, R.layout.bundle_buy_amount_button, this)

        val clickListener = View.OnClickListener(::onButtonClick)
        minusButton.setOnClickListener(clickListener)
        plusButton.setOnClickListener(clickListener)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.LanmenixBundleBuyAmountButton,
            defStyleAttr,
            0
        )
        typedArray.getColorStateList(R.styleable.LanmenixBundleBuyAmountButton_iconTint)?.let {
            plusButton.imageTintList = it
            minusButton.imageTintList = it
        }
        typedArray.getColorStateList(R.styleable.LanmenixBundleBuyAmountButton_textColor)?.let {
            editAmount.setTextColor(it)
        }

        // Only the enabled stroke colour can come from attributes; the fill colours and the
        // disabled stroke keep their resource values.
        enabledStrokeColor = typedArray.getColor(R.styleable.LanmenixBundleBuyAmountButton_strokeColor, enabledStrokeColor)
        typedArray.recycle()

        updateBackground(isEnabled)
        editAmount?.setOnEditorActionListener(::onEditorAction)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This cancels a pending correction so it does not run after the view leaves the window.
        pendingRunnable?.run { handler.removeCallbacks(this) }
    }

    override fun setEnabled(enabled: Boolean) {
        updateBackground(enabled)
        super.setEnabled(enabled)
    }

    private fun updateBackground(isEnabled: Boolean) {
        // This cast relies on the background set from R.drawable.amount_button_background in init
        // being a GradientDrawable.
        val background = background as GradientDrawable
        background.setColor(if (isEnabled) enabledFillColor else disabledFillColor)
        background.setStroke(
            DimensionUnits.dpToPx(1f),
            if (isEnabled) enabledStrokeColor else disabledStrokeColor
        )
    }

    private fun onButtonClick(btn: View) {
        // Clicks on a disabled control are ignored.
        if (!isEnabled) return
        when (btn.id) {
            R.id.minusButton -> onPurchase?.invoke(false)
            R.id.plusButton -> onPurchase?.invoke(true)
        }
    }

    /**
     * Only the Done action is consumed; any other action returns false so default handling
     * continues.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                editAmount.clearFocus()
                hideKeyboard()
                onAmountSubmitted()
                true
            }
            else -> false
        }
    }

    private fun onAmountSubmitted() {
        // A new submission cancels any correction still waiting from an earlier invalid entry.
        pendingRunnable?.let { removeCallbacks(it) }
        val amountText = editAmount?.text?.trim()?.toString().orEmpty()
        // Non-numeric or blank text becomes -1, which fails validation.
        val amountNum = amountText.toIntOrNull() ?: -1
        if (isValidAmount(amountText)) {
            updateButtonStates(amountNum)
            val cachedAmount = cachedAmount
            // Zero is reported even when unchanged: with cachedAmount 0 and input 0,
            // onAmountChanged still fires with isIncreasing false.
            if (amountNum != cachedAmount || amountNum == 0) {
                val isIncreasing = amountNum > cachedAmount
                showAmountInput(amountNum)
                onAmountChanged?.invoke(amountNum, isIncreasing, BuyButtonType.MANUAL)
            }
        } else {
            pendingRunnable = ApplyAmountRunnable(amountNum, this).also {
                // For example, with minBuyAmount 5, typing 37 shows 35 one second later.
                postDelayed(it, 1000L)
            }
        }
    }

    private fun isValidAmount(amount: String): Boolean {
        // With minBuyAmount 5 and maxAmount 100, "35" is valid, while "37" and "105" are not. Text
        // that is not a number gives null, which is outside the range, so toInt is never reached.
        return amount.toIntOrNull() in 0..maxAmount && amount.toInt() % minBuyAmount == 0
    }

    /**
     * Records the value as accepted, moves the cursor to the end and puts the amount into the
     * hint.
     */
    private fun showAmountInput(amount: Int) {
        cachedAmount = amount
        editAmount?.apply {
            setSelection(length())
            hint = context.getString(R.string.amountHint, amount)
        }
    }

    /**
     * The default reads the amount property. Minus is disabled at zero and plus at or above
     * maxAmount, each dimmed to 0.6 alpha.
     */
    private fun updateButtonStates(amount: Int = this.amount) {
        val isLowerLimitReached = amount == 0
        val isUpperLimitReached = amount >= maxAmount
        minusButton?.isEnabled = !isLowerLimitReached
        minusButton?.alpha = if (isLowerLimitReached) 0.6f else 1f
        plusButton?.isEnabled = !isUpperLimitReached
        plusButton?.alpha = if (isUpperLimitReached) 0.6f else 1f
    }

    private fun refreshButtons() {
        updateButtonStates()
    }

    /**
     * Writes raw text only, leaving amount and cachedAmount unchanged.
     */
    fun setText(strAmount: String) {
        editAmount?.setText(strAmount)
    }

    // Rounds an invalid entered amount down to a multiple of minBuyAmount, capped by maxAmount.
    private class ApplyAmountRunnable(
        private val requestedAmount: Int,
        private val button: LanmenixBundleBuyAmountButton
    ) : Runnable {
        override fun run() {
            val amount = when {
                // With maxAmount 103 and minBuyAmount 5, this yields 103 - 3 = 100. A requested 37
                // falls to the next branch and becomes 35. An amount that is already a multiple
                // restores cachedAmount.
                requestedAmount > button.maxAmount ->
                    button.maxAmount - button.maxAmount % button.minBuyAmount
                requestedAmount % button.minBuyAmount != 0 ->
                    requestedAmount - requestedAmount % button.minBuyAmount
                else -> button.cachedAmount
            }

            // Computed before showAmountInput overwrites cachedAmount, so both this check and
            // isIncreasing compare against the previous accepted value.
            val isAmountValuable = amount != button.cachedAmount
            button.amount = amount
            button.refreshButtons()
            // Fires whenever the result equals maxAmount, even if it was already the cached
            // amount.
            if (amount == button.maxAmount) {
                button.onMaxAmountAchieved?.invoke()
            }
            if (isAmountValuable) {
                val isIncreasing = amount > button.cachedAmount
                button.showAmountInput(amount)
                button.onAmountChanged?.invoke(amount, isIncreasing, BuyButtonType.MANUAL)
            }
        }
    }

    companion object
}
