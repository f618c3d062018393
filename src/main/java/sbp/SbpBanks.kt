package sbp

import app.bank.Bank

/** The banks offered for paying an order through the fast payment system (SBP). */
data class SbpBanks(val banks: List<Bank>)
