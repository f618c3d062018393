/*
 * When invoked with no arguments, it logs the store event's action and the metric params with
 * Timber under the tag "METRIC SENT".
 */
package app.payment

internal class MetricSendAction(
    private val store: MetricStore,
    private val metricParams: LinkedHashMap<String?, String?>
) : Function0<Unit> {
    override fun invoke() {
        val action = store.event.action
        timber.log.Timber.tag("METRIC SENT")
            .i("action : $action, $metricParams")
    }
}
