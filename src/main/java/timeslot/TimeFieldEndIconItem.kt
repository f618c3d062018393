/*
 * Attaches a click handler to a time chip's end icon. A click looks up the chip's TimeChipItem and
 * sends a RemoveTimeChipEvent carrying it.
 */
package timeslot

import app.endicon.EndIconItem
import app.ui.binding.ChipBinding
import timeslot.resources.Ids

internal class TimeFieldEndIconItem : EndIconItem<ChipBinding>() {

    override fun bind(binding: ChipBinding) {
        binding.attachEndIconListener()
    }

    override val layoutId = Ids.timeChip

    private fun ChipBinding.attachEndIconListener() {
        root.setEndIconClickListener {
            // If the lookup finds no item, the click sends nothing.
            val timeItem = findItem(this@attachEndIconListener) as TimeChipItem?
            if (timeItem != null) sendEvent(this@attachEndIconListener, RemoveTimeChipEvent(timeItem))
        }
    }
}
