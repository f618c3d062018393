package ru.sylalio.lanmenix.tallavo.presentation.screens.course.adapter

import app.decor.ChipsAdapter
import app.decor.ItemHolder
import app.decor.ViewIds
import listevents.BindListener

/** Sends [TimeChipRemovedEvent] through the list's adapter when a time chip's remove icon is tapped. */
class TimeChipAdapterDelegate : BindListener {
    override fun onBind(holder: ItemHolder, position: Int) {
        val root = holder.binding.root
        root.findViewById<android.view.View>(app.resources2.ViewIds.chipEndIcon)?.setOnClickListener {
            val item = root.getTag(ViewIds.secondId) as? TallaVoTimeChipItem ?: return@setOnClickListener
            (root.getTag(ViewIds.fourthId) as? ChipsAdapter)?.dispatchEvent(TimeChipRemovedEvent(item))
        }
    }
}
