/*
 * Names which zoom control button is meant, one value per direction.
 */
package ru.alneria.sdk.map

enum class ZoomControlButton { ZOOM_IN, ZOOM_OUT }
