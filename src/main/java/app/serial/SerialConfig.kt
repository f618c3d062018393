/*
 * Groups serialization settings; the private constructor leaves DEFAULT, built with every default,
 * as the only instance.
 */
package app.serial

class SerialConfig private constructor(
    val serializersModule: zq.d_2 = bundleSerializersModule,
    val maxDepth: Int = 2,
    val lenient: Boolean = false,
) {
    companion object {
        @JvmField
        val DEFAULT = SerialConfig()
    }
}
