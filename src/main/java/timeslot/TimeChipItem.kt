/*
 * A list item that shows one time value as an active, square-cornered chip labelled in 24-hour
 * HH:mm form. In compact mode the chip has no end icon. Otherwise it shows a remove icon, whose
 * clicks TimeFieldEndIconItem turns into a removal event.
 */
package timeslot

import android.view.LayoutInflater
import android.view.ViewGroup
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.DrawableIds
import app.ui.binding.ChipBinding
import java.time.format.DateTimeFormatter
import ru.sylalio.lanmenix.designsystem.chip.ChipState
import timeslot.resources.Ids

internal class TimeChipItem(
    val timeData: TimeChipValue,
    private val compact: Boolean
) : BaseItem<ChipBinding>() {

    override val layoutId: Int = Ids.timeChip

    /**
     * The id comes from the time alone, so the compact flag does not affect it.
     */
    override val itemId: Long = computeId(timeData.time)

    override fun bind(holder: ItemHolder<ChipBinding>) {
        val root = holder.binding.root
        // Compact chips return early, before the end-icon variant can be configured.
        if (compact) {
            root.configure(
                timeData.time.format(timeFormatter),
                ChipState.ACTIVE,
                cornerRadius = 0f
            )
            return
        }
        root.configure(
            timeData.time.format(timeFormatter),
            ChipState.ACTIVE,
            endIcon = DrawableIds.removeIcon,
            cornerRadius = 0f
        )
    }

    override fun createItemView(parent: ViewGroup): ChipBinding =
        ChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    /**
     * This is initialized during construction, before any bind call. For example, 9:30 renders as
     * 09:30 and 14:05 as 14:05.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
}
