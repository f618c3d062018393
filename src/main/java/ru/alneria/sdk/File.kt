/*
 * Wraps a native file object by its handle. The path constructor gets a handle from native code,
 * and the companion builds instances from a string or from an asset.
 */
package ru.alneria.sdk


class File : NativeObject {
    internal constructor(nativePtr: Long) : super(nativePtr)
    constructor(path: String) : this(_constructor(path))

    companion object {
        @JvmStatic
        private external fun _constructor(path: String): Long

        @JvmStatic
        external fun fromString(contents: String): File

        @JvmStatic
        external fun fromAsset(context: Context, path: String): File
    }
}
