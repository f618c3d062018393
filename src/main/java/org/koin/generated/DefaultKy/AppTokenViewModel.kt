/*
 * Android ViewModel that only holds an AppTokenValidityChecker for its consumers.
 */
package org.koin.generated.DefaultKy

import androidx.lifecycle.ViewModel

internal class AppTokenViewModel(
    val appTokenInteractor: AppTokenValidityChecker
): ViewModel()
