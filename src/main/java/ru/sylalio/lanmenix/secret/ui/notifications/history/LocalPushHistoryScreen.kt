/*
 * Shows the locally stored push history as a scrolling list that can be reloaded with a
 * pull-to-refresh gesture. The entries are copied from NotificationHistory into a Compose snapshot
 * list when the screen is first composed, and each entry is drawn by PushHistoryItem. The screen
 * carries no state of its own, so parcelling it only writes and reads a single placeholder int.
 */
package ru.sylalio.lanmenix.secret.ui.notifications.history

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.chat.pharmacist.ColorTokens
import pushhistory.NotificationHistory
import pushhistoryui.NotificationHistoryBar
import app.notifications.history.PushHistoryItem
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class LocalPushHistoryScreen : ParcelableScreen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val isRefreshing = remember { mutableStateOf(false) }
        // remember keeps this copy across recompositions, so entries added to NotificationHistory
        // later appear only after a refresh.
        val list = remember {
            mutableStateListOf(
                *NotificationHistory.entries()
                    .toTypedArray(),
            )
        }
        // The reload runs synchronously: it clears the list and refills it in the same call, so
        // the LazyColumn, which reads this snapshot list, recomposes with the new entries; the
        // refresh flag is then set back to false.
        fun refreshList(refreshing: MutableState<Boolean>) {
            list.clear()
            list.addAll(NotificationHistory.entries())
            refreshing.value = false
        }
        // The Scaffold insets are applied as padding on PullToRefreshBox, which keeps the list
        // below the top bar.
        Scaffold(
            topBar = { NotificationHistoryBar.topBar() },
            backgroundColor = ColorTokens.colorWhite,
            content = { insets ->
                PullToRefreshBox(
                    isRefreshing = isRefreshing.value,
                    onRefresh = { refreshList(isRefreshing) },
                    modifier = Modifier.padding(insets),
                    content = {
                        LazyColumn(
                            content = {
                                items(
                                    items = list,
                                    itemContent = { item ->
                                        PushHistoryItem(
                                            item = item,
                                        )
                                    },

                                )
                            },
                        )
                    },

                )

            },
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This int carries no data, but createFromParcel must read it back so the parcel stays
        // aligned for whatever is written after the screen.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalPushHistoryScreen> = object : Parcelable.Creator<LocalPushHistoryScreen> {
            override fun createFromParcel(parcel: Parcel): LocalPushHistoryScreen {
                // The value is discarded; this read only mirrors the single writeInt in
                // writeToParcel.
                parcel.readInt()
                return LocalPushHistoryScreen()
            }

            override fun newArray(size: Int): Array<out LocalPushHistoryScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
