package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import informer.InformerModel
import sources.SourceBinding

/* The parts of the A/B courier block (delivery_layout.xml) with the members the block calls. */

/** The courier choice: a radio with the block's title and an optional secondary line that can be tapped. */
class DeliveryRadioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val radio = AppCompatRadioButton(context).also(::addView)
    private val secondary = AppCompatTextView(context).also { it.isVisible = false; addView(it) }

    /** An informing block only tells something and takes no choice. */
    var isInforming: Boolean = false

    var isChecked: Boolean
        get() = radio.isChecked
        set(value) {
            radio.isChecked = value
        }

    init {
        orientation = VERTICAL
        radio.setOnClickListener { performClick() }
    }

    fun setSecondaryInformation(text: String) {
        secondary.text = text
        secondary.isVisible = text.isNotEmpty()
    }

    fun setSecondaryInformationClickListener(listener: () -> Unit) {
        secondary.setOnClickListener { listener() }
    }
}

/** An informer line with its icon. */
class DeliveryInformerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setData(model: InformerModel) {
        text = model.text
        setCompoundDrawablesWithIntrinsicBounds(model.icon, null, null, null)
    }
}

/** The sources line: the courier and pickup sources and the time source, while the model has several offers. */
class DeliverySourcesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setSources(binding: SourceBinding) {
        val update = {
            text = listOf(binding.courierSource.value, binding.pickupSource.value, binding.sortTypeEvent.value, binding.timeSource.value)
                .filterNot { it.isNullOrEmpty() }
                .joinToString(" · ")
            isVisible = binding.hasMultipleOffers.value == true && text.isNotEmpty()
        }
        binding.courierSource.observe(binding.owner) { update() }
        binding.pickupSource.observe(binding.owner) { update() }
        binding.sortTypeEvent.observe(binding.owner) { update() }
        binding.timeSource.observe(binding.owner) { update() }
        binding.hasMultipleOffers.observe(binding.owner) { update() }
    }
}
