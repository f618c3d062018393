package org.koin.generated.DefaultKy

import sid.sdk.ui.models.root.ELKData

/** Sends the host app's ELK widget events (ElkEventTracker) to the analytics, with the widget's texts as its node. */
object ElkAnalyticsHelper {
    fun trackShow(tracker: AnalyticsTracker2, data: ELKData) =
        tracker.trackShowEvent(data.type.orEmpty(), null, data as? ELKNode)

    fun trackClick(tracker: AnalyticsTracker2, data: ELKData, name: String, isActivation: Boolean?) =
        tracker.trackClickValue(name, data.type, null, isActivation, data as? ELKNode)

    fun trackError(tracker: AnalyticsTracker2, data: ELKData) =
        tracker.trackWidgetEvent(data.type.orEmpty(), null, true, data as? ELKNode)
}
