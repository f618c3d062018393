/*
 * One callback method that is run to retry an action.
 */
package navigation;

public interface RetryAction {
    void onRetry();
}
