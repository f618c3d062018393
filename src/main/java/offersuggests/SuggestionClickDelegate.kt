package offersuggests

import app.list.ItemDelegate
import app.ui.binding.FrameImageTextBinding
import listevents.ItemClickEvent
import app.resources2.ViewIds as Ids

/** Binds the rows of offer suggestions (a product named for the typed query): a tap hands the row's item on as an [ItemClickEvent]. */
class SuggestionClickDelegate : ItemDelegate<FrameImageTextBinding>() {

    override val layoutId: Int = Ids.offerSuggestionItem

    override fun bind(binding: FrameImageTextBinding) {
        binding.root.setOnClickListener {
            findItem(binding)?.let { emit(binding, ItemClickEvent(it)) }
        }
    }
}
