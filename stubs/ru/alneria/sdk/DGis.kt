// Stand-in for the map SDK's entry point DGis (its engine is a native library not in the tree): hands out the one SDK context the map classes take.
package ru.alneria.sdk

object DGis {
	private var sdkContext: Context? = null

	val context: Context
		get() = checkNotNull(sdkContext) { "DGis.initialize was not called" }

	fun initialize(appContext: android.content.Context): Context =
		sdkContext ?: Context(0L).also { sdkContext = it }

	/** The SDK context [initialize] made. */
	fun context(): Context = context
}
