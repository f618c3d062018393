package sid.sdk.init

import org.koin.generated.DefaultKy.NativeDialogLauncher

internal object SIDELKUpdateWidgets : () -> Unit {
    override fun invoke() {
        // Refreshes every widget through the ELK facade, with no filtering.
        NativeDialogLauncher.elkFacade().updateAll()
    }
}
