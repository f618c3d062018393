package org.koin.generated.DefaultKy

/** The click-stream settings held before a stand is chosen: none. */
object ClickStreamStandsDefaults {
    val EMPTY: TypedCardOption = object : TypedCardOption("", "") {}
}
