/*
 * Collects the settings a map is created with: data sources, starting camera position, theme,
 * style file, render mode and frame-rate limits. Callers can fill it in directly, or
 * fromAttributes can build one from a view's XML attributes. fromAttributes starts from a fresh
 * instance and overwrites only what the attributes supply. A nullable field left null means no
 * value was given.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.res.getStringOrThrow
import ru.alneria.sdk.DGis
import ru.alneria.sdk.File
import ru.alneria.sdk.R
import ru.alneria.sdk.coordinates.Bearing
import ru.alneria.sdk.coordinates.GeoPoint

class MapOptions {
    var sources: List<Source>? = null
    /**
     * The camera defaults to latitude and longitude 0 at zoom 0, and fromAttributes uses these
     * components as fallbacks for missing camera attributes.
     */
    var position: CameraPosition = CameraPosition(GeoPoint(0.0, 0.0), Zoom(0.0f))
    internal var mapTheme: MapTheme? = null
    var fontIconSizeMultiplier: Float? = null
    var copyrightInsetsSides: Int? = null
    var styleFile: File? = null
    val mapAttributes = mutableMapOf<String, AttributeValue>()

    /**
     * Choosing TEXTURE sets maxFps to 60 only while it is still null, so an explicit maxFps
     * survives whichever order the two are set in. Switching back to SURFACE later leaves that 60
     * in place.
     */
    var renderMode = MapRenderMode.SURFACE
        set(value) {
            field = value
            if (field == MapRenderMode.TEXTURE && maxFps == null) maxFps = Fps(60)
        }
    var maxFps: Fps? = null
    var powerSavingMaxFps: Fps? = null
    var graphicsPreset: GraphicsPreset? = null

    fun setTheme(theme: MapTheme) {
        mapTheme = theme
    }

    companion object {
        @JvmStatic
        fun fromAttributes(context: Context, attrs: AttributeSet): MapOptions {
            val mapOptions = MapOptions()
            val (position, zoom, tilt, bearing) = mapOptions.position

            context.theme.obtainStyledAttributes(attrs, R.styleable.DGisMapView, 0, 0).apply {
                // Latitude and longitude are read as Float attributes, so they carry only float
                // precision before going back into GeoPoint.
                val newPosition = GeoPoint(
                    getFloat(R.styleable.DGisMapView_dgis_cameraTargetLat, position.latitude.value.toFloat()),
                    getFloat(R.styleable.DGisMapView_dgis_cameraTargetLng, position.longitude.value.toFloat())
                )
                val newZoom = Zoom(getFloat(R.styleable.DGisMapView_dgis_cameraZoom, zoom.value))
                val newTilt = Tilt(getFloat(R.styleable.DGisMapView_dgis_cameraTilt, tilt.value))
                val newBearing =
                    Bearing(getFloat(R.styleable.DGisMapView_dgis_cameraBearing, bearing.value.toFloat()))

                mapOptions.position = CameraPosition(newPosition, newZoom, newTilt, newBearing)
                // hasValue keeps the field null when the attribute is absent, instead of storing
                // the fallback 1.0 (or 0 for the insets below).
                if (hasValue(R.styleable.DGisMapView_dgis_fontIconSizeMultiplier)) {
                    mapOptions.fontIconSizeMultiplier =
                        getFloat(R.styleable.DGisMapView_dgis_fontIconSizeMultiplier, 1.0f)
                }
                if (hasValue(R.styleable.DGisMapView_dgis_copyrightInsetsSides)) {
                    mapOptions.copyrightInsetsSides =
                        getInt(R.styleable.DGisMapView_dgis_copyrightInsetsSides, 0)
                }
                // The style asset is opened through DGis.context() rather than the context passed
                // in.
                getString(R.styleable.DGisMapView_dgis_styleAsset)?.let {
                    mapOptions.styleFile = File.fromAsset(DGis.context(), it)
                }

                // The enum attribute is mapped by ordinal. When it is missing, the current SURFACE
                // value is passed back through the setter, so maxFps stays untouched.
                mapOptions.renderMode = getEnum(R.styleable.DGisMapView_dgis_renderMode, mapOptions.renderMode)

                if (hasValue(R.styleable.DGisMapView_dgis_theme)) {
                    val theme = getStringOrThrow(R.styleable.DGisMapView_dgis_theme)
                    // Only the exact string night picks the dark theme's loading background, and
                    // any other theme name falls back to the default theme's.
                    val fallbackColor = if (theme == "night") {
                        MapTheme.defaultDarkTheme.loadingBackground
                    } else {
                        MapTheme.defaultTheme.loadingBackground
                    }
                    // The view's android:background overrides the theme's loading background
                    val backgroundAttributes = context.theme
                        .obtainStyledAttributes(attrs, intArrayOf(android.R.attr.background), 0, 0)
                    val fallbackArgb = backgroundAttributes.getColor(0, fallbackColor.argb)
                    mapOptions.mapTheme = MapTheme(theme, Color(fallbackArgb))
                    backgroundAttributes.recycle()
                }
                // The outer TypedArray is recycled only after every attribute has been read from
                // it.
                recycle()
            }

            return mapOptions
        }
    }
}
