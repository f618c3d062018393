package tallavo

import app.list.ListEvent

/**
 * Emitted when the row itself is tapped, carrying the tapped item.
 */
class OpenItemEvent(override val item: TallaVoItem) : ListEvent
