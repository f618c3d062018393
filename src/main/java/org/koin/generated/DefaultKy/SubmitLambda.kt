package org.koin.generated.DefaultKy

class SubmitLambda(
    val viewModel: ElkViewModel,
    val root: ELKRoot
): () -> Unit {

    /**
     * Each call sends a new ReloadIntent for the same captured root.
     */
    override fun invoke() {
        viewModel.onIntent(ReloadIntent(root))
    }
}
