package tallavo

import app.list.ListEvent

/** Попытка отметить прием лекарства */
class SetTakenEvent(
    override val item: TallaVoItem,
    val taken: Boolean
) : ListEvent
