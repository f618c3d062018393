/*
 * Shows a cost summary footer with three name/value label pairs: items, delivery with service fee,
 * and total. setData passes the six ViewData fields to one setter per label. Each setter writes
 * the text and hides its label when the text is null or blank, so a row can show only its name or
 * only its value. Unless useCustomData is true, init fills the labels with "0 ₽" defaults. The
 * annotation is shown or hidden on its own.
 */
package ru.sylalio.lanmenix.talvirio.ui.view.footer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.TotalAmountFooterBinding
import attrs.OffersSubscriptionDataCardAttrs

/**
 * With useCustomData = true the default values are not set, and the labels keep the layout's own
 * text until setData or a setter is called.
 */
internal class TalviRioTotalAmountFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    useCustomData: Boolean = false,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TotalAmountFooterBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (!useCustomData) {
            val typedArray = context.obtainStyledAttributes(attrs, OffersSubscriptionDataCardAttrs.totalAmountFooter)
            try {
                // Sets default values so that all six labels are visible, with zero amounts,
                // before real data arrives.
                setData(
                    ViewData(
                        positionCostName = "Товары",
                        positionCostValue = "0 ₽",
                        deliveryCostName = "Доставка и сервисный сбор",
                        deliveryCostValue = "0 ₽",
                        resultCostName = "Итого",
                        resultCostValue = "0 ₽"
                    )
                )
            } finally {
                // Runs after setData, even if it throws.
                typedArray.recycle()
            }
        }
    }

    fun setAnnotationVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.annotation.visibility = VISIBLE
        } else {
            // Uses GONE instead of INVISIBLE, so the annotation takes up no space when hidden.
            binding.annotation.visibility = GONE
        }
    }

    /**
     * Every call replaces all six labels. A null field in viewData hides that label rather than
     * leaving the old text in place.
     */
    fun setData(viewData: ViewData) {
        setPositionCostName(viewData.positionCostName)
        setPositionCostValue(viewData.positionCostValue)

        setDeliveryCostName(viewData.deliveryCostName)
        setDeliveryCostValue(viewData.deliveryCostValue)

        setResultCostName(viewData.resultCostName)
        setResultCostValue(viewData.resultCostValue)
    }

    fun setDeliveryCostName(name: CharSequence?) = with(binding.deliveryCostName) {
        text = name
        // For example, "" or "  " leaves the label GONE, while "120 ₽" shows it.
        isVisible = !name.isNullOrBlank()
    }

    fun setDeliveryCostValue(value: CharSequence?) = with(binding.deliveryCostValue) {
        text = value
        isVisible = !value.isNullOrBlank()
    }

    fun setPositionCostName(name: CharSequence?) = with(binding.positionCostName) {
        text = name
        isVisible = !name.isNullOrBlank()
    }

    fun setPositionCostValue(value: CharSequence?) = with(binding.positionCostValue) {
        text = value
        isVisible = !value.isNullOrBlank()
    }

    fun setResultCostName(name: CharSequence?) = with(binding.resultCostName) {
        text = name
        isVisible = !name.isNullOrBlank()
    }

    fun setResultCostValue(value: CharSequence?) = with(binding.resultCostValue) {
        text = value
        isVisible = !value.isNullOrBlank()
    }

    /**
     * Plain holder with no equality or copy support. Any field may be null, which hides the
     * matching label.
     */
    class ViewData(
        val positionCostName: CharSequence?,
        val positionCostValue: CharSequence?,
        val deliveryCostName: CharSequence?,
        val deliveryCostValue: CharSequence?,
        val resultCostName: CharSequence?,
        val resultCostValue: CharSequence?,
    )
}
