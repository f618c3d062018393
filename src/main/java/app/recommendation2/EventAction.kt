package app.recommendation2

/** What happened to a recommended item: loaded into a block, seen, or tapped. */
enum class EventAction(val code: String) {
    LOAD("load"),
    VIEW("view"),
    CLICK("click"),
}
