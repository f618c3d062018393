/*
 * Returns the first non-loopback IPv6 address found while walking the network interfaces in
 * enumeration order, with any scope suffix removed.
 */
package app.device;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import app.core.SignalKey;

/**
 * Returns the device's Ipv6 address
 */
class Ipv6AddressProbe extends BaseProbe {
    Ipv6AddressProbe() {
        super(SignalKey.LocalIPv6);
    }

    /**
     * Cuts the string at the first '%', so "fe80::1%wlan0" becomes "fe80::1"; a string without '%'
     * comes back unchanged.
     */
    private static String stripScopeId(String str) {
        String sb = str;
        try {
            if (!str.isEmpty() && str.contains("%")) {
                sb = str.substring(0, str.indexOf(37));
            }
            return sb;
        } catch (Error e) {
            return str;
        }
    }

    @Override
    protected String compute() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    // IPv4 and loopback addresses are skipped, and the first match ends the whole
                    // search, so later interfaces are never examined.
                    if ((inetAddress instanceof Inet6Address) && !inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        return hostAddress != null ? stripScopeId(hostAddress) : "";
                    }
                }
            }
            // Reached only when no interface has a qualifying address; a SocketException is
            // wrapped the same way and keeps its cause.
            throw new WrappedProbeException("Uncaught exception");
        } catch (SocketException e) {
            throw new WrappedProbeException(e.getMessage(), e);
        }
    }
}
