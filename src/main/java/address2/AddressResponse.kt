/*
 * Pairs an address id with an active flag in a RepoModel data class.
 */
package address2

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class AddressResponseRepo (
    val id: String,
    val active: Boolean
): RepoModel
