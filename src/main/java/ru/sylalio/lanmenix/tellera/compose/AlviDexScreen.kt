/*
 * Wraps AlviDexFragment as a Compose screen that fills the available space and leaves room for the
 * on-screen keyboard. The screen is parcelable by storing only the Source enum's name.
 * writeToParcel and AlviDexCreator must stay in step: one string is written, and it is read back
 * with Source.valueOf.
 */
package ru.sylalio.lanmenix.tellera.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.tellera.search.AlviDexFragment

class AlviDexScreen(private val source: Source) : ParcelableScreen {
    @Composable
    override fun Content() {
        AndroidFragment<AlviDexFragment>(
            modifier = Modifier.fillMaxSize().imePadding(),
            arguments = AlviDexFragment.createArguments(source),
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlviDexScreen> = AlviDexCreator()
    }

    class AlviDexCreator : Parcelable.Creator<AlviDexScreen> {
        override fun createFromParcel(parcel: Parcel): AlviDexScreen {
            // This throws if the string is null or is not the name of a current Source constant,
            // for example after an enum entry is renamed.
            return AlviDexScreen(Source.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<AlviDexScreen?> {
            return arrayOfNulls(size)
        }
    }
}
