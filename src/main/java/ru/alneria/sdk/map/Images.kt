package ru.alneria.sdk.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import android.util.TypedValue

import java.io.ByteArrayOutputStream

import ru.alneria.sdk.Context
import ru.alneria.sdk.ScreenSize
import ru.alneria.sdk.globalApplicationContext

/**
 * Создаёт [Image] из файла, расположённого в папке `assets` приложения.
 *
 * @param context Контекст SDK, к которому привязывается [Image].
 * @param assetName Имя файла ассета для отрисовки. Например, `my/asset/pin.png`.
 * Будет открыт `assets/my/asset/pin.png`.
 * @param size Размер, до которого будет отрисовано изображение.
 * Игнорируется, если изображение имеет формат `.svg` или `.json`.
 */
public fun imageFromAsset(context: Context, assetName: String, size: Size? = null): Image {
    // Only the text after the last dot picks the decoder, case-sensitively; names with no dot or
    // another extension fall through to bitmap decoding, where size applies.
    return when (assetName.substringAfterLast('.', "")) {
        "svg" -> imageFromSvg(context) { loadFromAsset(assetName) }
        "json" -> imageFromLottieJSON(context) { loadFromAsset(assetName) }
        else -> imageFromBitmap(context) { loadBitmapFromAsset(assetName, size) }
    }
}

/**
 * Создаёт [Image] из растрового изображения.
 */
public fun imageFromBitmap(context: Context, loader: () -> Bitmap): Image {
    return createImage(context, object : ImageLoader {
        override fun load(): ImageData {
            return loader().toImageData()
        }
    })
}

/**
 * Создаёт [Image] из растрового изображения.
 * Данный конструктор предоставляет возможность получить [Canvas] для отрисовки.
 *
 * @param size Размер, до которого будет отрисовано изображение.
 * @param block Лямбда отрисовки растрового изображения в полученный [Canvas].
 */
public fun imageFromCanvas(context: Context, size: Size, block: Canvas.() -> Unit): Image {
    return imageFromBitmap(context) {
        // ARGB_8888 gives the block a transparent, full-color canvas of exactly the requested
        // size.
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).block()
        bitmap
    }
}

/**
 * Создаёт [Image] из ресурса приложения.
 *
 * @param context Контекст SDK, к которому привязывается [Image].
 * @param resourceId Идентификатор ресурса для отрисовки.
 * @param size Размер, до которого будет отрисовано изображение.
 */
public fun imageFromResource(context: Context, resourceId: Int, size: Size? = null): Image {
    val value = TypedValue()
    globalApplicationContext.resources.getValue(resourceId, value, true)
    return when {
        // The resource's file path is resolved to tell vector and animation data apart from
        // raster; a null path falls through to the bitmap branch.
        value.string?.takeLast(4) == ".svg" -> imageFromSvg(context) {
            globalApplicationContext.resources.openRawResource(resourceId).use { it.readBytes() }
        }
        value.string?.takeLast(5) == ".json" -> imageFromLottieJSON(context) {
            globalApplicationContext.resources.openRawResource(resourceId).use { it.readBytes() }
        }
        else -> imageFromBitmap(context) { loadBitmapFromResource(resourceId, size) }
    }
}

/**
 * Создаёт [Image] из данных SVG.
 */
public fun imageFromSvg(context: Context, loader: () -> ByteArray): Image {
    return createImage(context, object : ImageLoader {
        override fun load(): ImageData {
            // Size is left empty because vector data carries its own dimensions; the loader runs
            // only when the map calls load(), not here.
            return ImageData(size = ScreenSize(), format = ImageFormat.SVG, data = loader())
        }
    })
}

/**
 * Создаёт [Image] из данных Lottie JSON (лотти через Json формат).
 *
 */
@Suppress("FunctionName")
public fun imageFromLottieJSON(context: Context, data: ByteArray): Image {
    return createImage(context, object : ImageLoader {
        override fun load(): ImageData {
            return ImageData(size = ScreenSize(), format = ImageFormat.LOTTIE_JSON, data = data)
        }
    })
}

/**
 * Создаёт [Image] из растрового изображения.
 */
public fun imageFromBitmap(context: Context, bitmap: Bitmap): Image {
    return imageFromBitmap(context) { bitmap }
}

/**
 * Создаёт [Image] из данных SVG.
 */
public fun imageFromSvg(context: Context, data: ByteArray): Image {
    return createImage(context, object : ImageLoader {
        override fun load(): ImageData {
            return ImageData(size = ScreenSize(), format = ImageFormat.SVG, data = data)
        }
    })
}

/**
 * Создаёт [Image] из данных Lottie JSON (лотти через Json формат).
 */
@Suppress("FunctionName")
public fun imageFromLottieJSON(context: Context, loader: () -> ByteArray): Image {
    return createImage(context, object : ImageLoader {
        override fun load(): ImageData {
            return ImageData(size = ScreenSize(), format = ImageFormat.LOTTIE_JSON, data = loader())
        }
    })
}

private fun loadBitmapFromAsset(assetName: String, size: Size?): Bitmap {
    return globalApplicationContext.assets.open(assetName).use { stream ->
        BitmapFactory.decodeStream(stream)?.scale(size)
            ?: throw RuntimeException("Failed to load bitmap asset: '$assetName'")
    }
}

private fun loadBitmapFromResource(resourceId: Int, size: Size?): Bitmap {
    val drawable = globalApplicationContext.getDrawable(resourceId)
        ?: throw RuntimeException("Failed to load bitmap resource: '$resourceId'")
    return if (drawable is BitmapDrawable) {
        // A BitmapDrawable already holds decoded pixels, so they are reused and only rescaled when
        // a size is given.
        drawable.bitmap.scale(size)
    } else {
        // mutate() lets setBounds below change only this drawable's own state, not state shared
        // with other drawables loaded from the same resource.
        drawable.mutate()
        // With no size the intrinsic dimensions are used; for drawables without one (-1, such as
        // plain colors) createBitmap throws.
        val bitmap = Bitmap.createBitmap(
            size?.width ?: drawable.intrinsicWidth,
            size?.height ?: drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds are stretched to the whole bitmap, so a requested size scales the vector drawing
        // instead of cropping it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        bitmap
    }
}

private fun loadFromAsset(assetName: String): ByteArray {
    return globalApplicationContext.assets.open(assetName).use { it.readBytes() }
}

private fun Bitmap.scale(size: Size?): Bitmap {
    // Returns the same instance when no size is given or it already matches, avoiding a copy; the
    // filter flag in the other branch smooths resampling.
    return if (size == null || (width == size.width && height == size.height)) {
        this
    } else {
        Bitmap.createScaledBitmap(this, size.width, size.height, true)
    }
}

/**
 * Создаёт [Bitmap] из данных растрового изображения.
 */
public fun ImageData.toBitmap(): Bitmap {
    require(format == ImageFormat.RGBA_8888) { "image.format must be ImageFormat.RGBA_8888" }
    val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
    // One Int per pixel; the loop reads 4 bytes per pixel, so data must hold at least width *
    // height * 4 bytes or indexing throws.
    val pixels = IntArray(size.height * size.width)
    var offset = 0
    for (index in pixels.indices) {
        val r = data[offset].toInt() and 0xFF
        val g = data[offset + 1].toInt() and 0xFF
        val b = data[offset + 2].toInt() and 0xFF
        val a = data[offset + 3].toInt() and 0xFF
        // Input bytes are R,G,B,A per pixel and Android packs ARGB into one Int, so each channel
        // is shifted into place; masking with 0xFF keeps bytes above 127 from sign-extending over
        // the other channels. Example: bytes 0x10,0x20,0x30,0x80 give 0x80102030.
        pixels[index] = (r shl 16) or (a shl 24) or (g shl 8) or b
        offset += 4
    }
    bitmap.setPixels(pixels, 0, size.width, 0, 0, size.width, size.height)
    return bitmap
}

/**
 * Создаёт [ImageData] из растрового изображения.
 */
private fun Bitmap.toImageData(): ImageData {
    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 has no effect; the compressed bytes, not raw
    // pixels, are handed to the map with the bitmap's own size.
    compress(Bitmap.CompressFormat.PNG, 100, stream)
    return ImageData(size = ScreenSize(width, height), format = ImageFormat.PNG, data = stream.toByteArray())
}
