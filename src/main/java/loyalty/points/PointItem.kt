/*
 * Binds one pickup point's state into a selectable row: the title comes from the point's name and
 * address, the radio button is checked when the point's id matches the selected id, and the
 * subtitle's text, color and visibility follow the offers availability. Empty offers or an error
 * message switch the row into informing mode.
 */
package loyalty.points

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.availability.Availability
import databinding.PointItemBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.pickup3.PickupPointItemState
import pointtypes.ItemTypes
import app.resources2.ColorRes
import app.resources2.StringRes
import swipe.SwipeSide
import ui.ColorResolver.getColor

internal class PointItem(
    val pointState: PickupPointItemState,
    val selectedId: Int?,
) : BaseItem() {

    override val itemType: Int = ItemTypes.pointItem

    override fun bindViewHolder(holder: ItemHolder) {
        with(holder.binding as PointItemBinding) {
            val availability = pointState.offersState
            val isEmpty = availability is Availability.Empty
            val errorMessage = pointState.errorMessage

            val hasError = errorMessage != null
            // Informing mode holds when offers are empty or an error message exists; the
            // clickability, notice and subtitle below all key off this flag.
            val hasInforming = isEmpty || hasError

            val informationText = when {
                // The cart notice is used only for an empty state with this flag set; every other
                // case falls back to the error message, which may be null.
                isEmpty && availability.mdlpItemInCart -> subtitleTv.context.getString(StringRes.mdlpInCartInformation)

                else -> errorMessage
            }

            // In informing mode the card no longer takes clicks.
            infoLayerMaterialCardView.isClickable = !hasInforming
            pointSelectionRadioButton.apply {
                setInforming(hasInforming)
                setTooltipGravity(SwipeSide.LEFT)
                // With no notice, such as empty offers without the flag and no error, no
                // information text is set on the button.
                if (informationText != null) {
                    setInformationText(informationText)
                }
            }

            val point = pointState.point
            // A null selected id leaves every row unchecked.
            val isSelected = selectedId != null && selectedId == point.id
            pointSelectionRadioButton.isChecked = isSelected
            pickupPointTitle.text = pickupPointTitle.context.getString(StringRes.pointTitle, point.name, point.address)
            subtitleTv.setTextColor(
                getColor(
                    subtitleTv.context,
                    if (hasInforming || isEmpty) {
                        ColorRes.defaultSubtitle
                    } else {
                        // The availability's own color applies only outside informing mode, and
                        // the default is used when the availability is null.
                        availability?.labelRes ?: ColorRes.defaultSubtitle
                    }
                )
            )
            subtitleTv.text = resolveSubtitle(
                context = subtitleTv.context,
                hasInforming = hasInforming,
                isEmpty = isEmpty,
            )
            subtitleTv.isVisible = isVisible()
        }
    }

    /**
     * The subtitle is hidden only for an Available state whose inOneHour is false.
     */
    private fun isVisible(): Boolean = when (val offersState = pointState.offersState) {
        is Availability.Available -> offersState.inOneHour
        else -> true
    }

    private fun resolveSubtitle(
        context: Context,
        hasInforming: Boolean,
        isEmpty: Boolean,
    ): String = when {
        // Empty is checked before error, so an empty state that also has an error still shows the
        // empty subtitle.
        isEmpty -> context.getString(StringRes.emptySubtitle)

        hasInforming -> context.getString(StringRes.errorSubtitle)

        else -> {
            when (val offersState = pointState.offersState) {
                is Availability.Available -> context.getString(StringRes.availableSubtitle)

                is Availability.PartiallyAvailable -> context.getString(
                    StringRes.partiallyAvailableSubtitle,
                    offersState.availableAmount,
                    offersState.cartAmount,
                )

                else -> ""
            }
        }
    }

    override fun createItemView(parent: ViewGroup): PointItemBinding =
        PointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
