/*
 * Empty class with no members; PlayerRegistry's constructor takes one as its argument.
 */
package com.xl.alvotia.module.feeds.player;

public class PlayerMarker {

}
