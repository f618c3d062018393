/*
 * Checks mergeElkData, which lays a fresh ELKDataResponse over a widget already stored and passes
 * in the widget's new load. The tests fix which fields the response overrides and which carry
 * over. They also cover two special cases: a root, and an offer's child widgets.
 */
package org.koin.generated.DefaultKy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sid.sdk.ui.models.root.ELKData

@RunWith(RobolectricTestRunner::class)
class ElkDataMergerTest {
    /**
     * Builds a chip with icon, load and loadLite fixed, so a test can see which of them survive a
     * merge.
     */
    private fun chip(title: String?, widgets: List<ELKData>? = null) =
        ELKChip(title, "icon", null, null, null, "old-load", "lite", "element", "widget", false, widgets)

    @Test
    fun responseFieldsWinOverTheStoredWidgetAndTheLoadIsReplaced() {
        // Only title is set in the response. icon and loadLite are expected to carry over from the
        // stored chip, while load takes the passed "new-load" in place of "old-load".
        val merged = ELKDataResponse(title = "New").mergeElkData(chip("Old"), "new-load") as ELKChip
        assertEquals("New", merged.title)
        assertEquals("icon", merged.icon)
        assertEquals("new-load", merged.load)
        assertEquals("lite", merged.loadLite)
    }

    @Test
    fun rootIsNotMergedAndAnOfferKeepsItsWidgetsOnlyWithTheAdvertiserChip() {
        // A root is expected to give null instead of a merged widget.
        assertNull(ELKDataResponse(title = "x").mergeElkData(ELKRoot(rootType = ELKRootType.MAIN_SCREEN), "root"))
        val withChip = ELKOfferMedium(templateId = "t", widgets = listOf(chip("О рекламодателе")))
        // An offer keeps its one child chip when it carries this title.
        assertEquals(1, (ELKDataResponse().mergeElkData(withChip, "offer") as ELKOfferMedium).widgets?.size)
        val withoutChip = ELKOfferMedium(templateId = "t", widgets = listOf(chip("Подробнее")))
        // With any other chip title the offer's widgets become null, not an empty list.
        assertNull((ELKDataResponse().mergeElkData(withoutChip, "offer") as ELKOfferMedium).widgets)
    }
}
