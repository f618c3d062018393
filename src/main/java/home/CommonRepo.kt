package home

import androidx.lifecycle.ViewModel

/** The legacy home's shared view model, as tab1's ViewModelFactoryProvider asks Koin's factory for it (no caller reads a member). */
class CommonRepo : ViewModel()
