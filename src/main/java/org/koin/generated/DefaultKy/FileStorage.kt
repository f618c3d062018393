package org.koin.generated.DefaultKy

/**
 * The SDK's store for offer links and feedback: the widget storage the links are saved in and the
 * repository the feedback is posted to (built by [DependencyTripleFactory]).
 */
class FileStorage(
    val elkRepository: ElkRepository,
    val coroutineScopes: CoroutineScopes2,
    val uiRamStorage: UiRamStorage,
)
