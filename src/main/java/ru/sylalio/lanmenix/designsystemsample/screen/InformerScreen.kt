/*
 * Renders a design-system sample screen that stacks four informer cards, one per criticality level
 * from BASIC to CRITICAl, in a scrolling column under a toolbar. InformerWithTitle builds each
 * card: it pairs an English level name and a descriptive text with a CellInfoCard whose title,
 * description and button text are fixed, so only the level changes from card to card. The
 * Parcelable support suits a stateless screen: one constant int is written and read back, and a
 * new instance is created.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import informer.CellInfoBase
import informer.CellInfoCard
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.Typography
import app.chat.pharmacist.getColorDisabled
import app.chat.pharmacist.getColorShadowDark
import app.chat.pharmacist.getColorWhite
import toolbar.AppToolbar

class InformerScreen() : ParcelableScreen {

    /**
     * Emits three children with no container of its own, so they land directly in the caller's
     * scrolling column and take its centering. The name is drawn in the disabled color as a small
     * caption above the headline-styled description.
     */
    @Composable
    private fun InformerWithTitle(
        informerName: String,
        description: String,
        cellInfoBase: CellInfoBase
    ) {
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = informerName,
            color = getColorDisabled(),
            style = Typography.bodyMedium
        )
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = description,
            color = getColorShadowDark(),
            style = Typography.headlineMediumStrong
        )
        // The 16dp top padding separates the card from the description. cellInfoBase is the only
        // argument that varies between calls.
        CellInfoCard(
            modifier = Modifier.padding(top = 16.dp),
            cellInfoBase = cellInfoBase,
            title = "Title",
            description = "Description",
            showButton = true,
            buttonText = "Button",
        )
    }

    @Composable
    override fun Content() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(getColorWhite())
        ) {
            AppToolbar(title = "Informer")
            // weight(1f) limits this column to the height left under the toolbar. verticalScroll
            // with a remembered state lets the four cards grow past that height and keeps the
            // scroll offset across recompositions.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // The call order sets the on-screen order, from least to most critical. Each block
                // adds 24dp of space above its caption.
                InformerWithTitle(
                    "Basic (not critical)",
                    "Информация, упущение которой не несет за собой последствий",
                    CellInfoBase.BASIC
                )
                InformerWithTitle(
                    "Medium criticality",
                    "Изменение состояния, на которое пользователю стоит обратить внимание",
                    CellInfoBase.MEDIUM
                )
                InformerWithTitle(
                    "High criticality",
                    "Что-то не сработало, и это влияет на дальнейшее флоу пользователя",
                    CellInfoBase.HIGH
                )
                InformerWithTitle(
                    "The highest criticality",
                    "Дело касается чувствительных для пользователя вещей, изменение стоимости например",
                    CellInfoBase.CRITICAl
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single constant 1, which createFromParcel consumes, so reads and writes stay the
     * same length.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InformerScreen> = CreatorImpl()
    }

    class CreatorImpl : Parcelable.Creator<InformerScreen> {
        override fun createFromParcel(parcel: Parcel): InformerScreen {
            // The int is read only to advance the parcel. Every InformerScreen is identical, so
            // its value is ignored.
            parcel.readInt()
            return InformerScreen()
        }

        override fun newArray(size: Int): Array<InformerScreen?> {
            // Returns a null-filled array of the requested size, as the Creator contract expects.
            return arrayOfNulls(size)
        }
    }
}
