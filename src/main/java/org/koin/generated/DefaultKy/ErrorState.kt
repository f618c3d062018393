package org.koin.generated.DefaultKy

/** Info card subtype "type_4": the card drawn by InfoCardLongType4. */
object ErrorState : ShimmerState("type_4")
