/*
 * RouteService type for vcoin features that RouterManager can look up; it declares no methods.
 */
package com.xl.basic.modules.business.vcoin;

import com.xl.basic.modules.router.RouteService;

public interface VcoinService extends RouteService {
}
