package ru.alneria.sdk.map

import ru.alneria.sdk.ScreenSize

/** An image handed to the map: its size, encoding and bytes. */
class ImageData(val size: ScreenSize, val format: ImageFormat, val data: ByteArray)
