package ru.alneria.sdk.map

/** Where the my-location marker takes its bearing from; AUTO lets the SDK choose. */
enum class BearingSource { AUTO }
