package com.tordatec.common.xlresource;

/**
 * 标记接口
 */
public interface XlResourceMarker {
}
