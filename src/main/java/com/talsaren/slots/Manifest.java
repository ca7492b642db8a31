package com.talsaren.slots;

/** Wrapper class that exposes the Manifest attributes.
 */
public final class Manifest {
    /**
     * Permission name for cloud-to-device messaging, scoped to this package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.talsaren.slots.permission.C2D_MESSAGE";
    }
}
