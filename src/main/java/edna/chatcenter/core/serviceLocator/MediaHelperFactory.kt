/*
 * Creates a new MediaHelper per invoke, with its single dependency resolved from the LocatorModule
 * this factory holds.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.serviceLocator.core.LocatorModule
import edna.chatcenter.core.utils.MediaHelper
import kotlin.jvm.functions.Function0

internal class MediaHelperFactory(private val thisModule: LocatorModule) : Function0<MediaHelper> {
    override fun invoke(): MediaHelper = MediaHelper(thisModule.resolve())
}
