/*
 * Overwrites all of the intent's flags with FLAG_ACTIVITY_NEW_TASK when invoked.
 */
package app.payment

import android.content.Intent

class IntentFlagsAction(
    val intent: Intent
) : () -> Unit {

    override fun invoke() {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
}
