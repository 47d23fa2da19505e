/*
 * Configuration type taken by a RouterManager constructor; it declares no members.
 */
package com.xl.basic.modules.router;

public class RouterConfig {

}
