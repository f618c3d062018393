package webcontent

/** The web app screen's page client (its links, loading, errors): the web-app module's name for it. */
typealias OfferPresenter = app.webview4.ShopWebViewClient

/** The web app's network client (the server's address and the app's headers): the web-app module's name for it. */
typealias CartProductInfoLoader = app.webview4.NetworkClient
