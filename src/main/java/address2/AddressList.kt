package address2

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The user's saved delivery addresses as the new cart's server lists them. */
data class AddressList(
    val addresses: List<AddressRepo> = emptyList(),
) : RepoModel
