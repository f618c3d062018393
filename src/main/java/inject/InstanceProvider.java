/*
 * Provider that returns one fixed object from every get() call; of() rejects null, so each
 * instance it builds holds a non-null object.
 */
package inject;


public final class InstanceProvider implements Factory {

  private static final InstanceProvider NULL_PROVIDER = new InstanceProvider(null);
  private final Object instance;

  private InstanceProvider(Object instance) {
    this.instance = instance;
  }

  public static Factory of(final Object instance) {
    return new InstanceProvider(Preconditions.checkNotNull(instance, "instance cannot be null"));
  }

  @Override
  public Object get() {
    return instance;
  }
}
