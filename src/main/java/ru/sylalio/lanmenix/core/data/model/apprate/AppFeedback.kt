package ru.sylalio.lanmenix.core.data.model.apprate

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Данные отзыва о приложении */
data class AppFeedback(
    val email: String,
    val message: String,
    val name: String,
    val theme: String,
) : RepoModel
