/*
 * Callback contract built on BaseListener for a session-backed data screen. It covers suspending
 * fetch, refresh, request and query calls, a Flow-returning request builder, paging, timing, retry
 * and token state, session lifecycle and error display.
 */
package app.flow2;

import java.util.Map;

import kotlinx.coroutines.flow.Flow;
import app.listeners.BaseListener;
import kotlin.coroutines.Continuation;

public interface SessionView extends BaseListener {

    /**
     * The Object return follows the Kotlin suspend convention: it is either the result or a
     * suspension marker, with completion receiving the result later.
     */
    Object fetchData(Continuation completion);

    Object refreshData(Continuation completion);

    boolean isEnabled();

    Flow createRequest(boolean partial, String path);

    boolean isConnected();

    void setLoading(boolean value);

    void setVisible(boolean value);

    int getPageSize();

    void setPageSize(int value);

    long getLastUpdate();

    void setLastUpdate(long value);

    long getTimeout();

    Object sendRequest(String path, Continuation completion);

    Object sendQuery(String path, Continuation completion);

    Map<String, Object> getParams();

    boolean hasSession();

    void resetSession();

    void clearSession();

    String getSessionId();

    String getClientId();

    int getRetryCount();

    void setRetryCount(int value);

    void setToken(String value);

    String getToken();

    void showError(int code, String msg);

    /** The region the session runs in: its id and code. */
    void setRegion(int id, String code);
}
