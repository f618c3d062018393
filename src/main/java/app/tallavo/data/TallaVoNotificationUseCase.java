package app.tallavo.data;

public interface TallaVoNotificationUseCase {

    /**
     * isRemindersEnabled and setRemindersEnabled read and write one flag; scheduleReminders and
     * cancelReminders are separate calls.
     */
    boolean isRemindersEnabled();

    void setRemindersEnabled(boolean enabled);

    void scheduleReminders();

    void cancelReminders();
}
