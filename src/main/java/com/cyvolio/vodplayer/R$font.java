/*
 * Holds the integer resource IDs for the app's two font resources.
 */
package com.cyvolio.vodplayer;

public final class R$font {
   public static final int roboto_bold = 2131230720;
   public static final int roboto_regular = 2131230721;
}
