/*
 * Renders a design-system sample screen that shows the same three-item dropdown in four
 * configurations, each under its own label: default, disabled, preselected with the first item,
 * and highlighted. The screen holds no state. Its Parcelable methods write and read one constant
 * int, and the creator always builds a fresh instance, so navigation can save and restore the
 * screen.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.dropdown.dropdownMenu
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.chat.pharmacist.Typography
import app.chat.pharmacist.getColorShadowDark
import app.chat.pharmacist.getColorWhite
import toolbar.AppToolbar

class DropdownScreen() : ParcelableScreen {

    @Composable
    override fun Content() {
        // All four dropdowns share this list. The Filled variant needs it to be non-empty, because
        // first() throws on an empty list.
        val items = listOf(
            "First",
            "Second",
            "Third",
        )

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding()
                .background(getColorWhite())
        ) {
            AppToolbar(title = "Dropdown")
            // weight(1f) gives this column the height left under the toolbar. Its 24dp top padding
            // adds to the first label's own 24dp, so the first label sits 48dp below the toolbar.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp)
            ) {
                Text(
                    modifier = Modifier.padding(top = 24.dp),
                    text = "Normal",
                    color = getColorShadowDark(),
                    style = Typography.titleSmall
                )
                // Every variant passes an empty lambda as onItemClick, so the screen does nothing
                // with a picked item.
                dropdownMenu(
                    title = "Выберите тему",
                    menuItems = items,
                    onItemClick = {},
                    modifier = Modifier.padding(top = 16.dp)
                )
                // Later labels use 32dp top padding instead of 24dp to set each variant apart from
                // the dropdown above it. Each dropdown sits 16dp below its label.
                Text(
                    modifier = Modifier.padding(top = 32.dp),
                    text = "Disabled",
                    color = getColorShadowDark(),
                    style = Typography.titleSmall
                )
                dropdownMenu(
                    title = "Выберите тему",
                    menuItems = items,
                    onItemClick = {},
                    modifier = Modifier.padding(top = 16.dp),
                    enabled = false
                )
                Text(
                    modifier = Modifier.padding(top = 32.dp),
                    text = "Filled",
                    color = getColorShadowDark(),
                    style = Typography.titleSmall
                )
                dropdownMenu(
                    title = "Выберите тему",
                    menuItems = items,
                    onItemClick = {},
                    modifier = Modifier.padding(top = 16.dp),
                    initialSelectedItem = items.first()
                )
                Text(
                    modifier = Modifier.padding(top = 32.dp),
                    text = "Error",
                    color = getColorShadowDark(),
                    style = Typography.titleSmall
                )
                // The Error variant differs only by highlighted = true; no message or other error
                // data is passed.
                dropdownMenu(
                    title = "Выберите тему",
                    menuItems = items,
                    onItemClick = {},
                    modifier = Modifier.padding(top = 16.dp),
                    highlighted = true
                )
            }
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single constant 1. createFromParcel must read exactly one int so that the parcel
     * position stays aligned for whatever is read after this screen.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DropdownScreen> = CreatorImpl()
    }

    class CreatorImpl : Parcelable.Creator<DropdownScreen> {
        override fun createFromParcel(parcel: Parcel): DropdownScreen {
            // The value is discarded because every DropdownScreen is identical; only consuming the
            // int matters.
            parcel.readInt()
            return DropdownScreen()
        }

        override fun newArray(size: Int): Array<DropdownScreen?> {
            // Returns a null-filled array of the requested size, as the Parcelable.Creator
            // contract expects.
            return arrayOfNulls(size)
        }
    }
}
