/*
 * Calls the dialog manager's reloadAll each time it is invoked.
 */
package sid.sdk.init

import org.koin.generated.DefaultKy.getDialogManager

internal object SIDELKUpdateWidgets : () -> Unit {
    override fun invoke() {
        getDialogManager().reloadAll()
    }
}
