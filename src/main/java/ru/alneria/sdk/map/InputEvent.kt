package ru.alneria.sdk.map

/** A map event made from user input. */
open class InputEvent(nativePtr: Long) : Event(nativePtr)
