/*
 * Builds a Compose sample screen with a toolbar above a column of bottom tab bars, and supports
 * Parcelable through ParcelableScreen. writeToParcel writes one int, and Creator reads that same
 * int back before returning a new TabBarScreen, so the write and the read must stay matched.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import androidx.compose.foundation.layout.systemBarsPadding
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ui.bottomtabbar.MainBottomTabBar
import ui.bottomtabbar.MainBottomTabBarItem
import theme.screenBackground
import toolbar.AppToolbar

/**
 * Sample screen that shows the bottom tab bar once for each MainBottomTabBarItem value, with fixed
 * inputs and no-op callbacks. It holds no state.
 */
class TabBarScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        // systemBarsPadding comes before background, so the background stays inside the system bar
        // insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(screenBackground)
        ) {
            AppToolbar(title = "Tab bar")
            // weight(1f) fills the height below the toolbar. The two padding calls add up to 16.dp
            // on each side and 24.dp at the top. Nothing in this column scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // The calls differ only in their MainBottomTabBarItem. Every call passes the same
                // 0, 0.dp and empty onSelected.
                MainBottomTabBar(MainBottomTabBarItem.MAIN, 0, 0.dp, onSelected = {})
                MainBottomTabBar(MainBottomTabBarItem.CATALOG, 0, 0.dp, onSelected = {})
                MainBottomTabBar(MainBottomTabBarItem.CART, 0, 0.dp, onSelected = {})
                MainBottomTabBar(MainBottomTabBarItem.FAVOURITE, 0, 0.dp, onSelected = {})
                MainBottomTabBar(MainBottomTabBarItem.PROFILE, 0, 0.dp, onSelected = {})
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write must match the single readInt in createFromParcel.
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabBarScreen> = Creator()
    }

    class Creator : Parcelable.Creator<TabBarScreen> {
        override fun createFromParcel(parcel: Parcel): TabBarScreen {
            // Throw away the int we put in.
            parcel.readInt()

            return TabBarScreen()
        }

        override fun newArray(size: Int): Array<TabBarScreen?> {
            // Slots start null, and a size of 0 gives an empty array.
            return arrayOfNulls(size)
        }
    }
}
