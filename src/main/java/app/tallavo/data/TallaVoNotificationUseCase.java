package app.tallavo.data;

public interface TallaVoNotificationUseCase {

    /**
     * isActive and setActive read and write one flag; activate and deactivate are separate calls.
     */
    boolean isActive();

    void setActive(boolean newValue);

    void activate();

    void deactivate();
}
