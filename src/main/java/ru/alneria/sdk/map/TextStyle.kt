/*
 * Immutable text appearance in which every field has a default, so callers set only the values
 * they need. The stroke colour literal is a Long; toInt() keeps all 32 bits, which gives -1.
 */
package ru.alneria.sdk.map

data class TextStyle(
    val fontSize: LogicalPixel = LogicalPixel(8.0f),
    val color: Color = Color(),
    val strokeWidth: LogicalPixel = LogicalPixel(0.35f),
    val strokeColor: Color = Color(0xFFFFFFFF.toInt()),
    val textHorizontalAlignment: TextHorizontalAlignment = TextHorizontalAlignment.AUTO,
    val textPlacement: TextPlacement = TextPlacement.BOTTOM_CENTER,
    val textOffset: LogicalPixel = LogicalPixel(0.0f),
    val fontName: String? = null,
) {
    companion object
}
