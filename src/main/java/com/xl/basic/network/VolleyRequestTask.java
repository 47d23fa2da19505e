package com.xl.basic.network;

import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.ServerRequest;
import com.xl.basic.network.volley.NetworkClient;

public final class VolleyRequestTask implements Runnable {
    public final ServerRequest request;

    public VolleyRequestTask(ServerRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        // The cast requires the request to be a BaseRequest; any other ServerRequest makes run
        // throw ClassCastException.
        NetworkClient.getRequestQueue().add(((BaseRequest) request).toVolleyRequest());
    }
}
