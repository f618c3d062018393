/*
 * Static holders for two mutable service references and one value that pm.j_2.a builds at class
 * initialization.
 */
package org.koin.generated.DefaultKy;

public abstract class ServiceRegistry {
	public static ServiceBase primaryService;
	public static DeviceLocaleProvider secondaryService;
	public static final pm.i_2 lazyValue = pm.j_2.a(TimerLooperProvider.INSTANCE);
}
