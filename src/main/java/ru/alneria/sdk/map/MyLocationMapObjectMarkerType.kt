package ru.alneria.sdk.map

/** How the my-location marker is drawn. */
enum class MyLocationMapObjectMarkerType { MODEL }
