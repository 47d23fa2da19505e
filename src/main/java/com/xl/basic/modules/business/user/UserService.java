/*
 * RouteService type for user features that RouterManager can look up; it declares no methods.
 */
package com.xl.basic.modules.business.user;

import com.xl.basic.modules.router.RouteService;

public interface UserService extends RouteService {
}
