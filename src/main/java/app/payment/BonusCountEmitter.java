/*
 * Flow collector that pushes each emitted bonus count into the bonus view of the held view holder.
 */
package app.payment;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BonusCountEmitter implements FlowCollector {
    public final BonusViewHolder view;

    public BonusCountEmitter(BonusViewHolder bonusViewHolder) {
        this.view = bonusViewHolder;
    }

    @Override
    public Object emit(Object count, Continuation cont) {
        // Any Number is accepted and truncated to int, so a Long or Double also works; a
        // non-Number throws ClassCastException.
        int bonusCount = ((Number) count).intValue();
        this.view.bonusView.setBonusCount(bonusCount);
        return Unit.INSTANCE;
    }
}
