/*
 * An empty class with no fields or methods.
 */
package com.xl.basic.xlui.widget.toast;

public class ToastPlaceholder {
}
