package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Holds only the TaldaVel credentials carried in ProceedOrderRepo.taldaVel.
 */
data class TaldaVelAuthDataRepo(
    val apiKey: String,
    val merchantLogin: String
): RepoModel
