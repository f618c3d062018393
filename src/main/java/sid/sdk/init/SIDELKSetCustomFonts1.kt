package sid.sdk.init

import org.koin.generated.DefaultKy.getDialogManager
import sid.sdk.global.models.CustomFonts
import sid.sdk.global.models.SIDFonts

internal class SIDELKSetCustomFonts(
    private val customFonts: CustomFonts,
) : () -> Unit {
    override fun invoke() {
        // The semi-bold and medium fonts go into SIDFonts in that order. Nothing else in customFonts
        // is used.
        val useCase = getDialogManager().initializePartnerPropertyUseCase
        val state = useCase.uiRamStorage.partnerPropertyFlow.value
        val store = useCase.uiRamStorage
        // Only the fonts are replaced; the other preferences are kept as they are.
        val newState = state.copy(
            preferences = state.preferences.copy(
                fonts = SIDFonts(customFonts.semiBoldResID, customFonts.mediumResID),
            ),
        )
        // The whole state is replaced by the copy built above.
        store.modify { newState }
    }
}
