package com.syranor.CrimsonHeart2_KR;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
