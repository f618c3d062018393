package app.flow2;

import app.version.PopupMessage;
import app.version.MainInformer;
import kotlin.coroutines.Continuation;

/**
 * Интерфейс доступа к всплывающим сообщениям
 */
public interface PopupController extends rr.MessagesRepo, repository.MessagesRepository {

    // Default-argument bridge: bit 0 of mask substitutes checkMatch = true
    static PopupMessage getPopupMessageToShowDefault(PopupController controller, boolean checkMatch, int mask, Object superCall) {
        // A non-null superCall is rejected because defaults cannot be resolved for super calls
        // here.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPopupMessageToShow");
        }
        // When bit 0 of mask is set the caller left checkMatch out and true is used; otherwise the
        // given value is kept.
        return controller.getPopupMessageToShow((mask & 1) != 0 ? true : checkMatch);
    }

    /**
     * Источник popup сообщений
     */
    MainInformer getPopupSource();

    /**
     * Получение данных всплывающего сообщения
     */
    Object getPopupMessage(Continuation completion);

    /**
     * Установка данных всплывающего сообщения
     *
     * @param message данные для установки
     */
    void setPopupMessage(PopupMessage message);

    /**
     * Получить сообщение для показа
     */
    PopupMessage getPopupMessageToShow(boolean checkMatch);

    // The city list (rr.MessagesRepo) and the address map (repository.MessagesRepository) hand their popup here.
    @Override
    default void addMessage(PopupMessage message) {
        setPopupMessage(message);
    }

    @Override
    default void showMessage(PopupMessage message) {
        setPopupMessage(message);
    }
}
