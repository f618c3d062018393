/*
 * View binding whose only view is a fragment container that is also its root, so getRoot and
 * fragmentContainer return the same object.
 */
package app.payment;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentLayoutBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;

    public FragmentLayoutBinding(FragmentContainerView container) {
        this.fragmentContainer = container;
    }

    @Override
    public View getRoot() {
        return this.fragmentContainer;
    }
}
