/*
 * Immutable record of a counterparty's name, three identifier strings and an address, typed as
 * RepoModel.
 */
package app.pharmacy.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CounterpartyRepo(
    val name: String,
    val inn: String,
    val kpp: String,
    val ogrn: String,
    val address: String
) : RepoModel
