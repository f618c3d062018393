/*
 * run forwards a single call to onStart on the wrapped MainContainerViewModel.
 */
package ru.sylalio.lanmenix.maincontainer.compose

import ap0.MainContainerViewModel

internal class DisposeRunner(
    private val target: MainContainerViewModel
) {
    fun run() {
        target.onStart()
    }
}
