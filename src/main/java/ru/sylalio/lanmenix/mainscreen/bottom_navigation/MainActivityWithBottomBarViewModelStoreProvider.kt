/*
 * Returns the wrapped ComponentActivity's ViewModelStore on each call; it must be called only
 * after the activity is attached to its Application, because ComponentActivity throws before then.
 */
package ru.sylalio.lanmenix.mainscreen.bottom_navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityWithBottomBarViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
