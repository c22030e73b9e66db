/*
 * Stand-in for the Google Mobile Ads banner size: the ads service is not rebuilt.
 */
package com.google.android.gms.ads;

public class AdSize {

    /** Full width, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
