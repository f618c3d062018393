package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Carries an OfferStatus with the title and subtitle text shown for it.
 */
data class ErState(val status: OfferStatus, val title: String, val subtitle: String) : RepoModel
