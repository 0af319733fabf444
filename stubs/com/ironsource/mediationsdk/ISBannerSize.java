/*
 * Stand-in for the IronSource ads SDK (not served here): a banner size.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /** The standard banner. */
    public static final ISBannerSize BANNER = new ISBannerSize("BANNER");

    private final String description;

    private ISBannerSize(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
