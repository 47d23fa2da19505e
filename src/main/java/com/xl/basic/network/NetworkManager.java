/*
 * Holds a NetworkInfoProvider slot in one shared instance, which registers itself with
 * ApplicationContextHolder when the class loads.
 */
package com.xl.basic.network;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

/**
 * Holds the network info provider.
 */

public class NetworkManager {

    /**
     * Null until assigned.
     */
    public NetworkInfoProvider infoProvider;
    public static NetworkManager instance = new NetworkManager();

    public NetworkManager() {
        ApplicationContextHolder.Holder.instance.put(NetworkManager.class, this);
    }

}
