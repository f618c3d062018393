/*
 * Lists every design-system chapter and opens that chapter's sample screen when it is tapped.
 * Content takes the router from localRouterState, draws a toolbar with a localized title, then a
 * lazy list with one item per Chapter entry. Each item's click passes its chapter through
 * screenForChapter and pushes the resulting screen onto the router. The screen has no fields, so
 * its Parcelable members only write one marker int and read it back.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringRes
import chapters.Chapter
import lanritia.screen.showChapterItem
import routing.compose.localRouterState
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import screens.ChapterScreens
import toolbar.AppToolbar

class DesignSystemSampleMainScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // This is read once per composition and captured by every item's click lambda below.
        val router = localRouterState
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar(stringResource(StringRes.designSystemTitle))
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp),
            ) {
                // Items are addressed by index into Chapter.entries, so the list follows the
                // declaration order of the entries; for example, index 0 shows the first declared
                // chapter.
                items(Chapter.entries.size) { chIndex ->
                    val chapter = Chapter.entries[chIndex]
                    showChapterItem(chapter.title) {
                        // screenForChapter runs only when an item is clicked, so a new screen
                        // object is built on each tap rather than during composition.
                        router.push(screenForChapter(chapter))
                    }
                }
            }
        }
    }

    /**
     * Maps each chapter to its screen factory. Any Chapter value without a branch of its own falls
     * through to else and gets defaultScreen, so a missing branch shows the default screen instead
     * of failing to compile.
     */
    private fun screenForChapter(chapter: Chapter): ParcelableScreen = when (chapter) {
        Chapter.BACKGROUND -> ChapterScreens.backgroundScreen()
        Chapter.NOTIFICATION -> ChapterScreens.notificationScreen()
        Chapter.SEARCH -> ChapterScreens.searchScreen()
        Chapter.SUGGEST -> ChapterScreens.suggestScreen()
        Chapter.CHAT -> ChapterScreens.chatScreen()
        Chapter.COUNTER -> ChapterScreens.counterScreen()
        Chapter.PRICE -> ChapterScreens.priceScreen()
        Chapter.PRODUCT_CARD -> ChapterScreens.productCardScreen()
        Chapter.SWITCH_RADIO_CHECKBOX -> ChapterScreens.switchRadioCheckboxScreen()
        Chapter.CHIPS -> ChapterScreens.chipsScreen()
        Chapter.PHARMACY_CARD -> ChapterScreens.pharmacyCardScreen()
        Chapter.LISTS -> ChapterScreens.listsScreen()
        Chapter.TAB_BAR -> ChapterScreens.tabBarScreen()
        Chapter.SPLASH_SCREEN -> ChapterScreens.splashScreen()
        Chapter.SKELETON -> ChapterScreens.skeletonScreen()
        Chapter.SLIDER_RANGE -> ChapterScreens.sliderRangeScreen()
        Chapter.REVIEW -> ChapterScreens.reviewScreen()
        Chapter.RATING -> ChapterScreens.ratingScreen()
        Chapter.AMOUNT_COUNTER -> ChapterScreens.amountCounterScreen()
        Chapter.LOADER -> ChapterScreens.loaderScreen()
        Chapter.DIVIDER -> ChapterScreens.dividerScreen()
        Chapter.PROGRESS_BAR -> ChapterScreens.progressBarScreen()
        Chapter.NAVBAR -> ChapterScreens.navbarScreen()
        Chapter.TEXT_FIELDS -> ChapterScreens.textFieldsScreen()
        Chapter.PLACEHOLDERS -> ChapterScreens.placeholdersScreen()
        Chapter.INFORMER -> ChapterScreens.informerScreen()
        Chapter.TYPOGRAPHY -> ChapterScreens.typographyScreen()
        Chapter.BADGES -> ChapterScreens.badgesScreen()
        Chapter.BUTTONS -> ChapterScreens.buttonsScreen()
        Chapter.DROPDOWN -> ChapterScreens.dropdownScreen()
        Chapter.SEGMENTED_CONTROL -> ChapterScreens.segmentedControlScreen()
        else -> ChapterScreens.defaultScreen()
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This writes the one marker int that the creator's readInt consumes; the two must change
     * together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    /**
     * Restores by reading and discarding the marker int, then building a new screen, because there
     * are no fields to refill.
     */
    class DesignSystemSampleMainCreator : Parcelable.Creator<DesignSystemSampleMainScreen> {
        override fun createFromParcel(parcel: Parcel): DesignSystemSampleMainScreen {
            parcel.readInt()
            return DesignSystemSampleMainScreen()
        }

        override fun newArray(size: Int): Array<DesignSystemSampleMainScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused", "KotlinConstantConditions")
        @JvmField
        val CREATOR: Parcelable.Creator<DesignSystemSampleMainScreen> = DesignSystemSampleMainCreator()
    }
}
