package wi

import androidx.lifecycle.ViewModel

/** The legacy home's city model, as its Koin lambda (MainScreenRouterFactory) resolves it by class (no caller reads a member). */
class CityViewModel : ViewModel()
