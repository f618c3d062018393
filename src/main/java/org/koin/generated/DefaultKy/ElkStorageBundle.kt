/*
 * Plain holder grouping the analytics, event, UI and auth storage dependencies.
 */
package org.koin.generated.DefaultKy

class ElkStorageBundle(
    val elkAnalytic:  AnalyticsTracker2,
    val eventStorage:  EventStorage,
    val uiRamStorage:  UiRamStorage,
    val authRamStorage:  ApiClient,
)
