/*
 * Immutable snapshot of the bank picker screen: the full bank list, a filtered subset, search text
 * and display flags.
 */
package app.banks.select

import app.bank.Bank as BankSchema

data class BankViewState(
    val allBanks: List<BankSchema>,
    val filteredBanks: List<BankSchema> = emptyList(),
    val searchText: String = "",
    val shouldShowAnotherBankButton: Boolean = true,
    val opened: Boolean = false,
)
