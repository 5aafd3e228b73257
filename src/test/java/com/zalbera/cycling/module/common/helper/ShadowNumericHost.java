package com.zalbera.cycling.module.common.helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * libcore InetAddressUtils as Android has it: only an address literal is numeric (getaddrinfo with
 * AI_NUMERICHOST). Robolectric's own shadow resolves the name, so every host in stubs/hosts counted
 * as an IP, and the OSS SDK (android.net.InetAddresses.isNumericAddress) refused the https endpoint
 * OssHelper names. Registered for all tests in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class ShadowNumericHost {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("[0-9.]+") || address.contains(":"))) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
