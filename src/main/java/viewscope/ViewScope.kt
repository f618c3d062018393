package viewscope

/** The application's coroutine scope, under the name the web-app module asks for. */
typealias ViewScope = kotlinx.coroutines.CoroutineScope
