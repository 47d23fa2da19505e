/*
 * Empty marker type accepted by one AppConfig constructor, which ignores it.
 */
package com.alvotia.news.config;

public class ConfigToken {
}
