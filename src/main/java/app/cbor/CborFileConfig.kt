package app.cbor

import java.io.File
import kotlinx.serialization.modules.SerializersModule

/**
 * Конфигурация для CBOR хранилища
 */
data class CborFileConfig(
    val directory: File,
    val ignoreUnknownKeys: Boolean = true,
    val encodeDefaults: Boolean = true,
    val serializersModule: SerializersModule? = null
)
