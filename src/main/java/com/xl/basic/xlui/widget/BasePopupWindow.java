/*
 * Only passes the Context on to PopupWindow and adds no behaviour of its own, so it serves as a
 * common base type.
 */
package com.xl.basic.xlui.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The app's PopupWindow base, built on a context; subclasses set the content, size and animation.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }
}
