/*
 * Defines a bottom-sheet confirmation dialog as a navigation screen that can be saved in a parcel.
 * Content passes the three string resource ids, the tag and resultContent straight to
 * BottomSheetAlertDialog. The parcel is read by position, so writeToParcel and ScreenCreator must
 * keep the same order: three ints, then tag, then resultContent.
 */
package ru.sylalio.lanmenix.maincontainer.compose.dialog

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

import alertdialog.BottomSheetAlertDialog

import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class BottomSheetAlertDialogScreen(
    @StringRes private val title: Int,
    @StringRes private val positiveButtonText: Int,
    @StringRes private val negativeButtonText: Int,
    private val tag: String,
    private val resultContent: String
) : ParcelableScreen {

    @Composable
    override fun Content() {
        // resultContent is handed to the dialog under the parameter name resultKey.
        BottomSheetAlertDialog(
            title = title,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            tag = tag,
            resultKey = resultContent
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(positiveButtonText)
        dest.writeInt(negativeButtonText)
        dest.writeString(tag)
        dest.writeString(resultContent)
    }

    class ScreenCreator : Parcelable.Creator<BottomSheetAlertDialogScreen> {
            /**
             * Reads fields in exactly the order writeToParcel wrote them, and the !! throws if a
             * string slot holds null.
             */
            override fun createFromParcel(parcel: Parcel) =
                BottomSheetAlertDialogScreen(
                    title = parcel.readInt(),
                    positiveButtonText = parcel.readInt(),
                    negativeButtonText = parcel.readInt(),
                    tag = parcel.readString()!!,
                    resultContent = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<BottomSheetAlertDialogScreen>(size)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomSheetAlertDialogScreen> = ScreenCreator()
    }
}
