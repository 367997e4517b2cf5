/*
 * A single global, mutable debug switch that is off by default.
 */
package com.sz.ucar.video.utils;

public class Config {

    public static boolean DEBUG = false;
}
