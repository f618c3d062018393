/*
 * Returns a new WorkerUtils on every invoke; this singleton has no dependencies.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.utils.WorkerUtils
import kotlin.jvm.functions.Function0

internal object WorkerUtilsFactory : Function0<WorkerUtils> {
    override fun invoke(): WorkerUtils {
        return WorkerUtils()
    }
}
