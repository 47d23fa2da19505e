/*
 * RouteService that returns a Context to use in place of the given one.
 */
package com.xl.basic.modules.business.language;

import android.content.Context;

import com.xl.basic.modules.router.RouteService;

public interface LanguageService extends RouteService {

    Context wrapContext(Context context);
}
