/*
 * Finds installed packages that declare a VPN service by asking the package manager which services
 * handle the android.net.VpnService intent action. Results are reduced to package names, and
 * findVpnPackages collapses duplicates into a set.
 */
package app.signal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VpnServiceFinder {
    private final PackageManager packageManager;

    public VpnServiceFinder(Context context) {
        this.packageManager = context.getPackageManager();
    }

    private static List queryServicePackages(PackageManager packageManager, String serviceAction) {
    	List result = new ArrayList();
    	final List<ResolveInfo> services;
        // API 33 added the ResolveInfoFlags overload; older releases take the int flag form, with
        // the same GET_META_DATA request.
        if (Build.VERSION.SDK_INT >= 33) {
            services = packageManager.queryIntentServices(
                    new Intent(serviceAction),
                    PackageManager.ResolveInfoFlags.of((long) PackageManager.GET_META_DATA));
        } else {
            services = packageManager.queryIntentServices(
                    new Intent(serviceAction),
                    PackageManager.GET_META_DATA);
        }
        if (services != null) {
            for (ResolveInfo service : services) {
                ServiceInfo serviceInfo = service.serviceInfo;
                // Resolve results without service info are skipped. A package with two VPN
                // services appears twice in this list, once per service, until the set removes the
                // repeat.
                if (serviceInfo != null) {
                    result.add(serviceInfo.packageName);
                }
            }
        }
        return result;
    }

    public Set findVpnPackages() {
        return new HashSet(queryServicePackages(this.packageManager, "android.net.VpnService"));
    }
}
