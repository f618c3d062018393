package catalogue

import androidx.lifecycle.ViewModel

/** The legacy home tab's catalogue search model, as its factory lambda asks Koin's factory for it (no caller reads a member). */
class CatalogueSearcher : ViewModel()
