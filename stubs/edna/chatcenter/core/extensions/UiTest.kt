// Stands in for the edna chat SDK's UI-test check (not in the tree): true when the Espresso test runner is on the class path.
package edna.chatcenter.core.extensions

fun isRunningUiTest(): Boolean =
	runCatching { Class.forName("androidx.test.espresso.Espresso") }.isSuccess
