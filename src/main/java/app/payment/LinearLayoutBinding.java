package app.payment;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import c7.a_2;

/**
 * View binding whose root is the LinearLayoutCompat itself.
 */
public final class LinearLayoutBinding implements a_2 {
    public final LinearLayoutCompat linearLayout;

    public LinearLayoutBinding(LinearLayoutCompat layout) {
        this.linearLayout = layout;
    }

    @Override
    public View getRoot() {
        return this.linearLayout;
    }
}
