package eaptekamode

/** The payment-on-receipt mode: its cash option, if cash is chosen. */
data class LanmenixModeState(private val option: CashOption?) {
    fun cashOption(): CashOption? = option

    /** Cash on receipt; whether change is asked for. */
    data class CashOption(private val moneyBackRequired: Boolean) {
        fun isMoneyBackRequired(): Boolean = moneyBackRequired
    }
}
