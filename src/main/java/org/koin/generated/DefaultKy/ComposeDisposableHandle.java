/*
 * Disposal hook for a Compose DisposableEffect. It keeps the view model and root it was built
 * with, and when the effect is disposed it sends that view model a HideScreenState intent for the
 * same root.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.DisposableEffectResult;

public final class ComposeDisposableHandle implements DisposableEffectResult {
    public final ElkViewModel viewModel;
    public final ELKRoot root;

    public ComposeDisposableHandle(ElkViewModel viewModel, ELKRoot root) {
        this.viewModel = viewModel;
        this.root = root;
    }

    @Override
    public final void dispose() {
        this.viewModel.onIntent(new HideScreenState(this.root));
    }
}
