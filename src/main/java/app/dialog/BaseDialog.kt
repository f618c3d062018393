package app.dialog

import app.navigation4.DialogState
import app.ui.ComposableType

abstract class BaseDialog : ComposableType {

    var state: DialogState? = null
        private set

    /**
     * Only this class can change it and nothing here sets it, so it stays false.
     */
    var cancelable = false
        private set

    /**
     * Returns this so state setters can be chained on one dialog.
     */
    fun setLoading(): BaseDialog {
        state = DialogState.loading()
        return this
    }

    fun setEmpty(): BaseDialog {
        state = DialogState.empty()
        return this
    }

    companion object
}
