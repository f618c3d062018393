package sid.sdk.init

import org.koin.generated.DefaultKy.NativeDialogLauncher
import sid.sdk.ui.models.root.UIColorMode

internal class SIDELKSetUIMode(
    private val mode: UIColorMode,
) : () -> Unit {
    /**
     * Only the colour mode in the preferences store changes, and it is applied exactly as given.
     */
    override fun invoke() {
        val setUiModeColorUseCase = NativeDialogLauncher.elkFacade().setUIColorModeUseCase
        setUiModeColorUseCase.preferencesStore.setUIColorMode(mode)
    }
}
