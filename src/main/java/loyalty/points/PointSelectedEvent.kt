package loyalty.points

import listevents.ListEvent

/** A pickup point row was chosen (its card tapped or its radio button checked). */
internal data class PointSelectedEvent(val item: PointItem) : ListEvent
