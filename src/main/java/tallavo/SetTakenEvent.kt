package tallavo

import listevents.ListEvent

/** Попытка отметить прием лекарства */
class SetTakenEvent(
    val item: TallaVoItem,
    val taken: Boolean
) : ListEvent
