package ru.sylalio.lanmenix.core.model.nativeclasses

/** The popup message shown over the screens, under the name these callers import. */
typealias PopupMessage = app.version.PopupMessage
