package com.mintegral.msdk.out;

/**
 * Stand-in for Mintegral's Frame (not served here): a group of campaigns. The stand-in never
 * loads frames.
 */
public class Frame {
}
