package analyticsevents

import app.analytics4.AnalyticsEvent

/** The bonuses block of the order form: bonuses spent, the balance, and whether they apply to the order. */
class BonusesInfoEvent(
    private val bonusesSpent: String,
    private val bonusBalance: String,
    private val isApplied: Boolean,
) : AnalyticsEvent {
    override val name: String get() = "checkout_bonuses_info"

    override val params: Map<String, Any?>
        get() = mapOf("bonuses_spent" to bonusesSpent, "bonus_balance" to bonusBalance, "is_applied" to isApplied)
}
