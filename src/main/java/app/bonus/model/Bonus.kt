package app.bonus.model

import app.flow2.LinkRepo
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One bonus programme of an order draft: how much can be spent, and the texts and links shown for it. */
data class Bonus(
    val type: String = "",
    val value: Int = 0,
    val available: Boolean = false,
    val title: String = "",
    val titleIcon: String = "",
    val subtitle: String = "",
    val subtitleIcon: String = "",
    val subtitleLinks: List<LinkRepo> = emptyList(),
    val button: String = "",
    val buttonAction: String = "",
) : RepoModel
