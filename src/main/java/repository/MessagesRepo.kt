package repository

import app.flow2.PopupController
import app.version.PopupMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.sylalio.lanmenix.core.data.model.message.ExpressMessageRepo

/** The messages shown over the screens (the app's PopupController): the express message and the queued popup. */
class MessagesRepo(private val popups: PopupController) {

    /** The remote express message, once: a message already shown is stored and not given again. */
    fun getExpressMessage(): ExpressMessageRepo? =
        runBlocking(Dispatchers.IO) { popups.getPopupMessage() as app.version.ExpressMessageRepo? }
            ?.let { ExpressMessageRepo(it.message, it.title, it.titleColor, it.emoji, it.expirationDate) }

    /** The queued popup; [consume] takes it off the queue. */
    fun getPopupMessage(consume: Boolean): PopupMessage? = popups.getPopupMessageToShow(consume)

    fun registerPopupMessage(popupMessage: PopupMessage) = popups.setPopupMessage(popupMessage)
}
