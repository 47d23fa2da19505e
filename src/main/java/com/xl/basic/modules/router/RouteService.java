package com.xl.basic.modules.router;

/**
 * Marker interface for services held by the router.
 */
public interface RouteService {
}
