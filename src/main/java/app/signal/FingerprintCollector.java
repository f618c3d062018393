/*
 * Runs a configured set of probes and turns their values into one mapped result. The constructor
 * builds one probe per root task, keyed in Task.KeyComparator order, then picks out the probes
 * that can dispatch actions. Probes must exist before the dispatchers, because the dispatcher list
 * is built from them. runTasks asks each requested probe for its value and logs failures through
 * the reporter. It optionally adds diagnostics, then hands the map to the configured result
 * mapper.
 */
package app.signal;

import android.content.Context;

import app.api.Collector;
import app.api.ConfigChangeListener;
import app.api.Task;
import app.config.CollectorConfig;
import app.device.ActionDispatcher;
import app.device.BaseProbe;
import app.device.FingerprintFailure;
import app.device.ProbeFactory;
import app.device.WrappedProbeException;
import app.interceptor.ResultInterceptor;
import app.listener.FailureListener;
import app.result.ResultMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FingerprintCollector implements Collector {
    private final Context context;
    private final CollectorConfig config;
    private final DeviceInfoSource source;
    private final DeviceInfoReporter reporter;
    private final Installer installer;
    /**
     * Maps each root task to its probe, ordered by Task.KeyComparator. It is package visible and
     * is read by getTaskKeys, runTasks and the lifecycle loops.
     */
    final Map probes;
    private final List dispatchers;

    public FingerprintCollector(Context context, CollectorConfig config, DeviceInfoSource source, DeviceInfoReporter reporter, Installer installer) {
        this.context = context;
        this.config = config;
        this.source = source;
        this.reporter = reporter;
        this.installer = installer;
        this.probes = buildProbes();
        this.dispatchers = buildDispatchers();
    }

    private Map buildProbes() {
        Map treeMap = new TreeMap(new Task.KeyComparator());
        Iterator it = this.config.getTasks().iterator();
        while (it.hasNext()) {
            Task task = (Task) it.next();
            // Only tasks without a parent get a probe, though the full task set is passed to each
            // probe. Two tasks that the comparator treats as equal share one entry, and the later
            // one replaces the earlier.
            if (task.getParent() == null) {
                Set<Task> taskSet = config.getTasks();
                Context ctx = context;
                CollectorConfig cfg = config;
                treeMap.put(task, ProbeFactory.create(taskSet, task, ctx, cfg, source, reporter,
                        cfg.getProbeOptions(), config.getProbeFlags()));
            }
        }
        return treeMap;
    }

    private List buildDispatchers() {
    	List list = new ArrayList();
    	Iterator it = this.probes.values().iterator();
        while (it.hasNext()) {
        	BaseProbe baseProbe = (BaseProbe) it.next();
            if (baseProbe instanceof ActionDispatcher) {
                // A probe that fails validation is left out of the dispatcher list but stays in
                // the probe map, so its values are still collected.
                if (baseProbe instanceof ValidatingProbe) {
                    try {
                        baseProbe.validate();
                    } catch (WrappedProbeException e) {
                        // Skip probe if it fails to validate
                        continue;
                    }
                }
                list.add((ActionDispatcher) baseProbe);
            }
        }
        return list;
    }

    @Override
    public void release()
    {
    	Iterator iter = probes.values().iterator();
        while (iter.hasNext()) {
            BaseProbe probe = (BaseProbe)iter.next();
            if (probe instanceof Lifecycle2) {
                ((Lifecycle2)probe).start();
            }
        }

    }

    @Override
    public void applyConfig(ConfigChangeListener onConfigChanged) {
        Iterator iter = dispatchers.iterator();
        // Dispatchers receive the listener in probe map order.
        while (iter.hasNext()) {
        	ActionDispatcher dispatcher = (ActionDispatcher)iter.next();
            dispatcher.dispatch(onConfigChanged);
        }
    }

    @Override
    public Object collect() {
        // Collects every root task, in comparator order.
        return runTasks(getTaskKeys());
    }

    public void start() {
        Iterator<BaseProbe> iterator = this.probes.values().iterator();
        while (iterator.hasNext()) {
        	BaseProbe probe = iterator.next();
            if (probe instanceof Lifecycle2) {
                ((Lifecycle2) probe).stop();
            }
        }
    }

    public Task[] getTaskKeys() {
        // Keys come out in Task.KeyComparator order.
        return (Task[]) this.probes.keySet().toArray(new Task[0]);
    }

    @Override
    protected void finalize() throws Throwable {
        // release runs when the collector is finalized, and super.finalize still runs if release
        // throws.
        try {
        	release();
        } finally {
        	super.finalize();
        }

    }

    public Object runTasks(Task... taskArr) {
        this.reporter.reportInfo(EncodedStrings.decode(new byte[]{}));
    	ResultMap dataMap = new ResultMap();
        Map<Task, FingerprintFailure> failures = new HashMap<>();
        for (Task taskKey : taskArr) {
        	BaseProbe probe = (BaseProbe) probes.get(taskKey);
            // A task with no probe, such as a child task, aborts the whole run with
            // IllegalArgumentException.
            if (probe == null) {
                throw new IllegalArgumentException(EncodedStrings.decode(new byte[]{}) + taskKey.name() + EncodedStrings.decode(new byte[]{}));
            } else {
                String key = taskKey.name();
                Serializable value = null;
                try {
                    value = probe.getValue();
                } catch (FingerprintFailure e) {
                    // A failed probe contributes a fallback value from the exception only for
                    // required tasks or when the config asks for failed values; otherwise the
                    // value stays null.
                    if (taskKey.isRequired() || config.includesFailedValues()) {
                        value = e.valueFor(taskKey);
                    }
                    // failures records each failed task together with its exception.
                    failures.put(taskKey, e);
                    reporter.reportError(taskKey, e);
                }

                if (value != null) {
                    dataMap.put(key, value);
                } else {
                    dataMap.remove(key);
                }
            }
        }

        ResultInterceptor[] interceptors = config.getInterceptors();
        if (interceptors != null && interceptors.length > 0) {
            ResultInterceptor interceptor = interceptors[0];

            try {
                throw null;
            } catch (Throwable e) {
                throw null;
            }
        }

        FailureListener[] listeners = config.getListeners();
        if (listeners != null && listeners.length > 0) {
            FailureListener listener = listeners[0];
            throw null;
        }

        // Diagnostics are installed before mapping, so the mapper sees the encoded codes along
        // with the probe values.
        if (this.config.isDiagnosticsEnabled()) {
            this.installer.install(dataMap, this.reporter.buildInfo());
        }
        Object result = this.config.getResultMapper().map(dataMap);
        this.reporter.reportInfo(EncodedStrings.decode(new byte[]{}));
        return result;
    }

}
