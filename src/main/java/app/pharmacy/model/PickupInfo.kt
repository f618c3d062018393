package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One info line of a pickup point (icon, title and its tooltip), as the new cart's pickup list gives it. */
data class PickupInfo(
    val icon: String = "",
    val title: String = "",
    val tooltip: String = "",
) : RepoModel
