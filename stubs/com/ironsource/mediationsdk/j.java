/*
 * Stand-in for the IronSource ads SDK (not served here): a banner size.
 */
package com.ironsource.mediationsdk;

public class j {
    /** The standard banner. */
    public static final j d = new j("BANNER");

    private final String description;

    private j(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
