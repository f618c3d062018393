/*
 * Two subtitle kinds: plain text, or text whose cutText part becomes a link running onClick, with
 * onCatchException receiving a diagnostic message.
 */
package ru.sylalio.lanmenix.designsystem.informer.base

sealed interface LanmenixInformerSubtitle {
    val text: CharSequence

    data class SubtitleText(
        override val text: CharSequence
    ) : LanmenixInformerSubtitle

    /**
     * [onClick]
     * Действие по клику обязательно.
     */
    data class ClickableSubtitleText(
        override val text: CharSequence,
        val cutText: CharSequence,
        val onClick: () -> Unit,
        val onCatchException: (String) -> Unit,
    ) : LanmenixInformerSubtitle
}
