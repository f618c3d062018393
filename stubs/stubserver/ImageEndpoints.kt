// Stand-in for the picture host the app's pages and product cards load their images from.
package stubserver

/**
 * `images/<rrggbb>.bmp`: a one-pixel BMP of that colour, drawn from the name. Each channel is below
 * 0x80, so every byte of the file is 7-bit and the body goes out as it is; 404 for any other name.
 */
class ImageEndpoints : StubEndpoints {
    override fun routes() = listOf(
        StubRoute("GET", Regex("images/([0-7][0-9a-f])([0-7][0-9a-f])([0-7][0-9a-f])\\.bmp")) { _, match ->
            val (r, g, b) = match.groupValues.drop(1).map { it.toInt(16) }
            StubResponse(200, bmp(r, g, b), "image/bmp")
        },
    )

    /** File header (size 58, pixels at 54), 40-byte info header (1x1, one plane, 24 bits), one padded row: B, G, R, 0. */
    private fun bmp(r: Int, g: Int, b: Int): String {
        fun le(value: Int, bytes: Int) = (0 until bytes).map { (value shr (8 * it)) and 0xff }
        val data = listOf('B'.code, 'M'.code) + le(58, 4) + le(0, 4) + le(54, 4) +
            le(40, 4) + le(1, 4) + le(1, 4) + le(1, 2) + le(24, 2) + le(0, 4) + le(4, 4) + le(2835, 4) + le(2835, 4) + le(0, 4) + le(0, 4) +
            listOf(b, g, r, 0)
        return String(CharArray(data.size) { data[it].toChar() })
    }
}
