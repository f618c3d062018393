/*
 * One callback method that is invoked to confirm.
 */
package navigation;

public interface SimpleAction {
    void onConfirm();
}
