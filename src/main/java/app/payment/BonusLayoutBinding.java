/*
 * View binding that pairs a constraint layout with the bonus composite view inside it; getRoot
 * returns the layout, so callers get the whole hierarchy.
 */
package app.payment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import spay.sdk.view.SpayBonusCompositeView;

public final class BonusLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final SpayBonusCompositeView bonusView;

    public BonusLayoutBinding(ConstraintLayout root, SpayBonusCompositeView bonus) {
        this.rootLayout = root;
        this.bonusView = bonus;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
