/*
 * Tests two companion helpers of ElkViewModel. keyOf gives the storage key under which a root's
 * loaded data is found. stripEdgeDividers tidies a root's widget list.
 */
package org.koin.generated.DefaultKy

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.generated.DefaultKy.ElkViewModel.Companion.keyOf
import org.koin.generated.DefaultKy.ElkViewModel.Companion.stripEdgeDividers
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElkViewModelTest {
    @Test
    fun aRootIsKeyedAsItsLoadedDataIsStored() {
        // The storage keys a root's data by load + version (OfferChipRepository.loadOffer, ElkReloader).
        assertEquals("!ITS_ELK_ROOT_SCREEN!", ELKRoot(load = "!ITS_ELK_ROOT_SCREEN!", rootType = ELKRootType.MAIN_SCREEN).keyOf())
        // With a version, load "shop" and versionPart "v3" are joined with no separator into
        // "shopv3". Without one, the key is the load alone, as the line above shows.
        assertEquals("shopv3", ELKRoot(load = "shop", versionPart = "v3", rootType = ELKRootType.MAIN_SCREEN).keyOf())
    }

    @Test
    fun leadingTrailingAndRepeatedDividersAreDropped() {
        val a = PhoneBlockData(value = "a")
        val b = PhoneBlockData(value = "b")
        val divider = ElkDividerData()
        val root = ELKRoot(widgets = listOf(divider, a, divider, divider, b, divider), rootType = ELKRootType.MAIN_SCREEN)
        // The list divider, a, divider, divider, b, divider loses its leading and trailing
        // dividers, and the doubled pair shrinks to one, which leaves a, divider, b.
        assertEquals(listOf(a, divider, b), root.stripEdgeDividers().widgets)
    }
}
