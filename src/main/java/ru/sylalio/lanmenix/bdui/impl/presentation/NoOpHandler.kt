/*
 * A file-private () -> Unit object that does nothing when invoked.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

private object NoOpHandler : () -> Unit {
    override fun invoke() {
        // NO OP
    }
}
