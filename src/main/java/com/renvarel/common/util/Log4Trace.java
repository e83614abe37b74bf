/*
 * Exposes static logging calls for verbose, debug, info, error and warning levels, each with a
 * String and a Throwable overload, plus show. Every method body is empty, so calls have no effect.
 */
package com.renvarel.common.util;

public class Log4Trace {

    private static String MyTag = "tdc";

    static public void show(Object c) {
    }

    private static final String CLASS_METHOD_LINE_FORMAT = "%s.%s()  Line:%d";

    public static void v(String msg) {
    }

    public static void v(Throwable tr) {
    }

    public static void d(String msg) {
    }

    public static void d(Throwable tr) {
    }

    public static void i(String msg) {
    }

    public static void i(Throwable tr) {
    }

    public static void e(String msg) {
    }

    public static void e(Throwable tr) {
    }

    public static void w(String msg) {
    }

    public static void w(Throwable tr) {
    }

}
