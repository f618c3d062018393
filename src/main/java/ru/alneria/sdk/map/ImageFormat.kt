package ru.alneria.sdk.map

/** The encoding of an [ImageData]'s bytes. */
enum class ImageFormat { PNG, SVG, LOTTIE_JSON, RGBA_8888 }
