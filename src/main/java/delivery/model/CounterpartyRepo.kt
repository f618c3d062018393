/*
 * Serializable counterparty record of five strings, each defaulting to empty so a decoded payload
 * may omit any of them.
 */
package delivery.model

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class CounterpartyRepo(
    val name: String = "",
    val inn: String = "",
    val kpp: String = "",
    val ogrn: String = "",
    val address: String = ""
) : RepoModel
