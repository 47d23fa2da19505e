/*
 * Contract for resources that expose a cover URL and a title.
 */
package com.tordatec.common.xlresource.model;

public interface ResItem{
    String getCoverUrl();

    String getTitle();
}
