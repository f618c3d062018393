/*
 * A file-private (Boolean) -> Unit object that ignores its argument and does nothing.
 */
package ru.sylalio.lanmenix.bdui.impl.presentation

private object NoOpBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // NO OP
    }
}
