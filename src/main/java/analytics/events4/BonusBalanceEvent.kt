/*
 * Reports the active bonus program balances as one event whose map is built once at construction
 * from the two balance strings and the integer active_balance_health value.
 */
package analytics.events4

import analytics2.EventLogging
import app.named.NamedItem


class BonusBalanceEvent(
    sberBalance: String,
    healthBalance: String,
    activeBalanceHealth: Int,
) : NamedItem, app.analytics4.AnalyticsEvent, EventLogging {
    override val name = "bonus_program_balance_active"

    private val balances = mapOf(
        "balance_sber" to sberBalance,
        "balance_health" to healthBalance,
        "active_balance_health" to activeBalanceHealth,
    )

    override val params
        get() = balances

    override fun isVisible(): Boolean = false
}
