/*
 * Draws one pill intake row from a TakingItemViewState: the time, the description, a rounded
 * image, and buttons and a badge whose visibility depends on the intake date, the status and
 * course completion. TallaVoDelegate reads isTaken to build the event for the toggle button.
 */
package tallavo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.decor.BaseItem
import app.decor.ItemHolder
import app.image.ImageLoader2 as ImageLoader
import coil.transform.RoundedCornersTransformation
import app.resources2.ViewIds as Ids
import app.tallavo.ui.TakingItemViewState
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.DimensionUtils
import app.ui.binding.ButtonsBarrierBinding
import ru.sylalio.lanmenix.tallavo.presentation.screens.main.IntakeStatus
import java.time.LocalDate

class TallaVoItem(
    val state: TakingItemViewState,
    private val imageLoader: ImageLoader,
) : BaseItem() {

    override val itemType: Int = Ids.PILL_BOX_IT

    /**
     * Only state.id is hashed, so the row keeps its identity when other fields change.
     */
    override val itemId: Long = computeHash(state.id)

    /**
     * The whole state is hashed, so a change to any field gives a different value while itemId
     * stays the same.
     */
    override val altItemId: Long = computeHash(state)

    override fun createItemView(parent: ViewGroup): ButtonsBarrierBinding {
        return ButtonsBarrierBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindViewHolder(holder: ItemHolder) {
        with(holder.binding as ButtonsBarrierBinding) {
            footerText.text = state.time
            titleText.text = state.description

            // Blank or null URLs load the placeholder, replacing the view's earlier request.
            state.imageUrl?.takeIf(String::isNotBlank)?.let { url ->
                imageLoader.load(url, iconImage) {
                    placeholder(DrawableIds.PILL_PLACEHOLDER)
                    // The corner radius is 4 dp, converted to pixels each time the row is bound.
                    request.transformations(RoundedCornersTransformation(DimensionUtils.dpToPx(4f).toFloat()))
                }
            } ?: imageLoader.load(DrawableIds.PILL_PLACEHOLDER, iconImage)

            // True for any intake dated after today. Only the date is compared, so an intake later
            // today gives false.
            val isTomorrow = state.fullTime.toLocalDate().isAfter(LocalDate.now())
            val isWaiting = state.status == IntakeStatus.WAITING
            // True for past or today's intakes that are no longer WAITING, that is, already
            // decided; these are drawn half transparent (127 of 255).
            val isDecided = !isTomorrow && !isWaiting
            iconImage.imageAlpha = if (isDecided) 127 else 255

            // Completed courses show only the two-button group for a waiting intake today; the
            // single button and the indicator are hidden.
            if (state.isCourseCompleted) {
                group.isVisible = isWaiting && !isTomorrow
                firstButton.isVisible = false
                badgeImage.isVisible = false
                return@with
            }
            // Example: a WAITING intake today shows the group and hides firstButton and the badge.
            // A TAKEN intake yesterday hides the group and shows both. A future intake hides all
            // three.
            group.isVisible = !isTomorrow && isWaiting
            firstButton.isVisible = isDecided
            badgeImage.isVisible = isDecided

            if (isDecided) {
                // SKIPPED gets its own label, while TAKEN and any other non-WAITING status share
                // INTAKE_ACTION.
                firstButton.text = firstButton.context.getString(
                    when (state.status) {
                        IntakeStatus.SKIPPED -> StringRes.INTAKE_SKIPPED_ACTION
                        else -> StringRes.INTAKE_ACTION
                    }
                )
                // Only TAKEN gets the taken badge; SKIPPED and every other non-WAITING status show
                // the not-taken badge.
                badgeImage.setImageResource(
                    when (state.status) {
                        IntakeStatus.TAKEN -> DrawableIds.INTAKE_TAKEN
                        else -> DrawableIds.INTAKE_NOT_TAKEN
                    }
                )
            }
        }
    }

    /**
     * Used by TallaVoDelegate to invert the status when firstButton is clicked.
     */
    fun isTaken(): Boolean = state.status == IntakeStatus.TAKEN

    companion object
}
