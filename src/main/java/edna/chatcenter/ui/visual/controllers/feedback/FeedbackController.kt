package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.ui.visual.extensions.deepCopyForFeedback
import edna.chatcenter.ui.visual.extensions.feedbackKeyOrNull
import edna.chatcenter.ui.visual.extensions.setUiRating

/**
 * Контроллер обратной связи.
 *
 * Базируется на исходных items, изменения делает на КОПИИ.
 * original не изменяется никогда.
 */
class FeedbackController(
    private val view: FeedbackView,
    private val submitter: FeedbackSubmitter,
    private val onResult: (FeedbackResult) -> Unit
) {

    /** «Чистые» копии оригиналов — возвращаются при отмене */
    private lateinit var originalCopies: List<ChatItem>

    /** Рабочие копии для UI */
    private lateinit var working: List<ChatItem>

    var isSubmitted: Boolean = false
        private set

    fun init(args: FeedbackArgs) {
        // Two separate deep copies: one stays untouched for Cancel, the other is edited by the UI.
        originalCopies = args.originalItems.deepCopyForFeedback()
        working = args.originalItems.deepCopyForFeedback()

        // prefill preset
        args.presetSelection?.let { applyPreset(it) }

        view.renderItems(working)

        // Состояние кнопки / комментарий стартовое
        syncUi(forceCommentVisible = true)
    }

    /**
     * Пользователь закрыл UI НЕ кнопкой отправить.
     * Возвращаем Cancelled c оригиналами (никаких изменений не сохраняем).
     */
    fun onDismissedByUser() {
        // After a successful submit, dismissal must not also report Cancelled.
        if (isSubmitted) return
        onResult(FeedbackResult.Cancelled(originalItems = originalCopies))
    }

    /**
     * Пользователь выбрал оценку на конкретном item.
     */
    fun onItemValueChanged(item: ChatItem, value: Int, submit: Boolean) {
        // элемент, отображаемый во view
        val uiItem = view.items.firstOrNull { it.timeStamp == item.timeStamp }
        // The view's displayed item is matched by timeStamp and updated before the working copy,
        // so the on-screen rating changes even when the item has no feedback key.
        if (uiItem is Survey) uiItem.setUiRating(value)

        // working
        val key = item.feedbackKeyOrNull() ?: return
        // Working copies are found by feedback key, not timeStamp; an item without a key, or with
        // no match, changes nothing and skips re-render and syncUi.
        val wItem = working.firstOrNull { it.feedbackKeyOrNull() == key } ?: return

        when (wItem) {
            is Survey -> wItem.setUiRating(value)
            is SurveyButtons -> wItem.content?.questions?.firstOrNull()?.selectedValue = value
        }

        view.renderItems(working)
        syncUi()
    }

    /**
     * Пользователь нажал "Отправить".
     * comment — то, что в окошке комментария (может быть пустым).
     */
    fun onSendClicked(comment: String) {
        if (working.isEmpty()) return
        // Sending needs at least one rated item; this repeats the send-button check in case the
        // click arrives while it is disabled.
        if (!working.any { it.hasAnySelection() }) return

        val trimmed = comment.trim()
        // Trimmed comments of zero or one character become null, e.g. "  a " trims to "a" and is
        // dropped, "ok" is kept.
        val finalComment = trimmed.takeIf { it.length > 1 }   // короче двух символов — null

        // isSubmitted is set, the result delivered and the view closed only if submit returns
        // normally; on any throwable the popup stays open for a retry.
        try {
            submitter.submit(items = working, comment = finalComment)
            isSubmitted = true
            onResult(FeedbackResult.Submitted(items = working, comment = finalComment))
            view.close()
        } catch (_: Throwable) {
            // При ошибке отправки UI не закрываем.
            LoggerEdna.error("Не удалось отправить отзыв")
        }
    }

    /**
     * Подставляет заранее заданный выбор в рабочий элемент.
     */
    private fun applyPreset(preset: PresetSelection) {
        // A preset whose key matches no working item is ignored silently.
        val item = working.firstOrNull { it.feedbackKeyOrNull() == preset.key } ?: return
        when (item) {
            is Survey -> item.setUiRating(preset.value)
            is SurveyButtons -> item.content?.questions?.firstOrNull()?.selectedValue = preset.value
        }
    }

    /**
     * forceCommentVisible overrides the threshold rule; only init passes true, so the comment
     * block starts visible even before any rating.
     */
    private fun syncUi(forceCommentVisible: Boolean? = null) {
        // кнопка доступна, если выбран хотя бы один item
        view.setSendEnabled(working.any { it.hasAnySelection() })

        val showComment = forceCommentVisible
            ?: (working.isNotEmpty() && working.any { it.shouldShowComment() })

        view.setCommentVisible(visible = showComment, animate = true)
    }
}
