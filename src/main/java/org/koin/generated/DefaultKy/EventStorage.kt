package org.koin.generated.DefaultKy

import sid.sdk.elk.utils.events.ELKEvents

/** Where the SDK's ELK events and element clicks are sent (implemented by [ELKEventTracker]). */
interface EventStorage {
    fun trackEvent(event: ELKEvents)
    fun trackElementClick(elementName: String)
}
