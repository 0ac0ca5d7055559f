/*
 * Declares the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.melrabex.hsp825002gko;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.melrabex.hsp825002gko.permission.C2D_MESSAGE";
    }
}
