/*
 * Parcels the edit-screen state as an int tag (0 for interval, 1 for format) followed by that
 * variant's payload, and rebuilds the matching variant from the same sequence.
 */
package ru.sylalio.lanmenix.tallavo.presentation.screens.course.viewstate

import android.os.Parcel
import android.os.Parcelable

sealed class TallaVoEditCourseViewState : Parcelable {

    data class IntervalSelected(val position: Int) : TallaVoEditCourseViewState()

    data class FormatSelected(val format: String) : TallaVoEditCourseViewState()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val type = when (this) {
            is IntervalSelected -> 0
            is FormatSelected -> 1
        }
        dest.writeInt(type)
        // The payload must follow the tag, since createFromParcel reads the tag first to know
        // which read comes next.
        when(this) {
            is IntervalSelected ->dest.writeInt(position)
            is FormatSelected -> dest.writeString(format)
        }
    }

    companion object CREATOR : Parcelable.Creator<TallaVoEditCourseViewState> {

        override fun createFromParcel(source: Parcel): TallaVoEditCourseViewState =
            when(source.readInt()) {
                0 -> IntervalSelected(source.readInt())
                // A null string read back becomes an empty format, and any tag other than 0 or 1
                // throws.
                1 -> FormatSelected(source.readString().orEmpty())
                else -> throw IllegalArgumentException("Unknown state type")
            }

        override fun newArray(size: Int): Array<out TallaVoEditCourseViewState?> {
            return arrayOfNulls(size)
        }
    }
}
