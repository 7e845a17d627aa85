/*
 * Holds five view ids from R. NativeBannerAdManagerTest finds the NativeBanner's ViewPager by
 * viewpager_native_ad and counts its pages.
 */
package res;

/**
 * View ids looked up with findViewById, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class ViewIds {
    public static final int ll_indicator = com.galtenor.kxqp.R.id.ll_indicator;
    public static final int text = com.galtenor.kxqp.R.id.text;
    public static final int title = com.galtenor.kxqp.R.id.title;
    public static final int tv_remove_ad = com.galtenor.kxqp.R.id.tv_remove_ad;
    public static final int viewpager_native_ad = com.galtenor.kxqp.R.id.viewpager_native_ad;
}
