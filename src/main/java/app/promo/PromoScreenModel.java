/*
 * Contract for a promo list model. Callers configure it through reset, setConfig, setKey, setItems
 * and setListener, and observe a PromoListItemState through the StateFlow that getState returns.
 */
package app.promo;

import app.mvi.ScopedDelegate;
import app.recommendation2.RecommendationSlot;
import app.ui.VisibleState;
import kotlinx.coroutines.flow.StateFlow;
import promo3.PromoListItemState;

import java.util.List;

public interface PromoScreenModel extends ScopedDelegate {
    void reset();

    void setConfig(RecommendationSlot slot);

    void setKey(String key);

    void setItems(List items);

    StateFlow<PromoListItemState> getState();

    void setListener(VisibleState state);
}
