package events

/** The informer click event under the name the legacy home tab's link handler uses. */
typealias InformerEvent = analytics.MainInformerClickEvent
