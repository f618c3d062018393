/*
 * View binding around a single LinearLayoutCompat that is both its only field and its root view.
 */
package app.payment;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayoutCompat linearLayout;

    public LinearLayoutBinding(LinearLayoutCompat layout) {
        this.linearLayout = layout;
    }

    @Override
    public View getRoot() {
        return this.linearLayout;
    }
}
