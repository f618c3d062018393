/*
 * A list item for one intake time, bound as an active chip labelled HH:mm. It gets the remove icon
 * only when isEdit is false; otherwise -1 goes as the end icon.
 */
package ru.sylalio.lanmenix.tallavo.presentation.screens.course.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.decor.BaseItem
import app.decor.ItemHolder
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.ui.binding.ChipBinding
import java.time.format.DateTimeFormatter
import ru.sylalio.lanmenix.designsystem.chip.ChipState
import timeslot.TimeChipValue

/** An intake time of the course editor; a time of a course still running ([isEdit] false) has a remove icon. */
class TallaVoTimeChipItem(
    val value: TimeChipValue,
    private val isEdit: Boolean,
) : BaseItem() {
    override val itemType: Int = LayoutIds.chip
    /**
     * The second of day is the id: 08:30 gives 30600, so two chips with the same time share an id.
     */
    override val itemId: Long = value.time.toSecondOfDay().toLong()

    override fun createItemView(parent: ViewGroup): ChipBinding =
        ChipBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindViewHolder(holder: ItemHolder) {
        (holder.binding as ChipBinding).root.configure(
            value.time.format(FORMAT),
            ChipState.ACTIVE,
            endIconRes = if (isEdit) -1 else DrawableIds.removeIcon,
        )
    }

    private companion object {
        /**
         * 24-hour and zero-padded, so 8:05 shows as 08:05.
         */
        val FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
