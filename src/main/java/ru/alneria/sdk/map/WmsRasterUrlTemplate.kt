/*
 * Value wrapper for a WMS raster URL template string, compared by content.
 */
package ru.alneria.sdk.map

data class WmsRasterUrlTemplate(val urlTemplate: String) {
    companion object
}
