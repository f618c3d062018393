package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.core.models.ChatItem

/**
 * Интерфейс контрола UI для попапа оценки.
 * Контроллер управляет только через него.
 */
interface FeedbackView {
    /** Текущие элементы, которые реально отображаются */
    val items: List<ChatItem>

    /** Полная перерисовка списка */
    fun renderItems(items: List<ChatItem>)

    /** Показать/скрыть блок комментария */
    fun setCommentVisible(visible: Boolean, animate: Boolean = true)

    /** Текст комментария */
    fun setCommentText(text: String)

    /** Вкл/выкл кнопки "Отправить" */
    fun setSendEnabled(enabled: Boolean)

    /** Закрыть UI */
    fun close()
}
