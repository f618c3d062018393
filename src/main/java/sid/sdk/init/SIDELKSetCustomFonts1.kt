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
        val store = useCase.uiRamStorage
        // Only the fonts are replaced; the other preferences are kept as they are.
        // The copy is built from the current state inside modify.
        store.modify {
            copy(
                preferences = preferences.copy(
                    fonts = SIDFonts(customFonts.semiBoldResID, customFonts.mediumResID),
                ),
            )
        }
    }
}
