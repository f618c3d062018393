package org.koin.generated.DefaultKy

/** Info card subtype "type_3": the card drawn by InfoCardLongType3. */
object ContentEmptyState : ShimmerState("type_3")
