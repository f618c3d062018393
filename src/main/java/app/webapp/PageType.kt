package app.webapp

/** A page of the shop's web app, by its path under the server's base address (the web app's ModuleConfig). */
typealias PageType = app.webview3.ModuleConfig
