/*
 * Renders one step of the horizontal installment progress: a numbered circle, an optional date
 * under it, and dividers joining it to the previous and next steps. position is 1-based and count
 * is the total number of steps. Together they decide which dividers show and whether the
 * first-step or later-step drawables apply. The margin from the builder becomes the circle's start
 * and end margins, and a margin of zero or less hides the whole step.
 */
package installment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding3.ItemPromoBinding
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.DrawableIds
import app.resources2.ViewIds
import app.obmedor.toLocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

// -------------------------------------------------------------------------
// Date item with configurable spacing
// -------------------------------------------------------------------------

class ProgressDateItem(
    private val position: Int,
    private val count: Int,
    private val margin: Int,
    private val date: Date?
) : BaseItem() {
    /**
     * count is not part of the hash, so steps with the same position, margin and date get equal
     * ids even when their plans differ in length.
     */
    private val stableId = super.computeHash(position, margin, date)
    private val altStableId = super.computeHash(position, margin, date)
    override val itemId get() = stableId
    override val altItemId get() = altStableId
    override val itemType get() = ViewIds.itemInstallmentProgressDate
    override fun createItemView(parent: ViewGroup) = ItemPromoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    override fun bindViewHolder(holder: ItemHolder) {
        val monday = formatDate(date)
        // isPaid is true for every step after the first and only toggles the leading divider.
        // nextIsPaid is true when a later step exists. For example, with count 3 and position 3
        // the top divider shows and the bottom one is hidden.
        val isPaid = position != 1
        val nextIsPaid = count > position
        val b = holder.binding as ItemPromoBinding
        b.subtitleText.setText(position.toString())
        b.titleText.setText(monday)
        b.titleText.visibility = if (date != null) View.VISIBLE else View.GONE
        b.topDivider.visibility = if (isPaid) View.VISIBLE else View.GONE
        b.bottomDivider.visibility = if (nextIsPaid) View.VISIBLE else View.GONE
        if (position == 1) {
            b.image.setImageResource(DrawableIds.installmentCircleFirst)
            // Rotation, image and background are set on both branches so a recycled holder never
            // keeps the other branch's values.
            b.topDivider.rotation = 0f
            b.bottomDivider.background = ContextCompat.getDrawable(holder.itemView.context, DrawableIds.installmentLineFirst)
        } else {
            b.image.setImageResource(DrawableIds.installmentCircle)
            b.topDivider.rotation = 180f
            b.bottomDivider.background = ContextCompat.getDrawable(holder.itemView.context, DrawableIds.installmentLine)
        }
        val params = b.image.layoutParams as ConstraintLayout.LayoutParams
        if (margin > 0) {
            // The first step gets no start margin and the last step no end margin, so the row's
            // outer edges have no gap.
            params.marginStart = if (isPaid) margin else 0
            params.marginEnd = if (nextIsPaid) margin else 0
        } else {
            b.root.visibility = View.GONE
        }
        b.image.layoutParams = params
    }
    /**
     * Formats the date as the day number, a line break, then the Russian month name with its first
     * letter capitalized. A month name longer than 4 characters becomes its first three characters
     * plus a dot, while one of 4 or fewer is kept whole. A null date yields an empty string.
     */
    private fun formatDate(date: Date?): String {
        return date?.toLocalDate()?.let { localDate ->
            val ru = Locale("ru", "RU")
            val dayFormatter = DateTimeFormatter.ofPattern("d", ru)
            val monthFormatter = DateTimeFormatter.ofPattern("MMMM", ru)
            val day = localDate.format(dayFormatter).replaceFirstChar { if (it.isLowerCase())
                it.titlecase(ru) else it.toString() }
            val month = localDate.format(monthFormatter).let {
                if (it.length > 4) it.substring(0,3) + "." else it
            }.replaceFirstChar { if (it.isLowerCase()) it.titlecase(ru) else it.toString() }
            "$day\n$month"
        } ?: ""
    }
    companion object {
        /**
         * InstallmentProgressBuilder halves this into the minimum margin between steps (4 dp).
         */
        const val SPACING= 8
    }
}
