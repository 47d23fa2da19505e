package com.xl.basic.network.thunderserver.request;

/**
 * @Description 服务器的请求，都是签名signature的
 *
 */
public interface ServerRequest {

}
