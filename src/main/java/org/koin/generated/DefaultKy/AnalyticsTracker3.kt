package org.koin.generated.DefaultKy

/** The widget roots' tracker over the SDK's widget storage (built by [AnalyticsTracker3Provider]). */
class AnalyticsTracker3(val uiRamStorage: UiRamStorage)
