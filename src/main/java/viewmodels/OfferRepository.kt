package viewmodels

import androidx.lifecycle.ViewModel

/** The legacy home tab's offers model, as its factory lambda asks Koin's factory for it (no caller reads a member). */
class OfferRepository : ViewModel()
