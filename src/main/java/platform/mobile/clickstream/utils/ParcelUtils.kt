/*
 * Stores a string map in a Parcel as its size, then each key and value in turn, and reads it back
 * in that same order into the caller's map.
 */
package platform.mobile.clickstream.utils

import android.os.Parcel

/**
 * Записать Map<String, String> в parcel.
 */
internal fun Parcel.writeStringMap(map: Map<String, String>) {
    writeInt(map.size)
    map.onEach {
        writeString(it.key)
        writeString(it.value)
    }
}

/**
 * Прочитать Map<String, String> из parcel.
 */
internal fun Parcel.readStringMap(map: MutableMap<String, String>) {
    val size = readInt()
    if (size != 0) {
        repeat(size) {
            // A null key or value is read back as an empty string.
            val key = readString() ?: ""
            val value = readString() ?: ""
            map[key] = value
        }
    }
}
