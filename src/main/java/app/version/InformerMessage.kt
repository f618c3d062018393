package app.version

/** The popup message shown over the screens: the same data as [PopupMessage] (title, message ...). */
typealias InformerMessage = PopupMessage
