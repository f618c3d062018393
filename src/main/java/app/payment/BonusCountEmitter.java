package app.payment;

import dq.h_2;
import kotlin.Unit;
import um.b_2;

/**
 * Pushes an emitted number, cut to int, into the bonus view.
 */
public final class BonusCountEmitter implements h_2 {
    public final BonusViewHolder view;

    public BonusCountEmitter(BonusViewHolder bonusViewHolder) {
        this.view = bonusViewHolder;
    }

    @Override
    public Object emit(Object count, b_2 cont) {
        int bonusCount = ((Number) count).intValue();
        this.view.bonusView.setBonusCount(bonusCount);
        return Unit.INSTANCE;
    }
}
