package sid.sdk.init

import org.koin.generated.DefaultKy.ComponentHolder
import sid.sdk.ui.models.root.UIColorMode

internal class SIDELKSetUIMode(
    private val mode: UIColorMode,
) : () -> Unit {
    /**
     * The mode is applied exactly as given. The SDK's UI store keeps no colour mode here (DarkThemeCheck
     * follows the system), so it goes to the core's theme setter (ComponentHolder).
     */
    override fun invoke() {
        ComponentHolder.getComponent().changeUITheme(mode)
    }
}
