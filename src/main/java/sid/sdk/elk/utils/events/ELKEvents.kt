package sid.sdk.elk.utils.events

/**
 * Events of the ELK screens that the SDK reports to its subscribers.
 */
sealed interface ELKEvents {
    /** A widget was opened. */
    data class OpenWidgetELK(val widgetId: String?, val widgetName: String?) : ELKEvents

    /** An element was clicked; [clickLabel] names it. */
    data class ClickELK(val clickLabel: String?) : ELKEvents

    /** A widget failed to load. */
    data class WidgetErrorELK(val widgetType: String?, val code: Int?, val message: String?) : ELKEvents
}
