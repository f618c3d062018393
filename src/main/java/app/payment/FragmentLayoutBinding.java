package app.payment;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import c7.a_2;

/**
 * View binding whose root is the fragment container itself.
 */
public final class FragmentLayoutBinding implements a_2 {
    public final FragmentContainerView fragmentContainer;

    public FragmentLayoutBinding(FragmentContainerView container) {
        this.fragmentContainer = container;
    }

    @Override
    public View getRoot() {
        return this.fragmentContainer;
    }
}
