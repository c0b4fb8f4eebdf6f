/*
 * Declares the app's custom push-message permission name, prefixed with its package.
 */
package com.obvivan.administrator.ugongshe;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.obvivan.administrator.ugongshe.permission.JPUSH_MESSAGE";
    }
}
