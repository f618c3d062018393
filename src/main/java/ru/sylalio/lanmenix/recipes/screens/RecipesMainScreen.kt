/*
 * A navigation screen with no state of its own: it logs one ScreenEvent when opened and then draws
 * the recipes content. Its parcel form holds only a single int.
 */
package ru.sylalio.lanmenix.recipes.screens

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import events.ScreenEvent
import logging.Logger
import org.koin.compose.koinInject
import recipesui.showScreenContent
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import tracking.ScreenOpenedEffect

class RecipesMainScreen : ParcelableScreen {

    @Composable
    override fun Content() {
        val logger: Logger = koinInject()
        ScreenOpenedEffect({
            logger.log(ScreenEvent(screenName = "RecipesMainScreen"))
        })
        showScreenContent()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecipesMainScreen> = object : Parcelable.Creator<RecipesMainScreen> {
            override fun createFromParcel(source: Parcel): RecipesMainScreen {
                // This reads the int that writeToParcel wrote and discards it, so a fresh instance
                // is returned.
                source.readInt()
                return RecipesMainScreen()
            }

            override fun newArray(size: Int): Array<RecipesMainScreen?> = arrayOfNulls(size)
        }
    }
}
