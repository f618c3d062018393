/*
 * Passes a product's fields between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in the same order and types: booleans travel as 0/1 ints
 * and the index list as a count followed by its elements. A field added to one must be added at
 * the matching position in the other.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDate

class TelleraProductArgs(
	val id: Int,
	val catalogueProductId: Int,
	val name: String,
	var amount: Int,
	val image: String?,
	val comment: String?,
	var expireDate: LocalDate?,
	val isCustom: Boolean,
	val isArchived: Boolean,
	val categoryIndexes: List<Int>
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeInt(catalogueProductId)
		parcel.writeString(name)
		parcel.writeInt(amount)
		parcel.writeString(image)
		parcel.writeString(comment)
		// LocalDate goes through Java serialization, which also carries a null date.
		parcel.writeSerializable(expireDate)
		parcel.writeInt(if (isCustom) 1 else 0)
		parcel.writeInt(if (isArchived) 1 else 0)
		parcel.writeInt(categoryIndexes.size)
		for (number in categoryIndexes) {
			parcel.writeInt(number)
		}
	}

	companion object CREATOR : Parcelable.Creator<TelleraProductArgs> {
		override fun createFromParcel(parcel: Parcel): TelleraProductArgs {
			val id = parcel.readInt()
			val catalogueProductId = parcel.readInt()
			// name is non-null in the constructor and always written, so the read value is never
			// null.
			val name = parcel.readString()!!
			val amount = parcel.readInt()
			val image = parcel.readString()
			val comment = parcel.readString()
			val expireDate = parcel.readSerializable() as LocalDate?
			val isCustom = parcel.readInt() != 0
			val isArchived = parcel.readInt() != 0
			// The count prefix sizes the list, e.g. [3, 7] arrives as 2, 3, 7.
			val categoryLen = parcel.readInt()
			val categoryIndexes = ArrayList<Int>(categoryLen)
			for (i in 0..<categoryLen) {
				categoryIndexes.add(parcel.readInt())
			}
			return TelleraProductArgs(id, catalogueProductId, name, amount, image, comment, expireDate, isCustom, isArchived, categoryIndexes)
		}

		override fun newArray(size: Int): Array<TelleraProductArgs?> {
			return arrayOfNulls(size)
		}
	}
}
