/* Stand-in for banner 1.4.x (com.youth.banner): style constants for Banner.setBannerStyle. */
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
