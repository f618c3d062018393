/*
 * Wraps the screen as a no-argument function that reloads it when invoked.
 */
package ru.sylalio.lanmenix.main

import main.screen.MainScreen

class ReloadAction(private val receiver: MainScreen) : () -> Unit {
    override fun invoke() = receiver.reloadScreen()
}
