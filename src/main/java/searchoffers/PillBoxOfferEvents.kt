package searchoffers

import listevents.ListEvent
import tallavo.offer.TallaVoOfferItem

/** A tap on a found medicine's card: open a new course for it. */
class PillBoxOfferClick(val item: TallaVoOfferItem) : ListEvent

/** A tap on a found medicine's action button. */
class PillBoxOfferRetry(val item: TallaVoOfferItem) : ListEvent
