package di.binding;

/**
 * Options a ScreenRouter is registered with through Registrar.
 */
public interface RegistrationOptions {
}
