/*
 * Logs one fixed debug message through Timber under the HELPER SCENARIO STATE tag each time it is
 * invoked.
 */
package app.payment

import timber.log.Timber

object HelperScenarioLogger : () -> Unit {
    override fun invoke() {
        Timber.tag("HELPER SCENARIO STATE")
            .d("\u041a\u0430\u0440\u0442\u044b \u043e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u044e\u0442 \u0438 \u043f\u043e\u043c\u043e\u0433\u0430\u0448\u043a\u0438 \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u044b")
    }
}
