/*
 * Builds a new ImageLoaderOkHttpProvider on each invoke; its one argument is resolved from the
 * held LocatorModule, which must be able to supply it by then.
 */
package edna.chatcenter.core.serviceLocator

import edna.chatcenter.core.imageLoaderCore.ImageLoaderOkHttpProvider
import edna.chatcenter.core.serviceLocator.core.LocatorModule
import kotlin.jvm.functions.Function0

internal class ImageLoaderOkHttpProviderFactory(private val thisModule: LocatorModule) : Function0<ImageLoaderOkHttpProvider> {
    override fun invoke(): ImageLoaderOkHttpProvider {
        return ImageLoaderOkHttpProvider(thisModule.resolve())
    }
}
