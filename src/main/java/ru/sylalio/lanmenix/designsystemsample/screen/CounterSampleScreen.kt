/*
 * Displays a sample page of counters under a toolbar titled "Counter" and can be written to and
 * restored from a Parcel. Content draws a white full-screen column that respects the system bars,
 * then a padded inner column holding three counter lists. The Parcelable members write one marker
 * int, and the creator reads it back before returning a fresh instance, so no per-instance state
 * is carried.
 */
package ru.sylalio.lanmenix.designsystemsample.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import counter.CounterSize
import lanritia.screen.showCounterList
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import toolbar.AppToolbar

class CounterSampleScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().background(ColorTokens.colorWhite),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppToolbar("Counter")
            // weight(1f) gives the inner column all the height left under the toolbar, and
            // spacedBy adds 16dp between the lists on top of any top padding their passed
            // modifiers apply.
            Column(
                modifier = Modifier.weight(1f).padding(horizontal = 16.dp).padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                showCounterList("M", Modifier.padding(top = 8.dp), CounterSize.M, 3)
                showCounterList("S", Modifier.padding(top = 16.dp), CounterSize.S, 3)
                // Only the modifier is given here, so every other parameter takes its default
                // value.
                showCounterList(modifier = Modifier.padding(top = 16.dp))
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class CounterSampleCreator : Parcelable.Creator<CounterSampleScreen> {
        override fun createFromParcel(parcel: Parcel): CounterSampleScreen {
            // This read must mirror the single writeInt in writeToParcel so the parcel position
            // stays aligned; the value itself is ignored.
            parcel.readInt()
            return CounterSampleScreen()
        }

        override fun newArray(size: Int): Array<CounterSampleScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused", "KotlinConstantConditions")
        @JvmField
        val CREATOR: Parcelable.Creator<CounterSampleScreen> = CounterSampleCreator()
    }
}
