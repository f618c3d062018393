package ru.sylalio.lanmenix.core.data.model.bonuses

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Информация о состоянии бонусной программы */
data class UserLoyaltyInfo(
    val sberBalance: Int,
    val norvoVoState: NorvoVoState,
) : RepoModel
