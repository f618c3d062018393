package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.core.models.ChatItem

/**
 * Input to FeedbackController.init; the controller deep-copies originalItems twice and never
 * writes to the list it receives.
 */
data class FeedbackArgs(
    /**
     * НЕмодифицируемый оригинал. Важен для Cancel.
     */
    val originalItems: List<ChatItem>,

    /**
     * Выбор уже задан заранее.
     * Контроллер подставит selectedValue внутрь рабочих элементов.
     */
    val presetSelection: PresetSelection? = null,

    /**
     * Начальный текст комментария.
     */
    val initialComment: String? = null
)
