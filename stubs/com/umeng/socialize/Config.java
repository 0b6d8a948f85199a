// Stand-in for the Umeng share SDK (WeChat share and sign-in, not reachable from here): global switches.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}
