/*
 * Counterparty record of five string fields, all defaulting to empty.
 */
package app.storage.model

data class CounterpartyDbModel(
    val name: String = "",
    val inn: String = "",
    val kpp: String = "",
    val ogrn: String = "",
    val address: String = ""
)
