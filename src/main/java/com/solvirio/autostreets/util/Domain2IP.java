package com.solvirio.autostreets.util;

import java.net.InetAddress;
import java.util.regex.Pattern;

/** Resolves a host name to its IPv4 address. */
public class Domain2IP {
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");

    public static boolean isIP(String address) {
        return address != null && IPV4.matcher(address).matches();
    }

    /** The address of the host, or the host itself where it doesn't resolve. */
    public static String getIpAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return host;
        }
    }
}
