/*
 * A single mutable static slot, null until a config is assigned.
 */
package com.tordatec.common.business.config;

import com.tordatec.common.business.config.base.BaseConfig;

/**
 * Where the web bridge reads the global config: the GlobalConfig last constructed.
 */
public class AppConfig {
    public static BaseConfig globalConfig;
}
