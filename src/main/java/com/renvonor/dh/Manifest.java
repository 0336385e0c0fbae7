package com.renvonor.dh;

public final class Manifest {

    public static final class permission {
        /**
         * Permission name built on the application package prefix com.renvonor.dh.
         */
        public static final String JPUSH_MESSAGE = "com.renvonor.dh.permission.JPUSH_MESSAGE";
    }
}
