package org.koin.generated.DefaultKy

class RegisterSuspendAction(
    private val store: ElkViewModel,
    val text: ELKHotKey
) {
    operator fun invoke() {
        // Each call sends a new FirstShowEvent; repeated calls are not filtered here.
        store.onIntent(FirstShowEvent(text))
    }
}
