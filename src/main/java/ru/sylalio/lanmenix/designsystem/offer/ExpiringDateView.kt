/*
 * Shows two expiry options for an offer, a long date and a short date, and styles them from a
 * State that says which option is selected, whether each is active and what each costs. bind picks
 * a branch by which Availability is Selected. The branch styles both containers, sets their
 * availability texts and puts the selected background on the chosen one. It then wires a click on
 * the unselected container to the changeOffer callback. Prices are filled in last, on every call,
 * whichever branch ran.
 */
package ru.sylalio.lanmenix.designsystem.offer

import bindings.ExpiringDateBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.resources2.ColorRes as ColorResources
import app.resources2.DrawableIds as DrawableResources
import app.resources2.StringRes as StringResources

class ExpiringDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ExpiringDateBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The long date is checked first, so if both options are Selected the long branch wins. If
     * neither is Selected, only the prices change, and visibility, backgrounds and listeners keep
     * whatever an earlier call set.
     */
    fun bind(state: State, changeOffer: () -> Unit) {
        when {
            state.longDate is Availability.Selected -> {
                bindLongDate(changeOffer, state)
            }
            state.shortDate is Availability.Selected -> {
                bindShortDate(changeOffer, state)
            }
        }
        setPrices(state)
    }

    /**
     * Each container is first styled by its own active flag, and only then does the short
     * container get the selected background.
     */
    private fun bindShortDate(
        changeOffer: () -> Unit,
        state: ExpiringDateView.State
    ) {
        visibility = View.VISIBLE
        if (state.longDate.active) applyActiveLongDate()
        else applyInactiveLongDate()
        setLongDateInActiveAvailability(state)
        if (state.shortDate.active) applyActiveShortDate()
        else applyInactiveShortDate()
        setShortDateInActiveAvailability(state)
        // This runs after applyActiveShortDate or applyInactiveShortDate, so the selected drawable
        // replaces the active or inactive background they set.
        binding.expiringDateShortContainer.background = ContextCompat.getDrawable(context, DrawableResources.bgExpiringDateSelected)
        // The profitable label needs both conditions. For example, active with price 150.0 shows
        // it, while active with price 0.0 hides it.
        binding.expiringDateShortProfitableTv.visibility = if (state.shortDate.active && state.shortDate.price > 0) View.VISIBLE else View.GONE
        // With the short option selected, a tap on the long container calls changeOffer, and taps
        // on the selected short container do nothing.
        setShortDateListeners(changeOffer)
    }

    /**
     * Mirrors bindShortDate for the long option. The long container gets the selected background
     * last, and changeOffer is wired to the short container.
     */
    private fun bindLongDate(
        changeOffer: () -> Unit,
        state: ExpiringDateView.State
    ) {
        // The whole view is shown only while the short date offer is active
        if (state.shortDate.active) {
            visibility = View.VISIBLE
            applyActiveShortDate()
            setLongDateListeners(changeOffer)
            if (state.longDate.active) applyActiveLongDate()
            else applyInactiveLongDate()
            setLongDateInActiveAvailability(state)
            if (state.shortDate.active) applyActiveShortDate()
            else applyInactiveShortDate()
            setShortDateInActiveAvailability(state)
            // This is set after the active or inactive long styling, so the selected drawable is
            // the one that stays.
            binding.expiringDateLongContainer.background = ContextCompat.getDrawable(context, DrawableResources.bgExpiringDateSelected)
        } else visibility = View.GONE
    }

    /**
     * The price is truncated before formatting, so 349.9 is shown as 349. The text is hidden for a
     * zero or negative price. It uses the accent colour when the option is active and the disabled
     * colour otherwise.
     */
    private fun setLongDatePrice(state: ExpiringDateView.State) {
        binding.expiringDateLongTv.visibility = if (state.longDate.price > 0) View.VISIBLE else View.GONE
        binding.expiringDateLongTv.text = context.getString(StringResources.expiringDatePrice, state.longDate.price.toInt())
        val color = if (state.longDate.active) {
            ContextCompat.getColor(context, ColorResources.textAccent)
        } else {
            ContextCompat.getColor(context, ColorResources.textDisabled)
        }
        binding.expiringDateLongTv.setTextColor(color)
    }

    /**
     * Same rules as setLongDatePrice, applied to the short option's text view.
     */
    private fun setShortDatePrice(state: ExpiringDateView.State) {
        binding.expiringDateShortTv.visibility = if (state.shortDate.price > 0) View.VISIBLE else View.GONE
        binding.expiringDateShortTv.text = context.getString(StringResources.expiringDatePrice, state.shortDate.price.toInt())
        val color = if (state.shortDate.active) {
            ContextCompat.getColor(context, ColorResources.textAccent)
        } else {
            ContextCompat.getColor(context, ColorResources.textDisabled)
        }
        binding.expiringDateShortTv.setTextColor(color)
    }

    private fun setLongDateInActiveAvailability(state: ExpiringDateView.State) {
        // An active offer with a positive price gets the available text; otherwise the
        // unavailable text is chosen.
        binding.expiringDateLongAvailabilityTv.text =
            context.getString(if (state.longDate.active && state.longDate.price > 0) StringResources.expiringDateLongAvailable else StringResources.expiringDateUnavailable)
    }

    /**
     * Same rule as the long date: an active option with a positive price gets the short-available
     * text, and anything else gets the unavailable text.
     */
    private fun setShortDateInActiveAvailability(state: ExpiringDateView.State) {
        binding.expiringDateShortAvailabilityTv.text = context.getString(
            if (state.shortDate.active && state.shortDate.price > 0) StringResources.expiringDateShortAvailable else StringResources.expiringDateUnavailable
        )
    }

    /**
     * The active and inactive helpers set only the container background and the availability text
     * colour. The price text colour is set separately in setShortDatePrice and setLongDatePrice.
     */
    private fun applyActiveShortDate() {
        binding.expiringDateShortContainer.background = ContextCompat.getDrawable(context, DrawableResources.bgExpiringDateActive)
        binding.expiringDateShortAvailabilityTv.setTextColor(ContextCompat.getColor(context, ColorResources.textPrimary))
    }

    private fun applyInactiveShortDate() {
        binding.expiringDateShortContainer.background = ContextCompat.getDrawable(context, DrawableResources.bgExpiringDateInactive)
        binding.expiringDateShortAvailabilityTv.setTextColor(ContextCompat.getColor(context, ColorResources.textDisabled))
    }

    private fun setShortDateListeners(changeOffer: () -> Unit) {
        binding.expiringDateLongContainer.setOnClickListener { changeOffer() }
        binding.expiringDateShortContainer.setOnClickListener(null)
    }

    private fun setLongDateListeners(changeOffer: () -> Unit) {
        binding.expiringDateShortContainer.setOnClickListener { changeOffer() }
        binding.expiringDateLongContainer.setOnClickListener(null)
    }

    private fun applyActiveLongDate() {
        binding.expiringDateLongContainer.background = ContextCompat.getDrawable(context, DrawableResources.bgExpiringDateActive)
        binding.expiringDateLongAvailabilityTv.setTextColor(ContextCompat.getColor(context, ColorResources.textPrimary))
    }

    private fun applyInactiveLongDate() {
        binding.expiringDateLongContainer.background = ContextCompat.getDrawable(context, DrawableResources.bgExpiringDateInactive)
        binding.expiringDateLongAvailabilityTv.setTextColor(ContextCompat.getColor(context, ColorResources.textDisabled))
    }

    private fun setPrices(state: ExpiringDateView.State) {
        setLongDatePrice(state)
        setShortDatePrice(state)
    }

    /**
     * Holds both options at once. Which of the two is an Availability.Selected decides the branch
     * bind takes.
     */
    data class State(
        val longDate: Availability,
        val shortDate: Availability
    )

    /**
     * Selected and UnSelected carry the same fields, so only the subtype marks the chosen option.
     * The active flag and the price drive styling on their own, apart from selection.
     */
    sealed class Availability(
        open val offerId: Int,
        open val price: Double,
        open val active: Boolean
    ) {
        data class Selected(
            override val offerId: Int,
            override val price: Double,
            override val active: Boolean
        ) : Availability(offerId, price, active)

        data class UnSelected(
            override val offerId: Int,
            override val price: Double,
            override val active: Boolean
        ) : Availability(offerId, price, active)
    }
}
