/*
 * Contract for registering a screen router together with its registration options.
 */
package di.binding;

import app.navigation4.ScreenRouter;

public interface Registrar {
    void register(ScreenRouter property, RegistrationOptions min);
}
