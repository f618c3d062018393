/*
 * Builds the UI-layer module, which maps UI helper types to singleton factories in
 * declarationRegistry. Every entry sits behind a containsKey check, so a declaration already
 * stored for a type before this block runs is kept rather than replaced. Dependencies come from
 * resolve() calls inside each factory lambda, so they are looked up when the factory runs. Each
 * factory is cast to Declaration<Any> so that it fits the registry's shared value type.
 */
package edna.chatcenter.ui.visual.serviceLocator

import edna.chatcenter.core.serviceLocator.core.Declaration
import edna.chatcenter.core.serviceLocator.core.module
import edna.chatcenter.ui.visual.ChatCenterPushMessageHelper
import edna.chatcenter.ui.visual.imageLoading.CurrentImageLoader
import edna.chatcenter.ui.visual.markdown.LinkifyLinksHighlighter
import edna.chatcenter.ui.visual.markdown.LinksHighlighter
import edna.chatcenter.ui.visual.permissions.PermissionsChecker
import edna.chatcenter.ui.visual.uiMode.UiModeProvider
import edna.chatcenter.ui.visual.uiStyle.StyleUseCase
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewFabric
import edna.chatcenter.ui.visual.utils.UiFileUtils
import edna.chatcenter.ui.visual.utils.UrlUtils

// Each type is registered as a lazy singleton only if no declaration for it exists yet.
@Suppress("UNCHECKED_CAST")
val uiSLModule = module {
    if (!declarationRegistry.containsKey(ChatCenterPushMessageHelper::class)) {
        declarationRegistry[ChatCenterPushMessageHelper::class] =
            lazySingleton { ChatCenterPushMessageHelper() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(StyleUseCase::class)) {
        declarationRegistry[StyleUseCase::class] = lazySingleton {
            // Both arguments are found by type: the parameter types of StyleUseCase's constructor
            // decide which two registered declarations are used.
            StyleUseCase(resolve(), resolve())
        } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(UiModeProvider::class)) {
        declarationRegistry[UiModeProvider::class] =
            lazySingleton { UiModeProvider(resolve()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(ViewFabric::class)) {
        declarationRegistry[ViewFabric::class] =
            lazySingleton { ViewFabric(resolve()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(LinksHighlighter::class)) {
        // The key is the LinksHighlighter type but the factory builds LinkifyLinksHighlighter, so
        // anyone resolving LinksHighlighter receives that implementation unless another
        // declaration was stored first.
        declarationRegistry[LinksHighlighter::class] =
            lazySingleton { LinkifyLinksHighlighter(resolve()) } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(UiFileUtils::class)) {
        declarationRegistry[UiFileUtils::class] =
            lazySingleton { UiFileUtils() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(PermissionsChecker::class)) {
        declarationRegistry[PermissionsChecker::class] =
            lazySingleton { PermissionsChecker() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(CurrentImageLoader::class)) {
        declarationRegistry[CurrentImageLoader::class] =
            lazySingleton { CurrentImageLoader() } as Declaration<Any>
    }
    if (!declarationRegistry.containsKey(UrlUtils::class)) {
        // UrlUtils takes no constructor arguments, so resolving it does not depend on any other
        // entry.
        declarationRegistry[UrlUtils::class] =
            lazySingleton { UrlUtils() } as Declaration<Any>
    }
}
