/*
 * Google Pay settings: the target environment plus a merchant string.
 */
package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class GooglePayConfigRepo(
    val environment: GooglePayEnvironment,
    val merchant: String
) : RepoModel
