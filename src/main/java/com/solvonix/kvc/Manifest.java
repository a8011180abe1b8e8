/*
 * Holds the custom C2D_MESSAGE permission name for the application ID.
 */
package com.solvonix.kvc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "example.app.sampleschool.permission.C2D_MESSAGE";
    }
}
