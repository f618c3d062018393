package valmero.version

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as BaseBinaryVersion

/**
 * Version of the metadata format.
 */
class BinaryVersion(vararg numbers: Int) : BaseBinaryVersion(*numbers) {

    fun isCompatible(): Boolean = isCompatibleTo(current)

    companion object {
        val current: BinaryVersion = BinaryVersion(1, 0, 7)

        /**
         * Reads an instance of this class from the given input.
         *
         * First reads a number N (32 bit integer), then reads N number of integers (each 32 bit)
         * and creates an instance of this class passing these integers as constructor arguments.
         */
        fun read(stream: InputStream): BinaryVersion {
            val dataStream = DataInputStream(stream)
            // A count of zero or less gives an empty version because 1..0 is an empty range. A
            // stream that ends early makes readInt throw EOFException.
            val numbers = (1..dataStream.readInt()).map { dataStream.readInt() }
            return BinaryVersion(*numbers.toIntArray())
        }

        val empty: BinaryVersion = BinaryVersion()
    }
}
