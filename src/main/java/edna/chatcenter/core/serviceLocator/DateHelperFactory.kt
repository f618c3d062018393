/*
 * Returns a new DateHelper on every invoke, with no dependencies or state.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.utils.DateHelper
import kotlin.jvm.functions.Function0

internal object DateHelperFactory : Function0<DateHelper> {
    override fun invoke(): DateHelper = DateHelper()
}
