/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package com.syranor.CrimsonHeart2_KR;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.syranor.CrimsonHeart2_KR.permission.C2D_MESSAGE";
    }
}
