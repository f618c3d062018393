package edna.chatcenter.core.main

import edna.chatcenter.core.serviceLocator.coreSLModule
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Registers only coreSLModule with the locator each time it is invoked.
 */
private object ChatCenterCoreModules : (LocatorContext) -> Unit {
    override fun invoke(locator: LocatorContext) {
        locator.modules(
            coreSLModule,
        )
    }
}

/** The core's service modules, as ChatCenterCore starts its locator with them. */
internal fun locatorModule(): LocatorContext.() -> Unit = ChatCenterCoreModules
