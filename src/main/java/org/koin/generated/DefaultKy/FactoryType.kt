package org.koin.generated.DefaultKy

/** Info card subtype "type_2": the card drawn by InfoCardLongType2. */
object FactoryType : ShimmerState("type_2")
