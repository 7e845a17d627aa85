package app.resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutRes {
    public static final int activity_google_login = com.galtenor.kxqp.R.layout.activity_google_login;
    public static final int activity_like_us = com.galtenor.kxqp.R.layout.activity_like_us;
    public static final int ly_helpcontent = com.galtenor.kxqp.R.layout.ly_helpcontent;
    public static final int ly_helpcontent_item = com.galtenor.kxqp.R.layout.ly_helpcontent_item;
}
