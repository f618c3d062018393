package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** A reason the user can give for deleting the account: its order in the list, code and text. */
data class RemovingAccountReason(
    val sort: Int = 0,
    val code: String = "",
    val name: String = "",
) : RepoModel
