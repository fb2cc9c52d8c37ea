/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.jalnomex.horoscop;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.jalnomex.horoscop.permission.C2D_MESSAGE";
    }
}
