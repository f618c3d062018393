package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.core.models.ChatItem

/**
 * То, что отправляет отзыв.
 * Контроллер не знает, как именно это делается.
 */
interface FeedbackSubmitter {
    /**
     * items: измененные копии (с заполненными значениями)
     * comment: обрезанный (>1 символа) либо null
     */
    fun submit(items: List<ChatItem>, comment: String?)
}
