/*
 * Registers with Koin, in a lazily loaded module, how to build the select-city view model and a
 * router, with each constructor dependency resolved by type from the graph.
 */
package ru.sylalio.lanmenix.selectsityscreen.initializer

import navigation.Router
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityRouter as RouterImpl
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.selectsityscreen.SelectCityViewModel

class SelectCityStartupModule : StartupModule {
  override val module = lazyModule {
    viewModel {
      SelectCityViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
      )
    }
    // A factory gives a new router on every injection instead of one shared instance.
    factory<Router> { RouterImpl() }
  }
}
