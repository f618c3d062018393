/*
 * Exposes an auth model, a long timeout value and a session id string.
 */
package org.koin.generated.DefaultKy;

import sid.sdk.global.models.TypeAuthModel;

public interface ScopeDefinition {
    TypeAuthModel getAuthModel();

    long getTimeoutMillis();

    String getSessionId();
}
