package ru.sylalio.lanmenix.tallavo.presentation.screens.main

enum class IntakeStatus(val code: Int) {

    WAITING(0),

    TAKEN(1),

    SKIPPED(2);

    companion object {

        fun fromCode(code: Int): IntakeStatus {
            entries.find { it.code == code }?.let {
                return it
            }
            return WAITING
        }
    }

}
