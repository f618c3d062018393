/*
 * Interface exposing a p0_2 dispatcher getter and a setter for a SessionListener.
 */
package app.cart.promo2;

import dq.p0_2;

import session.SessionListener;

public interface SessionChannel {
    p0_2 getDispatcher();

    void setListener(SessionListener listener);
}
