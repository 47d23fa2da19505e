/*
 * Builds the common header map sent with server requests. Fixed app and device values come first,
 * then the client IP is found from the Wi-Fi DHCP lease or, failing that, by scanning network
 * interfaces. Auth, session, user and launch values follow, optional ones only when non-empty, and
 * the network client's fillParams runs last.
 */
package com.xl.basic.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.auth.AuthManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

public class RequestHeaders {
    /**
     * @return common headers
     */
    public HashMap<String, String> buildHeaders() {
        // The capacity of 24 is only a sizing hint; the map grows if more headers are added.
        HashMap<String, String> headers = new HashMap<>(24);
        headers.put("IMEI", NetworkConfig.getAppConfig().getImei());
        headers.put("Product-Id", NetworkConfig.getAppInfo().getAppPackage());
        headers.put("Peer-Id", NetworkConfig.getAppConfig().getHubbleDeviceId());
        headers.put("Channel", NetworkConfig.getAppConfig().getChannelId());
        headers.put("Version-Code", String.valueOf(NetworkConfig.getAppConfig().getVersionCode()));
        headers.put("Version-Name", NetworkConfig.getAppConfig().getVersionName());
        headers.put("Mobile-Type", "android");
        headers.put("App-Type", "android");
        headers.put("Platform-Version", Build.VERSION.RELEASE);
        headers.put("Account-Id", String.valueOf(NetworkConfig.getAppInfo().getAppId()));
        // language code
        headers.put("Accept-Language", "en-US");
        headers.put("Content-Language", "en-US");
        headers.put("Device-Id", NetworkConfig.getAppConfig().getHubbleDeviceId());
        // If both lookups below fail, Client-Ip is still sent, as an empty string.
        String clientIP = "";
        Context context = ApplicationContextHolder.getApplicationContext();
        WifiManager wifiMgr = null;
        // Any exception here, for example a null application context, leaves wifiMgr null and
        // sends the code to the interface scan.
        try {
            wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiMgr != null) {
            DhcpInfo dhcpInfo = null;
            try {
                // A SecurityException leaves dhcpInfo null, so the interface scan is used instead.
                dhcpInfo = wifiMgr.getDhcpInfo();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // An ipAddress of 0 means no lease is available and is treated like a missing value.
            if (dhcpInfo != null && dhcpInfo.ipAddress != 0) {
                int address = dhcpInfo.ipAddress;
                clientIP = ((address & 0xFF)
                        + "." + ((address >> 8) & 0xFF)
                        + "." + ((address >> 16) & 0xFF)
                        + "." + ((address >> 24) & 0xFF));
            }
        }
        if (TextUtils.isEmpty(clientIP)) {
            // fall back to the first non-loopback IPv4 address of any interface
            Enumeration<NetworkInterface> networkInterfaces = null;
            try {
                networkInterfaces = NetworkInterface.getNetworkInterfaces();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (networkInterfaces != null) {
                try {
                    // The labeled break leaves both loops at the first match, so the order in
                    // which the interfaces are listed decides which address is used.
                    interfaces:
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();

                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();

                        while (inetAddresses != null && inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                clientIP = inetAddress.getHostAddress();
                                break interfaces;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        headers.put("Client-Ip", clientIP);

        // The token is sent only when sessions are enabled and a non-empty token is returned.
        if (AuthManager.getInstance().isSessionEnabled()) {
            String authToken = AuthManager.getInstance().getValidToken();
            if (!TextUtils.isEmpty(authToken)) {
                headers.put("X-XL-Auth", authToken);
            }
        }
        // Session-Id and User-Id are always put, even when empty, while the launch and language
        // values below are added only when present.
        headers.put("Session-Id", FeedsHelper.getNetworkClient().getSessionId());
        headers.put("User-Id", FeedsHelper.getNetworkClient().getUserId());
        String date = FeedsHelper.getNetworkClient().getFirstLaunchDate();
        if (!TextUtils.isEmpty(date)) {
            headers.put("First-Launch-Date", date);
        }
        long timestamp = FeedsHelper.getNetworkClient().getFirstLaunchTimestamp();

        // Zero or negative timestamps are taken as unknown and left out.
        if (timestamp > 0) {
            headers.put("First-Launch-Timestamp", String.valueOf(timestamp));
        }
        String lang = FeedsHelper.getNetworkClient().getDeviceLanguage();
        if (!TextUtils.isEmpty(lang)) {
            headers.put("Device-Language", lang);
        }
        // The country of the default Locale can be an empty string, and it is sent as is.
        headers.put("Country-Code", Locale.getDefault().getCountry());

        String subChannel = NetworkConfig.getAppConfig().getSubChannel();
        if (!TextUtils.isEmpty(subChannel)) {
            headers.put("Sub-Channel", subChannel);
        }
        String pid = NetworkConfig.getAppConfig().getPid();
        if (!TextUtils.isEmpty(pid)) {
            headers.put("Share-Page-From", pid);
        }
        // Runs last, so any header set above can be added to or replaced through this same map.
        FeedsHelper.getNetworkClient().fillParams(headers);
        // A new map is built on every call, so the caller owns it and may change it freely.
        return headers;
    }
}
