package app.bonus.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The bonus programmes the new cart's server offers for an order draft. */
data class Bonuses(
    val bonuses: List<Bonus> = emptyList(),
) : RepoModel
