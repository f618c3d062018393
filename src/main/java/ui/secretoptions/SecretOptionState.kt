package ui.secretoptions

/**
 * The secret options as shown: sign-in by e-mail ([visible]), test operator accounts ([enabled]), the
 * config source's code ([counter]), Varioqub on ([loading]), JankStats logs ([refreshing]), the number
 * field ([code]); [changed] while they differ from what is saved.
 */
data class SecretOptionState(
    val visible: Boolean,
    val enabled: Boolean,
    val counter: Int,
    val loading: Boolean,
    val refreshing: Boolean,
    val code: Int,
    val changed: Boolean,
) {
    fun isAuthByEmailEnabled(): Boolean = visible
    fun isTestOperatorAccountsEnabled(): Boolean = enabled
    fun isVarioqubEnabled(): Boolean = loading
    fun isJankStatsLogsEnabled(): Boolean = refreshing
    fun selectedSourceKey(): Int = counter
}
