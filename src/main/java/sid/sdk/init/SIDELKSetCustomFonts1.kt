package sid.sdk.init

import org.koin.generated.DefaultKy.NativeDialogLauncher
import sid.sdk.global.models.CustomFonts
import sid.sdk.global.models.SIDFonts

internal class SIDELKSetCustomFonts(
    private val customFonts: CustomFonts,
) : () -> Unit {
    override fun invoke() {
        // The regular and bold fonts go into SIDFonts in that order. Nothing else in customFonts
        // is used.
        val useCase = NativeDialogLauncher.elkFacade().setCustomFontUseCase
        val state = useCase.preferencesStore.currentState()
        val store = useCase.preferencesStore
        // Only the fonts are replaced; the other preferences are kept as they are.
        val newState = state.copy(
            preferences = state.preferences.copyNotNull(
                fonts = SIDFonts(customFonts.regular, customFonts.bold),
            ),
        )
        // The whole state is replaced by the copy built above.
        store.updateState(newState)
    }
}
