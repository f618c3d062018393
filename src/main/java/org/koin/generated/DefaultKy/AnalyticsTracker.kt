package org.koin.generated.DefaultKy

import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.ui.models.root.ELKData

/**
 * trackingEnabled starts false and must be set explicitly.
 */
class AnalyticsTracker(
  private val elkAnalytic: AnalyticsTracker2,
  private val eventStorage: EventStorage,
) {
  var trackingEnabled: Boolean = false

  /** The SDK's ELK screen came up: one SID event. */
  fun init() = elkAnalytic.trackSidEvent()

  /** [data] is shown: an offer card as an offer event, any other node as a widget show. */
  fun trackShowEvent(data: ELKData) {
    if (data is ELKOfferMedium) elkAnalytic.trackShowWidget(data)
    else elkAnalytic.trackShowEvent(data.type.orEmpty(), null, data as? ELKNode)
  }

  /** [data] failed to load: an error event to the analytics and to the ELK events. */
  fun trackError(data: ELKData) {
    elkAnalytic.trackWidgetEvent(data.type.orEmpty(), null, true, data as? ELKNode)
    eventStorage.trackEvent(ELKEvents.WidgetErrorELK(data.type, null, null))
  }

  /** The user asked to load [data] again. */
  fun trackReloadEvent(data: ELKData) = elkAnalytic.trackClick(data.type.orEmpty(), "reload")

  /** The root [root] was hidden, after an error when [isError]. */
  fun trackHideEvent(root: ELKRoot, isError: Boolean) =
    elkAnalytic.trackWidgetEvent(root.type.orEmpty(), "hide", isError, null)
}
