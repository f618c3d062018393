/*
 * Turns taps on an offer card into events. Tapping the card emits PillBoxOfferClick, and tapping
 * its action button emits PillBoxOfferRetry. Each event carries the TallaVoOfferItem found for
 * that binding.
 */
package tallavo.offer

import androidx.viewbinding.ViewBinding
import app.ui.binding.CardButtonBinding
import app.list.ItemDelegate
import searchoffers.PillBoxOfferClick
import searchoffers.PillBoxOfferRetry
import app.resources2.ViewIds as Ids

class TallaVoOfferDelegate : ItemDelegate<CardButtonBinding>() {

    override val layoutId: Int = Ids.tallaVoOfferItem

    override fun bindViewBinding(binding: ViewBinding) {
        // Any binding that is not a CardButtonBinding throws ClassCastException here.
        bind(binding as CardButtonBinding)
    }

    override fun bind(binding: CardButtonBinding) {
        binding.root.setOnClickListener {
            // Looked up when tapped, so the event carries the item the binding holds at that
            // moment; with no item, nothing is emitted.
            val item = findItem(binding) as TallaVoOfferItem?

            item?.let {
                emit(binding, PillBoxOfferClick(it))
            }
        }

        binding.actionButton.setOnClickListener {
            val item = findItem(binding) as TallaVoOfferItem?

            item?.let {
                emit(binding, PillBoxOfferRetry(it))
            }
        }
    }
}
