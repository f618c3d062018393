package org.koin.generated.DefaultKy

/** Which side of the medium offer's bubble shows: the front, the reverse (back) side, or none (hidden). */
enum class BubbleVisibility {
    FRONT,
    REVERSE,
    HIDE,
}
