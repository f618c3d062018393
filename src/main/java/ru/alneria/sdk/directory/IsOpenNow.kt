package ru.alneria.sdk.directory

/** The "open now" work-time filter. */
object IsOpenNow
