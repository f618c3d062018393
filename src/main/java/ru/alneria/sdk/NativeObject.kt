package ru.alneria.sdk

import vm.NativeBinding

/**
 *  Base class for all native SDK objects
 *
 *  You can use native objects via Kotlin but NativeObject shared under the hood to bind Kotlin and Native code.
 *  If object is alive, it's shared to native and prevents delete.
 *
 *  NativeObject is autoclosable.
 */
open class NativeObject constructor(private var nativePtr: Long): AutoCloseable {
    /**
     * The lambda captures the constructor's pointer value, so the native handle is still released
     * even though close() zeroes the field first.
     */
    private val cleanup: Cleanable = cleaner.register(this) {
        close(nativePtr)
    }

    /**
     * Marks this object invalid before running cleanup; the Cleanable runs its action at most
     * once, so repeated close() calls or a later GC do not release the handle twice.
     */
    override fun close() {
        synchronized(this) {
            nativePtr = 0
        }
        cleanup.clean()
    }

    internal fun cloneNativePtr(): Long = clone(nativePtr)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        // Equality and hashCode compare the native values behind the pointers, not the pointers
        // themselves, so two wrappers of the same native object compare equal.
        val native1 = getValue(nativePtr)
        val native2 = getValue((other as NativeObject).nativePtr)
        return native1 == native2
    }

    override fun hashCode() = getValue(nativePtr).hashCode()

    fun isValid(): Boolean = nativePtr != 0L

    companion object {
        /**
         * Assigned only by initCleaner(); constructing any NativeObject before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var cleaner: Cleaner

        @JvmStatic
        @NativeBinding
        private external fun getValue(nativePtr: Long): Long

        @JvmStatic
        @NativeBinding
        private external fun clone(nativePtr: Long): Long

        @JvmStatic
        @NativeBinding
        private external fun close(nativePtr: Long)

        @JvmStatic
        @NativeBinding
        private fun initCleaner() {
            cleaner = Cleaner()
        }
    }
}
