package params

/** One parameter of an analytics event: its key and, when it has one, its value. */
data class AnalyticsParam(val key: String, val value: String = "") {
    constructor(key: String, value: Int) : this(key, value.toString())
}
