package ru.sylalio.lanmenix.core.data.model.bonuses

/** Состояние участия в программе лояльности */
enum class NorvoVoState {
    /**
     * Participation status; UNKNOWN is separate from NOT_PARTICIPANT and DISABLED.
     */
    PARTICIPANT,
    NOT_PARTICIPANT,
    DISABLED,
    UNKNOWN,
}
