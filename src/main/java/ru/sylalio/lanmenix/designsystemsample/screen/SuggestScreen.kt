/*
 * Renders a sample suggest screen in Compose from fixed inputs, with Parcelable support that comes
 * through ParcelableScreen. Content puts a toolbar above a scrollable column holding one history
 * row, one popular suggestion, one offer, one category and the empty state, all with no-op
 * callbacks. writeToParcel writes a single int, and Creator reads that int back before building a
 * fresh SuggestScreen, so the write and the read must stay in step.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import emptystate.SuggestsEmpty
import androidx.compose.foundation.layout.systemBarsPadding
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import designsystem.suggests.SuggestsCategories
import designsystem.suggests.historyItem
import designsystem.suggests.popularSuggests
import designsystem.suggests.SuggestOfferItem
import app.search.model.SuggestCategory
import app.search.model.SuggestOffer
import toolbar.AppToolbar
import theme.screenBackground

class SuggestScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // systemBarsPadding comes before background, so the background fills only the area inside
        // the system bar insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(screenBackground)
        ) {
            AppToolbar(title = "Suggest")
            // weight(1f) gives this column the height left under the toolbar, which bounds it so
            // verticalScroll has a fixed viewport. The padding comes before verticalScroll, so the
            // 20.dp gap stays in place and does not scroll. spacedBy puts 24.dp between
            // neighbours: five children give four gaps, 96.dp in all.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                historyItem(
                    item = "Нурофен Экспресс, капсулы 2",
                    onHistoryItemClick = {},
                    onRemoveHistoryItemClick = {}
                )
                popularSuggests(searchQuery = "Нуро", item = "Нурофен", onItemClick = {})
                // idsInCart is empty, so the offer with id 0 is not in that list.
                SuggestOfferItem(
                    searchQuery = "Нурофен Экспресс, капсулы 2",
                    item = SuggestOffer(
                        id = 0,
                        name = "Нурофен Экспресс, капсулы 2",
                        price = 250.0,
                        isContext = false
                    ),
                    idsInCart = emptyList(),
                    onSuggestOfferItemClick = {},
                    onAddToCartClick = {}
                )
                SuggestsCategories(
                    item = SuggestCategory(
                        id = 0,
                        name = "Обезболивающие средства",
                        description = "Витамин Д3 / Витаминизация от Эвалар",
                        picture = ""
                    ),
                    searchQuery = "",
                    onSuggestCategoryItemClick = {}
                )
                SuggestsEmpty(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onButtonClick = {}
                )
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only data written, so createFromParcel must read exactly one int to consume
        // it.
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestScreen> = Creator()
    }

    class Creator : Parcelable.Creator<SuggestScreen> {
        override fun createFromParcel(parcel: Parcel): SuggestScreen {
            // Throw away the int we put in.
            parcel.readInt()

            // The value read above is ignored, and each restored screen is a new instance.
            return SuggestScreen()
        }

        override fun newArray(size: Int): Array<SuggestScreen?> {
            // Slots start null, and a size of 0 gives an empty array.
            return arrayOfNulls(size)
        }
    }
}
