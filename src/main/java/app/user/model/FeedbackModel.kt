package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The app-rating feedback form: the user's e-mail, text and name, and the platform it is sent from. */
data class FeedbackModel(
    val userEmail: String,
    val userText: String,
    val userName: String,
    val platform: String,
) : RepoModel
