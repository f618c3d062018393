// Stands in for the edna chat SDK's context holder (not in the tree): the application context the SDK's classes read.
package edna.chatcenter.core.main

import android.content.Context

object ContextHolder {
	lateinit var context: Context

	/** Keeps the application context of [context]. */
	@JvmName("keepContext")
	fun setContext(context: Context) {
		this.context = context.applicationContext
	}
}
