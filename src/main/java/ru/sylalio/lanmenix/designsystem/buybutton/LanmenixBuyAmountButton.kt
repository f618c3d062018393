/*
 * A quantity picker made of a minus button, an editable amount field and a plus button. Button
 * taps go through the amount setter, which renders the text with an optional suffix, stores
 * cachedAmount and refreshes the error background and button states. Listeners hear about changes
 * through a 600 ms debounced post, except zero, which is sent at once. Typed input is committed
 * when the field loses focus: valid values apply immediately, and invalid ones are rounded by
 * AmountCommitTask one second later. While the field is focused, each edit restarts a 5 s
 * FocusClearTask that drops focus and so triggers that commit.
 */
package ru.sylalio.lanmenix.designsystem.buybutton

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.StringRes
import app.resources2.ViewIds
import app.ui.DimensionUtils
import app.ui.hideKeyboard
import logging.ErrorLogger
import callbacks.AmountChangeListener
import kotlin.math.max
import ru.sylalio.lanmenix.core.common.model.ButtonType

/**
 * Кнопка покупки с выбором количества (минус, поле ввода кол-ва шт., плюс).
 */
class LanmenixBuyAmountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    companion object {
        private val MIN_WIDTH = DimensionUtils.spToPx(136f)
    }

    private val minusBtn by lazy { findViewById<AppCompatImageView>(ViewIds.minusButton) }
    private val plusBtn by lazy { findViewById<AppCompatImageView>(ViewIds.plusButton) }
    private val editAmount by lazy { findViewById<EditText>(ViewIds.editAmount) }
    private val suffix by lazy { context.getString(StringRes.amountSuffix) }

    var maxAmount = Int.MAX_VALUE
        private set
    /**
     * Step for the plus and minus buttons and the divisor in every validity check, so it must be
     * nonzero or the % operations throw ArithmeticException.
     */
    var minBuyAmount = 1
        private set
    /**
     * Turned off by updateButtonStates once the amount reaches maxAmount; the plus button then
     * only reports onPlusClickedOnMaxAmountReached.
     */
    private var canIncrement = true

    private var showSuffix = true
    /**
     * Reads only the digits, so "12 pcs" gives 12; an empty or overflowing number gives -1.
     */
    var amount: Int
        get() = digitsOnly(editAmount.text.toString()).toIntOrNull() ?: -1
        set(value) {
            displayAmount(value)
            updateValidity(cachedAmount)
        }

    /**
     * Reports the field's text baseline so that a parent using baseline alignment lines up with
     * the number.
     */
    override fun getBaseline(): Int {
        return editAmount.baseline
    }

    /**
     * The last value rendered by displayAmount; commitTypedAmount treats it as the previous amount
     * when choosing the direction and deciding whether to notify.
     */
    var cachedAmount: Int = 0
        private set
    /**
     * Each slot keeps the latest posted task so that a newer post can cancel it first, leaving
     * only the most recent one to run.
     */
    private var pendingAmountNotification: Runnable? = null
    private var pendingFocusClear: Runnable? = null
    private var pendingAmountCommit: Runnable? = null

    var onAmountChanged: AmountChangeListener? = null
    var onPlusClickedOnMaxAmountReached: ((Int) -> Unit)? = null
    var onMaxAmountAchieved: (() -> Unit)? = null
    var autoChangedAmountToMaxValue: ((Int, Int) -> Unit)? = null

    init {
        inflate(context, LayoutIds.viewBuyAmountButton, this)

        setBackgroundResource(DrawableIds.buyAmountBackground)
        minimumWidth = MIN_WIDTH
        setPadding(
            DimensionUtils.dpToPx(4f),
            0,
            DimensionUtils.dpToPx(4f),
            0
        )

        // Reads showSuffix before any value is displayed, because displayAmount depends on it.
        attrs?.let { readAttributes(it) }

        editAmount.setOnClickListener {
            prepareForEditing()
        }

        // Losing focus commits the typed text, and gaining focus strips the suffix for editing.
        editAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) commitTypedAmount() else prepareForEditing()
        }

        editAmount.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Cancels the idle timer because focus is cleared right now, which fires the focus
                // listener and commits.
                pendingFocusClear?.let { handler?.removeCallbacks(it) }
                dismissEditor()
                true
            } else false
        }

        editAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only while focused, so text set by displayAmount on an unfocused field does not
                // start the 5 s timer.
                if (editAmount.hasFocus()) {
                    pendingFocusClear?.let { handler?.removeCallbacks(it) }
                    val task = FocusClearTask(this@LanmenixBuyAmountButton)
                    handler?.postDelayed(task, 5000L)
                    pendingFocusClear = task
                }
            }
        })

        minusBtn.setOnClickListener {
            // Clamped at zero: amount 1 with step 2 gives 0, and an unparsable field (-1) also
            // gives 0.
            val newValue = max(this.amount - minBuyAmount, 0)
            this.amount = newValue
            scheduleAmountNotification(newValue, false, ButtonType.MINUS)
        }

        plusBtn.setOnClickListener {
            if (canIncrement) {
                val value = this.amount + minBuyAmount
                // With maxAmount 10, step 2 and amount 8, the new value is 10, so
                // onMaxAmountAchieved fires before the display updates.
                if (this.amount < maxAmount) {
                    if (this.amount + minBuyAmount == maxAmount) {
                        onMaxAmountAchieved?.invoke()
                    }
                    this.amount = value
                    scheduleAmountNotification(value, true, ButtonType.PLUS)
                    updateValidity(cachedAmount)
                } else {
                    // At or above maxAmount the display stays as it is, but the listener still
                    // receives amount plus step.
                    scheduleAmountNotification(this.amount + minBuyAmount, true, ButtonType.PLUS)
                }
            } else {
                onPlusClickedOnMaxAmountReached?.invoke(maxAmount)
            }
        }
    }

    private fun isValidText(str: String): Boolean {
        val num = str.toIntOrNull() ?: return false
        return num in 0..maxAmount && num % minBuyAmount == 0
    }

    private fun isAmountValid(amount: Int): Boolean = amount in 0..maxAmount && amount % minBuyAmount == 0

    /**
     * The background reflects the passed value, while the button states use the value parsed from
     * the current text.
     */
    private fun updateValidity(amount: Int) {
        setError(isAmountValid(amount))
        updateButtonStates(this.amount)
    }

    /**
     * With the suffix on, 3 renders as "3 " plus the suffix string; the minus description uses the
     * singular form only for 1. An IllegalStateException is logged instead of thrown.
     */
    private fun displayAmount(value: Int) {
        cachedAmount = value
        val text = if (showSuffix) "$value $suffix" else "$value"
        try {
            editAmount.setText(text)
            editAmount.hint = context.getString(StringRes.amountHint, value)
            minusBtn.contentDescription = resources.getString(
                if (value == 1) StringRes.minusDescriptionSingle else StringRes.minusDescriptionMultiple
            )
        } catch (e: IllegalStateException) {
            ErrorLogger.logError(e)
        }
    }

    private fun dismissEditor() {
        editAmount.clearFocus()
        hideKeyboard()
    }

    private fun digitsOnly(s: CharSequence): String = s.filter { it.isDigit() }.toString()

    private fun commitTypedAmount() {
        pendingAmountCommit?.let { removeCallbacks(it) }
        // No digits gives -1, which fails validation and goes to the delayed correction.
        val typed = digitsOnly(editAmount.text.toString()).toIntOrNull() ?: -1
        val lastAmount = cachedAmount
        val isValid = isValidText(digitsOnly(editAmount.text.toString()))
        setError(isValid)
        updateButtonStates(typed)
        if (isValid) {
            val isIncrease = typed > lastAmount
            displayAmount(typed)
            // An unchanged nonzero value is not reported; re-entering 0 is still sent, and at
            // once, since zero skips the delay.
            if (typed == lastAmount && typed != 0) return // Количество не изменилось — уведомлять не нужно
            scheduleAmountNotification(
                amount = typed,
                isIncrease = isIncrease,
                type = when {
                    lastAmount > typed -> ButtonType.MINUS
                    lastAmount < typed -> ButtonType.PLUS
                    else -> ButtonType.MANUAL
                }
            )
        } else {
            // The invalid text stays visible for one second before AmountCommitTask replaces it.
            postDelayed(
                AmountCommitTask(
                    typedAmount = typed,
                    button = this,
                    lastAmount = lastAmount
                ).also { pendingAmountCommit = it },
                1000
            )
        }
    }

    internal class AmountCommitTask(
        private val typedAmount: Int,
        private val button: LanmenixBuyAmountButton,
        private val lastAmount: Int
    ) : Runnable {
        /**
         * Runs only for invalid input. With maxAmount 10 and step 3, typing 14 gives 10 - 1 = 9
         * and typing 7 gives 6.
         */
        override fun run() {
            // Округление к ближайшему кратному minBuyAmount (в меньшую сторону)
            val corrected = when {
                typedAmount > button.maxAmount -> button.maxAmount - (button.maxAmount % button.minBuyAmount)
                // Reached for negative multiples: an empty field (-1) with step 1 restores
                // lastAmount.
                typedAmount % button.minBuyAmount == 0 -> lastAmount
                else -> typedAmount - (typedAmount % button.minBuyAmount)
            }
            val changed = corrected != lastAmount
            button.amount = corrected
            button.updateValidity(corrected)
            // Reaching the cap passes both the typed number and maxAmount, so callers can tell
            // that the input was clipped.
            if (corrected == button.maxAmount) {
                button.onMaxAmountAchieved?.invoke()
                button.autoChangedAmountToMaxValue?.invoke(typedAmount, button.maxAmount)
            }
            if (changed) {
                button.displayAmount(corrected)
                button.scheduleAmountNotification(
                    amount = corrected,
                    isIncrease = corrected > lastAmount,
                    type = ButtonType.MANUAL
                )
            }
        }
    }

    private fun prepareForEditing() {
        // Removes the suffix so the user edits a bare number; selecting all lets the next
        // keystroke replace it.
        editAmount.setText(digitsOnly(editAmount.text.toString()))
        editAmount.selectAll()
    }

    private fun readAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, ResourceIds.buyAmountButtonAttrs).apply {
            showSuffix = getBoolean(ResourceIds.buyAmountButtonShowSuffix, true)
            recycle()
        }
    }

    private fun scheduleAmountNotification(amount: Int, isIncrease: Boolean, type: ButtonType) {
        // Three quick taps produce one notification carrying the last amount, because each post
        // removes the one before it.
        pendingAmountNotification?.let { handler?.removeCallbacks(it) }
        // Обнуление количества передаётся сразу, без задержки
        if (amount == 0) {
            onAmountChanged?.invoke(amount, isIncrease, type)
            return
        }
        val task = Runnable {
            onAmountChanged?.invoke(amount, isIncrease, type)
        }
        handler?.postDelayed(task, 600)
        pendingAmountNotification = task
    }

    private fun updateButtonStates(amount: Int) {
        // A value of -1 from an unparsable field counts as neither the minimum nor the maximum, so
        // both buttons stay active.
        val isMin = amount == 0
        val isMax = amount >= maxAmount
        minusBtn.isEnabled = !isMin
        canIncrement = !isMax
        minusBtn.alpha = if (isMin) 0.6f else 1.0f
        plusBtn.alpha = if (isMax) 0.6f else 1.0f
    }

    private fun setError(isValid: Boolean) {
        setBackgroundResource(if (isValid) DrawableIds.buyAmountBackground else DrawableIds.buyAmountErrorBackground)
    }

    internal class FocusClearTask(
        private val button: LanmenixBuyAmountButton
    ) : Runnable {
        /**
         * Fires 5 s after the last edit; clearing focus there runs commitTypedAmount through the
         * focus listener.
         */
        override fun run() {
            if (button.editAmount.hasFocus()) {
                button.dismissEditor()
            }
        }
    }
}
