package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class NorvoVo(
    val isAvailable: Boolean,
    val withdraw: Int,
    val text: String,
    val tooltip: String,
) : RepoModel {
    /**
     * The printed name is NorvoVoRepo, not the Kotlin class name.
     */
    override fun toString() =
        "NorvoVoRepo(isAvailable=$isAvailable, withdraw=$withdraw, text=$text, tooltip=$tooltip)"
}
