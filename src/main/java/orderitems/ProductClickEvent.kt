package orderitems

import listevents.ListEvent
import tallavo.order.TallaVoOrderProductItem

/** A tap on an ordered product's "add to the pill box" button. */
internal class ProductClickEvent(val item: TallaVoOrderProductItem) : ListEvent
