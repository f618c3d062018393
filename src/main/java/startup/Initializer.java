/*
 * Contract for a startup component. create builds its result from a Context and may throw package
 * lookup, reflection or Koin start errors, while dependencies names the other initializer classes
 * it relies on.
 */
package startup;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.koin.core.error.KoinApplicationAlreadyStartedException;

public interface Initializer<T> {
    T create(Context context) throws PackageManager.NameNotFoundException, ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException,
            KoinApplicationAlreadyStartedException;

    List<Class<? extends Initializer<?>>> dependencies();
}
