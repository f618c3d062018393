package analytics

/** The informer click event under the name the legacy home tab's informer handlers use. */
typealias InformerClickEvent = MainInformerClickEvent
