/*
 * Immutable value pairing a screen point with a rendered object for a drag start.
 */
package ru.alneria.sdk.map

data class DragBeginData(val point: ScreenPoint, val item: RenderedObject) {
    companion object
}
