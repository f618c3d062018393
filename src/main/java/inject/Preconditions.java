/*
 * Static null checks that throw with fixed messages. checkBuilderRequirement throws
 * IllegalStateException naming the class; the others throw NullPointerException, and on success
 * they return their argument so they can be used inline.
 */
package inject;

public abstract class Preconditions {
  public static void checkBuilderRequirement(Object object, Class clazz) {
    if (object == null) {
      throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }
  }
  public static Object checkNotNullReceiver(Object object) {
    // Calling getClass() on null throws NullPointerException with no message; the call is made
    // only for that check.
    object.getClass();
    return object;
  }

  public static Object checkNotNull(Object object, String key) {
    if (object == null) {
      throw new NullPointerException(key);
    }
    return object;
  }

  public static Object checkComponentReturnNotNull(Object object) {
    if (object == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return object;
  }

  public static Object checkProvidesReturnNotNull(Object object) {
    if (object == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides " + "method");
    }
    return object;
  }
}
