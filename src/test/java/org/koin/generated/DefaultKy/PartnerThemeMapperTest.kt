/*
 * Covers PartnerThemeMapper.applyPartnerTheme, which lays a PartnerProperty over a stored
 * PartnerProperty2. It also covers TypeMappings.resolveType for info-card subtypes. Every theme
 * test starts from the same stored partner, with theme colour SIDColor(1, 2) and error type
 * TYPE_2.
 */
package org.koin.generated.DefaultKy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sid.sdk.global.models.SIDColor
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences

@RunWith(RobolectricTestRunner::class)
class PartnerThemeMapperTest {
    private val stored = PartnerProperty2(
        partnerName = "Shop",
        preferences = SIDPreferences(themeColor = SIDColor(1, 2), elkErrorType = SIDErrorTypes.TYPE_2),
    )

    @Test
    fun partnerColoursAndNameOverlayTheStoredTheme() {
        val themed = PartnerThemeMapper.applyPartnerTheme(
            stored,
            PartnerProperty(partnerName = "Bank", themeColorLight = "#FF0000", themeColorDark = "not a colour"),
        )
        // The new name replaces the stored one. The light value "#FF0000" is expected to parse to
        // 0xFFFF0000 with full alpha and take the first slot of SIDColor.
        assertEquals("Bank", themed.partnerName)
        // A colour that does not parse keeps the stored one.
        assertEquals(SIDColor(0xFFFF0000.toInt(), 2), themed.preferences.themeColor)
    }

    @Test
    fun errorTypeExplicitThenShowOnMainThenStored() {
        fun errorType(property: PartnerProperty) =
            PartnerThemeMapper.applyPartnerTheme(stored, property).preferences.elkErrorType
        // Precedence runs as follows: an explicit errorType wins even with isShowErrorOnMain set,
        // isShowErrorOnMain alone gives TYPE_1, and with neither the stored TYPE_2 stays.
        assertEquals(SIDErrorTypes.TYPE_2, errorType(PartnerProperty(errorType = SIDErrorTypes.TYPE_2.named, isShowErrorOnMain = true)))
        assertEquals(SIDErrorTypes.TYPE_1, errorType(PartnerProperty(isShowErrorOnMain = true)))
        assertEquals(SIDErrorTypes.TYPE_2, errorType(PartnerProperty()))
    }

    @Test
    fun infoCardSubtypeFallsBackToCallerThenUnknown() {
        // Subtype "type_2" maps to FactoryType. An unknown subtype returns the caller's fallback,
        // and a null response with no fallback gives TypeUnknown.INSTANCE.
        assertSame(FactoryType, TypeMappings.resolveType(ELKDataResponse(subtype = "type_2"), null))
        assertSame(ErrorState, TypeMappings.resolveType(ELKDataResponse(subtype = "other"), ErrorState))
        assertSame(TypeUnknown.INSTANCE, TypeMappings.resolveType(null, null))
    }
}
