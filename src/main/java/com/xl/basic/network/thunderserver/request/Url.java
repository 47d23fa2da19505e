/*
 * A request address whose only contract is toString, which BaseRequest.getUrl uses as the request
 * URL.
 */
package com.xl.basic.network.thunderserver.request;

/**
 * @Description 抽象链接，可由各种方式或者规则来制定
 */
public abstract class Url {

    @Override
    public abstract String toString();
}
