/*
 * An empty interface: implementing it adds no methods or state to a type.
 */
package com.xl.basic.module.playerbase.vodplayer.base.bean;

public interface VodParamMarker {

}
