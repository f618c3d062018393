package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.core.models.ChatItem

/**
 * Exactly one result is reported per controller: Submitted after a successful send, or Cancelled
 * on dismissal beforehand.
 */
sealed class FeedbackResult {

    /**
     * Отправлено. items: измененные копии.
     * comment: обрезанный комментарий.
     */
    data class Submitted(
        val items: List<ChatItem>,
        val comment: String?
    ) : FeedbackResult()

    /**
     * Закрыли UI не кнопкой отправки.
     * originalItems: возвращаем оригиналы без изменений.
     */
    data class Cancelled(val originalItems: List<ChatItem>) : FeedbackResult()
}
