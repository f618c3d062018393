/*
 * Turns a MetricsEvent into an Observable2 built from a CellSourceBase callable that pairs the
 * event with the controller, subscribed on the controller's scheduler. The companion returns the
 * tracker held by SuggestionData for a context.
 */
package metrics

import metrics.client.CellSourceBase
import metrics.client.MetricsClientController
import metrics.client.SuggestionData
import android.content.Context
import rx.observable.Observable2
import reactive.subscribeOn

class MetricsTracker(private val metricsClientController: MetricsClientController) {

    fun track(metricsEvent: MetricsEvent): Observable2 =
        Observable2.fromCallable(CellSourceBase(metricsClientController, metricsEvent))
            .subscribeOn(metricsClientController.scheduler)

    companion object Factory {
        fun from(context: Context): MetricsTracker = SuggestionData.getInstance(context).metricsTracker
    }
}
