package webapp

/** The web app screen's model: its page client ([app.webview4.ShopWebViewClient]), from the screen's Koin scope. */
typealias ComposableType = app.webview4.ShopWebViewClient
