package com.xl.basic.modules.business.language;

import android.content.Context;

/**
 * Default language service; returns the given context unchanged.
 */
public class DefaultLanguageService implements LanguageService {

    /**
     * Public mutable static that this class never assigns, so it starts null.
     */
    public static DefaultLanguageService instance;

    @Override
    public Context wrapContext(Context context) {
        return context;
    }
}
