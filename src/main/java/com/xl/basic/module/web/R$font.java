/*
 * Two font identifiers, roboto_bold and roboto_regular, with consecutive values.
 */
package com.xl.basic.module.web;

public final class R$font {
    public static final int roboto_bold = 2131230720;
    public static final int roboto_regular = 2131230721;
}
