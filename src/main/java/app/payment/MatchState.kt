package app.payment

/** The values matched so far (MatchValueCollector adds each match). */
data class MatchState(val values: List<String> = emptyList())
