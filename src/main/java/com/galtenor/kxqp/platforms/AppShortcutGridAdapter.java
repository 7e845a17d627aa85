/*
 * Displays one flat grid of launcher cells built from eight sections in the fixed POSITION_ARR
 * order: crown, private-space entry, activity icons, native ad icons, cloned apps in use,
 * recommended apps, reward entry and the add button. getCount, getItemViewType, getItem and
 * getItemStartPositionByType all derive positions from getItemCount for each section in that
 * order, so any flag or list change shifts later positions and must be followed by
 * notifyDataSetChanged. getView picks or inflates a holder for the section and binds that
 * section's click handlers. Adding a recommended app goes through addApp, which installs on a
 * worker thread and posts ANIM_CALLBACK to the main-looper handler to finish the animation. A
 * receiver registered in the constructor ends delete mode; onDestroy unregisters it.
 */
package com.galtenor.kxqp.platforms;

import ad.NativeIconItem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.galtenor.kxqp.model.ActivityInfo;
import com.galtenor.kxqp.model.RewardPlace;
import com.galtenor.kxqp.ui.LockAppActivity;
import com.galtenor.kxqp.ui.MainActivity;
import com.galtenor.kxqp.ui.NewPayActivity;
import com.galtenor.kxqp.ui.PrivActivity;
import com.galtenor.kxqp.ui.RewardActivity;
import com.galtenor.kxqp.ui.WebViewActivity;
import com.galtenor.kxqp.util.NetworkHelper;
import com.galtenor.kxqp.util.VipManager;
import com.galtenor.kxqp.util.PathUtil;
import com.galtenor.kxqp.util.WakeLockHelper;
import com.galtenor.kxqp.util.AppIntentUtil;
import com.galtenor.kxqp.util.AppNameUtil;
import com.galtenor.kxqp.util.NetworkStateUtil;
import com.galtenor.kxqp.util.ThreadUtil;
import com.galtenor.kxqp.util.IconPathUtil;
import com.galtenor.kxqp.util.IconPathResolver;
import com.galtenor.kxqp.util.IconAnimator;
import com.galtenor.kxqp.util.ScreenConfig;
import com.galtenor.kxqp.util.EventReporter;
import com.galtenor.kxqp.util.ViewUtil;
import com.galtenor.kxqp.util.ImageLoader;
import com.galtenor.kxqp.util.ToastUtil;
import com.galtenor.kxqp.util.GameAction;
import com.galtenor.kxqp.util.PrivateAddHelper;
import com.galtenor.kxqp.util.ShortcutHelper;
import com.galtenor.kxqp.util.LaunchGuard;
import com.galtenor.kxqp.util.ActionRefresher;
import com.galtenor.kxqp.util.RewardManager;
import com.galtenor.kxqp.util.RewardUtil;
import com.galtenor.kxqp.util.ActivityLauncher;
import com.galtenor.kxqp.util.PrivacyGuide;
import com.galtenor.kxqp.util.AppLaunchHelper;
import com.galtenor.kxqp.util.AddStatsHelper;
import com.galtenor.kxqp.util.AdGate;
import com.galtenor.kxqp.util.EventParamsBuilder;
import com.galtenor.kxqp.util.StatsManager;
import com.galtenor.kxqp.util.AppSafeUtil;
import com.galtenor.kxqp.util.GameIconUtil;
import com.galtenor.kxqp.util.UninstallHelper;

import core.AppInstaller;
import core.EditModeState;
import core.ProcessHelper;
import core.RecommendCleaner;
import core.SettingsFactory;
import core.VirtualSpaceConfig;

import hj.DensityUtil;

import display.DimenUtil;

import launch.GameLauncher;

import x3.Logger;

import page.DeleteStateListener;
import page.HomeFragment;

import recommend.RecommendAppInfo;

import res.Anims;
import res.Colors;
import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

import stats.StatsReporter;

import text.StringsHelper;

import widget.DragHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppShortcutGridAdapter extends ShortcutBaseAdapter {
    public static final String TAG = "AppShortcutGridAdapter";
    /**
     * 使用中的type
     */
    public static final int TYPE_USE = 0;
    /**
     * 私密空间入口
     */
    public static final int TYPE_SECRET = 6;
    public static final int TYPE_REWARD = 7;
    private static final int TYPE_ACTIVITY = 8;
    private static final int TYPE_ICON_CROWN = 9;
    /**
     * 原生广告图标
     */
    private static final int TYPE_NATIVE_ICON = 10;
    /**
     * 推荐的type
     */
    private static final int TYPE_RECOMMEND = 1;

    
    /**
     * These three type codes are not in POSITION_ARR, so the counting loops never pass them;
     * getItemCount and getItemStartPositionByType throw IllegalStateException if they are passed
     * directly.
     */
    private static final int TYPE_ADV = 2;
    private static final int TYPE_ADD = 4;
    private static final int TYPE_SHARE = 5;
    private static final int TYPE_LUCK = 3;
    /**
     * Backs the TYPE_USE section. The list object itself is never replaced, only refilled, so
     * getAppInfoList hands out this same live list and callers such as UninstallHelper and the
     * PrivateAddHelper callback mutate it directly.
     */
    private final List<GaltenorAppInfo> mAppList = new ArrayList<>();
    private final List<ActivityInfo> mActivityInfoList = new ArrayList<>();
    /**
     * 原生广告图标列表
     */
    @NonNull
    private final List<NativeIconItem> mNativeIconList = new ArrayList<>();
    /**
     * Static, so every adapter instance shares the same recommended list. setRecommendAppInfoList
     * stores the caller's list reference rather than copying it, and a click in delete state
     * removes entries from it.
     */
    public static List<RecommendAppInfo> recommendAppInfoList = new ArrayList<>();
    // 各类型在列表中的显示顺序
    public static final int[] POSITION_ARR = new int[]{TYPE_ICON_CROWN, TYPE_SECRET, TYPE_ACTIVITY, TYPE_NATIVE_ICON, TYPE_USE, TYPE_RECOMMEND, TYPE_REWARD, TYPE_ADD};

    /**
     * Static guard so only one addApp install runs at a time across all instances. It is set
     * before the worker starts and cleared at the end of the worker; a call that arrives while it
     * is true is dropped, not queued.
     */
    private static boolean mAdding = false;

    private boolean isShowDelete = false;
    public boolean isPrivate = false;
    protected final Context mContext;
    private final DragHelper mCustomPopupWindow;
    /**
     * 有私密空间 = true
     * 没有私密空间 = false
     */
    public boolean needAddPri = false;
    /**
     * 显示推荐应用 = true
     * 不显示推荐应用 = false
     */
    public boolean needRecommend = true;
    /**
     * When true, the TYPE_ADD section contributes exactly one cell at the end of the grid.
     */
    public boolean needAddPlus = false;
    public boolean needAddShare = false;
    public boolean needTryLuck = false;
    public boolean needAdv = false;
    /**
     * Square cell side in pixels, fixed at construction: screen width divided by the column count,
     * for example 1080 px / 4 columns = 270 px. Every holder root and native icon root is sized
     * mViewWidth by mViewWidth.
     */
    private final int mViewWidth;
    /**
     * Stays -1 until getAddView measures the add cell once with unspecified measure specs; later
     * binds keep the first value.
     */
    private int mViewHeight = -1;
    /**
     * The handler acts only on ANIM_CALLBACK, MSG_STOP_LAUNCHING_ANIM and MSG_DELAY_ADD; a message
     * with any other code falls through the switch and does nothing.
     */
    private static final int LAST_USE_ANIM = 4;
    private static final int MSG_CANCEL_UPLOAD_DIALOG = 1;
    private static final int REMOVE_ALL_VIEW = 2;
    private static final int ANIM_CALLBACK = 3;
    private static final int MSG_START_LAST_APP = 5;
    private static final int MSG_STOP_LAUNCHING_ANIM = 6;
    private static final int MSG_DELAY_START = 7;
    private static final int MSG_DELAY_ADD = 8;
    private static final int MSG_DELAY_START_ANIMATION = 9;
    public static int mInApk = -1;
    /**
     * The crown animation is started on bind only while this is true; the first crown click sets
     * it to false for the rest of this adapter's life.
     */
    private boolean mShowGif = true;
    private boolean needShowReward = false;
    private boolean needShowCrown = false;
    private final IconAnimator mIconAnimation;

    /**
     * Set while binding the last TYPE_USE cell when an add animation is pending;
     * startNormalAddAnim reads its UseHolder tag and then clears it, so each pending animation
     * plays once.
     */
    private View mLastUserView;
    public static final String DELE_ACTION = ".action.dele";
    /**
     * Delete mode. Long-pressing a recommended cell turns it on; clicks on the add or
     * private-space cell, the DELE_ACTION broadcast and setIsDelete(false) turn it off. While on,
     * a recommended-cell click removes that recommendation and, in private mode, a use-cell click
     * uninstalls.
     */
    private boolean isDeleteState = false;
    /**
     * Stores the key "delepak", a string of removed recommended package names joined by " :".
     */
    private final SharedPreferences spSetDele;


    /**
     * Bound to the main looper, so messages posted from the addApp worker thread run their view
     * and animation work on the UI thread.
     */
    private final android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends an add. arg1 is 1 when the install succeeded (or the end was forced by
                // stopRecommendAddAnim) and 2 when it failed; arg2 is 1 only when the adapter was
                // destroyed while ProcessHelper reports running. Both being 1 triggers a list
                // refresh broadcast that also refreshes recommendations.
                case ANIM_CALLBACK: {
                    Log.d(TAG, "GZPTEST ANIM_CALLBACK 收到回调,结束动画 msg.arg1="
                            + msg.arg1
                            + " msg.arg2="
                            + msg.arg2);
                    String pkg = null;
                    int arg1 = 0;
                    int arg2 = 0;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // Values are read from the Bundle, not from msg.arg1 and msg.arg2.
                        // Every sender of this message attaches the Bundle.
                        arg1 = bundle.getInt("arg1");
                        arg2 = bundle.getInt("arg2");
                        pkg = bundle.getString("pkg");
                    }
                    if (arg1 == 1 && arg2 == 1){
                        Intent intent1 = new Intent(mContext.getPackageName() + ".action.dlist");
                        intent1.putExtra("type", SettingsFactory.TYPE_REFRESH_LIST);
                        intent1.putExtra("refreshRecomm", true);
                        mContext.sendBroadcast(intent1);
                    }
                    // A failed install (arg1 2) passes false, so the animator finishes in its
                    // unsuccessful state.
                    mIconAnimation.finishAnim(arg1 == 1);
                    ActionRefresher.getInstance().stop();
                    // Clearing mAddPkg here means a later stopRecommendAddAnim sends a null
                    // package until the next addApp sets it again.
                    GameAction.onAddFinished(mContext, 0, pkg);
                    mAddPkg = null;
                    break;
                }
                // Dismisses the StatsManager dialog if it is showing. onPause schedules this 100
                // seconds ahead, stopLaunchAnim sends it at once, and the add paths remove a
                // pending one.
                case MSG_STOP_LAUNCHING_ANIM:
                    if (StatsManager.getInstance().isShowing()) {
                        StatsManager.getInstance().dismiss();
                    }
                    break;
                // Retry of an add that addApp deferred because icon path data was not yet loaded.
                // The temp file is deleted first and any failure there is ignored, so the retry
                // still runs.
                case MSG_DELAY_ADD: {
                    try {
                        File file = new File(ProcessHelper.getTempFilePath(mContext));
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e1) {

                    }
                    String pkg = (String) msg.obj;
                    String appName = msg.getData().getString("app_name");
                    // A null or empty package in msg.obj skips the add entirely.
                    if (pkg != null && pkg.length() > 0) {
                        // Passes delay=false so the retry cannot be deferred again, even if icon
                        // path data is still not loaded.
                        addApp(mContext, pkg, appName, false);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Created, acquired and released inside the addApp worker; any lock left from a previous add
     * is released before a new one is made.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set only by onDestroy; addApp and stopRecommendAddAnim combine it with
     * ProcessHelper.isRunning to build arg2 of ANIM_CALLBACK.
     */
    private boolean mDestroyed = false;
    /**
     * Package of the add in progress, set when addApp starts an install and cleared when
     * ANIM_CALLBACK is handled.
     */
    private String mAddPkg = null;

    /**
     * Field initializers, including receiver and mHandler, run before this body, so receiver is
     * already non-null when it is registered. A registration failure is only printed; onDestroy
     * wraps its unregister in runSafely for the same case.
     */
    public AppShortcutGridAdapter(Context context) {
        mContext = context;
        mIconAnimation = IconAnimator.getInstance();
        spSetDele = context.getSharedPreferences("deleRomm", Context.MODE_PRIVATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mContext.getPackageName() + DELE_ACTION);
        try {
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The column count must be nonzero, or this integer division throws ArithmeticException.
        mViewWidth = DimenUtil.getDisplayMetrics(context).widthPixels / ScreenConfig.INSTANCE.getColumnCount();
        mCustomPopupWindow = new DragHelper();
    }

    
    /**
     * Uses delay=true, so if icon path data is not loaded yet the add is postponed 2.5 seconds
     * through MSG_DELAY_ADD.
     */
    private void addApp(Context context, String pkg, String name) {
        addApp(context, pkg, name, true);
    }

    /**
     * Clears the shared static list in place, so every adapter and any caller that passed this
     * list to setRecommendAppInfoList sees it empty.
     */
    public static void clearRecommendNum() {
        if (recommendAppInfoList != null) {
            recommendAppInfoList.clear();
        }
    }

    /**
     * Binds one ActivityInfo cell. The red point shows only when the name is non-empty after
     * trimming and GameIconUtil reports a red point for the game; the animated icon replaces the
     * static one only when gifUrl is non-empty and a gif is available for the game.
     */
    private void getActivityView(ActivityHolder mActivityHolder, int index, View itemView) {
        ActivityInfo activityInfo = (ActivityInfo) getItem(index);
        mActivityHolder.name.setText(activityInfo.name);
        final boolean hasRedPoint = !TextUtils.isEmpty(activityInfo.name) && StringsHelper.trim(activityInfo.name).length() != 0 &&
                GameIconUtil.hasRedPoint(mContext, activityInfo.gameId);
        mActivityHolder.hintPoint.setVisibility(hasRedPoint ? View.VISIBLE : View.GONE);
        boolean hasGifIcon = !TextUtils.isEmpty(activityInfo.gifUrl) && GameIconUtil.INSTANCE.hasGif(mContext, activityInfo.gameId);
        ImageLoader.load(mContext, activityInfo.imageUrl, Drawables.default_icon, mActivityHolder.icon);
        if (hasGifIcon) {
            ImageLoader.loadGif(mContext, activityInfo.gifUrl, Drawables.default_icon, mActivityHolder.gifIcon);
            mActivityHolder.gifIcon.setVisibility(View.VISIBLE);
            mActivityHolder.icon.setVisibility(View.GONE);
        } else {
            mActivityHolder.gifIcon.setVisibility(View.GONE);
            mActivityHolder.icon.setVisibility(View.VISIBLE);
        }
        // Only signType 1 shows the ad sign; every other value hides it, which also resets a
        // recycled view.
        if (activityInfo.signType == 1) {
            mActivityHolder.sign.setVisibility(View.VISIBLE);
            mActivityHolder.sign.setImageResource(Drawables.ad_sign);
        } else {
            mActivityHolder.sign.setVisibility(View.GONE);
        }
        // Each click is ignored if it comes too fast after the previous one; otherwise it records
        // the click, clears the red point and swaps the gif back to the static icon before
        // navigating.
        itemView.setOnClickListener(v -> {
            if (AppSafeUtil.isFastClick()) {
                return;
            }
            GameIconUtil.INSTANCE.onIconClick(mContext, activityInfo.gameId);
            if (hasRedPoint) {
                GameIconUtil.clearRedPoint(mContext, activityInfo.gameId);
                mActivityHolder.hintPoint.setVisibility(View.GONE);
            }
            if (mActivityHolder.gifIcon.getVisibility() == View.VISIBLE) {
                mActivityHolder.gifIcon.setVisibility(View.GONE);
                mActivityHolder.icon.setVisibility(View.VISIBLE);
            }
            // Type 1 launches a package, 2 opens the in-app web view, 3 opens the pay page with
            // source 22, 4 opens the URL in an external app. Any other type navigates nowhere, but
            // both click events below are still reported.
            switch (activityInfo.type) {
                case 1:
                    GameLauncher.launchPackage(mContext, activityInfo.clickPkg);
                    break;
                case 2:
                    WebViewActivity.start(mContext, activityInfo.clickUrl);
                    break;
                case 3:
                    NewPayActivity.start(mContext, 22);
                    break;
                case 4:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(activityInfo.clickUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Checking resolvability first means URLs with no handling app go to the
                    // in-app web view instead of failing; a SecurityException or similar at start
                    // only prints and shows a toast.
                    if (AppSafeUtil.canResolveIntent(mContext, intent)) {
                        try {
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showText(mContext, "Permission denied");
                        }
                    } else {
                        WebViewActivity.start(mContext, activityInfo.clickUrl);
                    }
                    break;
            }
            StatsReporter.getInstance().newEvent()
                    .setName("Icon位点击")
                    .setPosition(134000)
                    .setEventId(1)
                    .setParams(EventParamsBuilder.getInstance().newParams().put("game_id", activityInfo.gameId).build())
                    .report(mContext);
            Map<String, Object> params = new HashMap<>();
            params.put("icon_id", activityInfo.gameId);
            params.put("icon_name", activityInfo.name);
            EventReporter.reportWithParams(mContext, "icon_click", params);
        });
    }

    /**
     * Hides the add cell when AddGameActivity cannot be resolved. A click is ignored while
     * dragging; in delete mode the first click only leaves delete mode; otherwise it opens the
     * private add screen inside PrivActivity or the normal add screen, each in a new task.
     */
    private void getAddView(AddHolder mAddHolder, View itemView) {
        Intent intent = new Intent(mContext, AddGameActivity.class);
        if (mContext.getPackageManager().resolveActivity(intent, 64) == null) {
            Log.d(TAG, "getView AddGameActivity is not exist");
            itemView.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(view -> {
            if (EditModeState.isDragging()) {
                return;
            }
            if (isDeleteState) {
                isDeleteState = false;
                if (mContext instanceof DeleteStateListener) {
                    ((DeleteStateListener) mContext).onDeleteStateChanged(false);
                }
                notifyDataSetChanged();
                return;
            }
            Intent intent1;
            if (mContext instanceof PrivActivity) {
                intent1 = new Intent(mContext, AddPrivGameActivity.class);
                StatsReporter.getInstance().newEvent()
                        .setName("点击私密空间主界面添加按钮")
                        .setPosition(97000)
                        .setEventId(3)
                        .withoutParams()
                        .report(mContext);
            } else {
                intent1 = new Intent(mContext, AddGameActivity.class);
                EventReporter.report(mContext, "click_plus");
            }
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent1);
            if (mContext instanceof MainActivity) {
            } else if (mContext instanceof PrivActivity) {
            }

        });
        // Measuring with 0,0 uses unspecified specs, giving the cell's natural height; this
        // happens once per adapter.
        if (mViewHeight == -1) {
            itemView.measure(0, 0);
            mViewHeight = itemView.getMeasuredHeight();
        }
    }

    /**
     * Binds one recommended app. The icon, name and point are reset to visible on every bind
     * because recycled views may still be hidden by recommendAddAnim; delete mode adds the shaking
     * delete badge and normal mode clears it and both animations.
     */
    private void getRecommendView(RecommendHolder mRecommendHolder, int index, View itemView) {
        final RecommendAppInfo recommendAppInfo = (RecommendAppInfo) getItem(index);
        PathUtil.loadRecommendIcon(mContext,recommendAppInfo, mRecommendHolder.icon);
        mRecommendHolder.name.setText(recommendAppInfo.appName);
        //默认
        mRecommendHolder.icon.setVisibility(View.VISIBLE);
        mRecommendHolder.name.setVisibility(View.VISIBLE);
        mRecommendHolder.hintPoint.setVisibility(View.VISIBLE);
        if (isDeleteState) {
            mRecommendHolder.deleteIcon.setImageResource(Drawables.icon_dele);
            mRecommendHolder.deleteIcon.setVisibility(View.VISIBLE);
            mRecommendHolder.icon.startAnimation(AnimationUtils.loadAnimation(mContext, Anims.shake));
            mRecommendHolder.deleteIcon.startAnimation(AnimationUtils.loadAnimation(mContext, Anims.shake));
        } else {
            mRecommendHolder.deleteIcon.setImageResource(Drawables.icon_dele);
            mRecommendHolder.deleteIcon.setVisibility(View.GONE);
            mRecommendHolder.deleteIcon.clearAnimation();
            mRecommendHolder.icon.clearAnimation();
        }

        //长按
        itemView.setOnLongClickListener(v -> {
            if (EditModeState.isDragging() || EditModeState.isAnimating()) {
                ToastUtil.show(mContext, Strings.toast_adv_animation);
                return true;
            }

            isDeleteState = true;
            if (mContext instanceof DeleteStateListener) {
                ((DeleteStateListener) mContext).onDeleteStateChanged(true);
            }

            notifyDataSetChanged();
            return true;
        });
        //点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            // Returns true only when the app should be added. In delete mode it removes this
            // recommendation instead and returns false. Otherwise the app must be installed on the
            // device; a missing package prints the NameNotFoundException and shows a toast.
            private boolean checkClickable() {
                if (EditModeState.isDragging()) {
                    return false;
                }
                if (EditModeState.isAnimating()) {
                    return false;
                }
                if (isDeleteState) {
                    String residue = spSetDele.getString("delepak", "");
                    if (!TextUtils.isEmpty(residue)) {
                        // Builds the separator before appending, e.g. "" becomes "com.a", then
                        // "com.a" becomes "com.a :com.b".
                        residue = residue + " :";
                    }
                    spSetDele.edit().putString("delepak", residue + recommendAppInfo.packageName).apply();
                    // Removes from the shared static list, which also drops the cell from every
                    // adapter after its next refresh.
                    recommendAppInfoList.remove(recommendAppInfo);
                    AppShortcutGridAdapter.this.notifyDataSetChanged();

                    return false;
                }
                PackageInfo installedInfo = null;
                try {
                    installedInfo = mContext.getPackageManager().getPackageInfo(recommendAppInfo.packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (installedInfo == null) {
                    Toast.makeText(mContext, Strings.uninstall, Toast.LENGTH_SHORT).show();
                }
                return installedInfo != null;
            }

            // Marks the add as coming from a recommended cell (clickFrom 2), reports the click
            // immediately, then lets NetworkStateUtil run its checks before launchRecommend is
            // called.
            private void handleRecommendViewClick(final View view) {
                Log.d(TAG, "handleRecommendViewClick: ");
                NetworkStateUtil.clickFrom = 2;
                final String pkgName = recommendAppInfo.packageName;

                StatsReporter.getInstance().newEvent()
                        .setName("点击主界面推荐位")
                        .setPosition(112000)
                        .setParams(AppIntentUtil.buildParams(mContext, 0, pkgName))
                        .reportNow(mContext);
                EventReporter.report(mContext, "click_recommended");
                NetworkStateUtil.getInstance().checkBeforeAdd(mContext, pkgName, () -> {
                    launchRecommend(recommendAppInfo, pkgName, view, mRecommendHolder);
                });
            }

            // Shows the add dialog. Both confirm paths cancel a pending MSG_STOP_LAUNCHING_ANIM,
            // start addApp with delay=true and play the fly animation; they differ only in the
            // name passed, the app label or the value from IconPathResolver. Cancel does nothing.
            private void launchRecommend(final RecommendAppInfo recommendAppInfo, final String pkgName, View itemView, RecommendHolder mRecommendHolder) {
                AppLaunchHelper.INSTANCE.showAddDialog(mContext, recommendAppInfo.packageName, recommendAppInfo.appName, new AppLaunchHelper.Callback() {
                    @Override
                    public void onConfirm() {
                        mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
                        addApp(mContext, pkgName, AppNameUtil.getAppName(mContext, pkgName));
                        recommendAddAnim(mContext, itemView, mRecommendHolder.hintPoint, mRecommendHolder.icon, mRecommendHolder.name, recommendAppInfo);
                    }

                    @Override
                    public void onConfirmWithPath() {
                        mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
                        addApp(mContext, pkgName, IconPathResolver.INSTANCE.resolve(mContext, pkgName));
                        recommendAddAnim(mContext, itemView, mRecommendHolder.hintPoint, mRecommendHolder.icon, mRecommendHolder.name, recommendAppInfo);
                    }

                    @Override
                    public void onCanceled() {

                    }
                }, false);
            }

            // The record is cleaned on a background thread while AdGate runs, and the add flow
            // continues only when AdGate invokes its callback.
            @Override
            public void onClick(final View view) {
                if (!checkClickable()) {
                    return;
                }
                ThreadUtil.execute(() -> cleanRecommend(recommendAppInfo));
                AdGate.showBeforeLaunch(mContext, 0, recommendAppInfo.packageName, () -> handleClick(view));
            }

            private void cleanRecommend(RecommendAppInfo recommendAppInfo) {
                RecommendCleaner.removeRecommend(mContext, recommendAppInfo.packageName);
            }

            private void handleClick(View view) {
                handleRecommendViewClick(view);
            }


        });
    }

    /**
     * Binds one cloned app. When an add animation is pending, the cell whose offset in TYPE_USE
     * equals the last list index is remembered, e.g. section start 3 with 5 apps: position 7 gives
     * 7 - 3 = 4 = 5 - 1.
     */
    private void getUseView(UseHolder mUserHolder, int index, View itemView) {
        final GaltenorAppInfo galtenorAppInfo = (GaltenorAppInfo) getItem(index);
        if (mIconAnimation.isNeedAddAnim()) {
            int mapPosition = getItemStartPositionByType(TYPE_USE);
            if (index - mapPosition == mAppList.size() - 1) {
                mLastUserView = itemView;
            }
        }

        //设置数据
        mUserHolder.name.setText(galtenorAppInfo.getAppName());
        PathUtil.loadAppIcon(mContext,galtenorAppInfo, mUserHolder.icon);

        // A preToList app shows without its front overlay on a pressed-colour background until its
        // first click triggers the real launch setup.
        if (mUserHolder.preToList) {
            mUserHolder.front.setVisibility(View.GONE);
            itemView.setBackgroundColor(ViewUtil.getColor(mContext, Colors.app_main_press_multiple));
        } else {
            mUserHolder.front.setVisibility(View.VISIBLE);
            setRootBg(itemView);
        }
        //点击事件
        itemView.setOnClickListener(new View.OnClickListener() {

            // Returns true only when the app may start now. Checks run in order: arm64 support,
            // the pending preToList launch broadcast (which starts the add animation and returns
            // false), edit or drag blocking, delete mode, then the click report; private apps
            // pass, others are decided by PrivateAddHelper.
            private boolean checkLaunch() {
                if (galtenorAppInfo.isArm64()) {
                    if (!NetworkStateUtil.isArm64Supported(mContext)) {
                        return false;
                    }
                }
                if (mUserHolder.preToList) {
                    ShortcutHelper.getInstance().clear();
                    galtenorAppInfo.setPreToList(false);
                    // Sent only to this app's own package, carrying user id, package, architecture
                    // and apk path for the receiver to launch it.
                    Intent intent1 = new Intent(mContext.getPackageName() + ".action.dlist");
                    intent1.putExtra("type", SettingsFactory.TYPE_LAUNCH_APP);
                    intent1.putExtra("user", galtenorAppInfo.getUid());
                    intent1.putExtra("pkg", galtenorAppInfo.getAppPackageName());
                    intent1.putExtra("isArm64", galtenorAppInfo.isArm64());
                    intent1.putExtra("apkPath", galtenorAppInfo.getPath());
                    intent1.setPackage(mContext.getPackageName());
                    mContext.sendBroadcast(intent1);
                    IconAnimator.getInstance().startAddAnim(mContext, mUserHolder.root, mUserHolder.hintPoint, mUserHolder.name, mUserHolder.front);
                    ActionRefresher.getInstance().start(mContext);
                    return false;
                }
                // Any edit mode other than -1 blocks launching, as do dragging and animating.
                if (EditModeState.isDragging() || EditModeState.isAnimating() || EditModeState.getEditMode() != -1) {
                    ToastUtil.show(mContext, Strings.toast_adv_animation);
                    return false;
                }
                if (isDeleteState) {
                    // In delete mode only private-space apps are uninstalled; in the main space
                    // the click is just swallowed.
                    if (isPrivate) {
                        UninstallHelper.uninstall(mContext, AppShortcutGridAdapter.this, getAppInfoList(), galtenorAppInfo);
                    }
                    return false;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("package_name", galtenorAppInfo.getAppPackageName());
                params.put("add_space", galtenorAppInfo.getUid());
                EventReporter.reportWithParams(mContext, "click_launch_clone_app", params);

                if (isPrivate) {
                    return true;
                }
                return PrivateAddHelper.getInstance()
                        .canLaunch(mContext, galtenorAppInfo, new PrivateAddHelper.ResultCallback() {

                            // On success the app leaves this list and notifyData refreshes the
                            // grid, possibly broadcasting that it is now empty.
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    mAppList.remove(galtenorAppInfo);
                                    notifyData();
                                }
                            }
                        });
            }

            private void openApp(GaltenorAppInfo galtenorAppInfo) {
                if (isPrivate) {
                    GameAction.startPrivateApp(mContext, galtenorAppInfo);
                } else {
                    GameAction.startApp(mContext, galtenorAppInfo);
                }
            }

            // LaunchGuard receives openApp as a callback and decides when it runs; the private or
            // normal start is chosen by isPrivate.
            @Override
            public void onClick(final View view) {
                if (!checkLaunch()) {
                    return;
                }
                LaunchGuard.getInstance().launch(mContext, galtenorAppInfo, isPrivate, () -> openApp(galtenorAppInfo));
            }
        });

        // Edit mode 0 shows the position hint on every use cell; in private mode the block below
        // may replace it with the delete badge.
        if (EditModeState.getEditMode() == 0) {
            mUserHolder.editIcon.setImageResource(Drawables.edit_icon_position_hint);
            mUserHolder.editIcon.setVisibility(View.VISIBLE);
        } else {
            mUserHolder.editIcon.setVisibility(View.GONE);
        }
        if (isPrivate) {
            if (isDeleteState) {
                mUserHolder.editIcon.setImageResource(Drawables.icon_dele);
                mUserHolder.editIcon.setVisibility(View.VISIBLE);
                mUserHolder.icon.startAnimation(AnimationUtils.loadAnimation(mContext, Anims.shake));
                mUserHolder.editIcon.startAnimation(AnimationUtils.loadAnimation(mContext, Anims.shake));
            } else {
                mUserHolder.editIcon.setImageResource(Drawables.icon_dele);
                mUserHolder.editIcon.setVisibility(View.GONE);
                mUserHolder.editIcon.clearAnimation();
                mUserHolder.icon.clearAnimation();
            }
        }

        //长按事件
        itemView.setLongClickable(true);
        // Long press is refused with a hint while dragging, animating or in delete mode, and with
        // the animation hint in any edit mode; otherwise it opens the DragHelper popup for this
        // position and adapter.
        itemView.setOnLongClickListener(v -> {
            if (EditModeState.isDragging() || EditModeState.isAnimating() || isDeleteState) {
                ToastUtil.show(mContext, isDeleteState ? Strings.delete_status_hint : Strings.toast_adv_animation);
                return true;
            }
            if (EditModeState.getEditMode() != -1) {
                ToastUtil.show(mContext, Strings.toast_adv_animation);
                return true;
            }
            mCustomPopupWindow.show(mContext, v, index, galtenorAppInfo, this, isPrivate);
            return true;
        });
    }

    /**
     * Binds the reward entry from place 1. The name is only overwritten when the place has a
     * non-empty iconName, so a recycled cell may keep its previous text.
     */
    private void getRewardView(RewardHolder holder, final View itemView) {
        itemView.setBackgroundResource(Drawables.dr_leftmenu_item);
        final RewardPlace rewardPlace = RewardManager.getRewardPlace(mContext, 1);
        if (rewardPlace != null) {
            ImageLoader.loadIcon(mContext, rewardPlace.iconUrl, Drawables.icon_award_vip, holder.icon);
            if (!TextUtils.isEmpty(rewardPlace.iconName)) {
                holder.name.setText(rewardPlace.iconName);
            }
        }
        // The click is reported only when a place exists; then it requires a network connection
        // and a non-fast click before opening the reward screen for place 1.
        itemView.setOnClickListener(v -> {
            if (rewardPlace != null) {
                StatsReporter.getInstance().newEvent()
                        .setPosition(129000)
                        .setEventId(1)
                        .setParams(EventParamsBuilder.getInstance().newParams()
                                .putString("event_id", RewardManager.getRewardConfig(mContext).eventId)
                                .put("location", rewardPlace.placeId)
                                .build())
                        .report(mContext);
            }
            if (!NetworkHelper.isNetworkAvailable()) {
                ToastUtil.show(mContext, Strings.network_error);
                return;
            }
            if (AppSafeUtil.isFastClick()) {
                return;
            }
            mContext.startActivity(RewardActivity.getStartIntent(mContext, 1));
            RewardUtil.onEntryClick(mContext);
        });
    }

    /**
     * Refills the list by copying, skipping the copy when given its own list. During a drag it
     * does not notify, so the grid keeps its current positions and the caller must refresh later.
     */
    @Override
    public void addList(List<GaltenorAppInfo> appList) {
        if (appList != mAppList) {
            mAppList.clear();
            mAppList.addAll(appList);
        }
        if (!EditModeState.isDragging()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    @Override
    public void notifyData() {
        notifyDataSetChanged();
        if (getCount() == 0) {
            Intent intent = new Intent(mContext.getPackageName() + ".action.switch.button");
            intent.putExtra("behavior", 2);
            intent.putExtra("view_gone_visible", View.GONE);
            mContext.sendBroadcast(intent);
        }
    }


    public void clear() {
        mAppList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it appear only after the
     * next notify.
     */
    public List<GaltenorAppInfo> getAppInfoList() {
        return mAppList;
    }

    public List<ActivityInfo> getActivityInfoList() {
        return mActivityInfoList;
    }

    @NonNull
    public List<NativeIconItem> getNativeIconList() {
        return mNativeIconList;
    }

    public void setFragment(HomeFragment fragment) {
    }

    public boolean getIsShowDelete() {
        return isShowDelete;
    }
    
    /**
     * Sum of all section sizes, e.g. crown 1, secret 0, activity 2, native 0, apps 5, recommend 3,
     * reward 0, add 1 gives 12.
     */
    @Override
    public int getCount() {
        int count = 0;
        for (int i : POSITION_ARR) {
            int itemCount = getItemCount(i);
            count += itemCount;
        }
        return count;
    }

    /**
     * Only the four list-backed sections return a model; the single-cell sections (crown, secret,
     * reward, add) return null. With the counts above, position 5 is TYPE_USE at offset 5 - 3 = 2
     * in mAppList.
     */
    @Override
    public Object getItem(int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_USE:
                return mAppList.get(position - getItemStartPositionByType(TYPE_USE));
            case TYPE_RECOMMEND:
                return recommendAppInfoList.get(position - getItemStartPositionByType(TYPE_RECOMMEND));
            case TYPE_ACTIVITY:
                return mActivityInfoList.get(position - getItemStartPositionByType(TYPE_ACTIVITY));
            case TYPE_NATIVE_ICON:
                return mNativeIconList.get(position - getItemStartPositionByType(TYPE_NATIVE_ICON));
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 根据 item type 获取数量
     */
    public int getItemCount(int type) {
        switch (type) {
            case TYPE_ADD:
                return needAddPlus ? 1 : 0;
            case TYPE_USE:
                return checkList(mAppList);
            case TYPE_RECOMMEND:
                return needRecommend ? checkList(recommendAppInfoList) : 0;
            case TYPE_SECRET:
                return needAddPri ? 1 : 0;
            case TYPE_REWARD:
                return needShowReward ? 1 : 0;
            case TYPE_ACTIVITY:
                return checkList(mActivityInfoList);
            case TYPE_ICON_CROWN:
                return needShowCrown ? 1 : 0;
            case TYPE_NATIVE_ICON:
                return checkList(mNativeIconList);
            default:
                throw new IllegalStateException("Unexpected type: " + type);
        }
    }
    
    
    private int checkList(List<?> list) {
        return list != null ? list.size() : 0;
    }


    /**
     * Adds up the sizes of the sections before the type in POSITION_ARR. With crown 1, secret 0,
     * activity 2 and native 0, TYPE_USE starts at 3. Empty sections still have a start, equal to
     * the next section's.
     */
    public int getItemStartPositionByType(int type) {
        int index = 0;
        for (int i : POSITION_ARR) {
            if (type == i) {
                return index;
            } else {
                index += getItemCount(i);
            }
        }
        throw new IllegalStateException("Unexpected type: " + type);
    }

    /**
     * 获取当前位置的 item type，顺序见 POSITION_ARR
     */
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (int j : POSITION_ARR) {
            index += getItemCount(j);
            if (position < index) {
                return j;
            }
        }
        throw new IllegalStateException("UnKnow type: " + position);
    }

    private void setRootBg(View itemView) {
        itemView.setBackgroundResource(isPrivate ? Drawables.dr_leftmenu_item_private : Drawables.dr_leftmenu_item);
    }

    /**
     * Reuses the recycled view only when its tag is the holder class for this section; use,
     * recommended and private-space cells share one layout, so the class check keeps a holder from
     * being bound to the wrong section. The native icon section builds a new container every time.
     */
    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_ADD: {
                AddHolder mAddHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof AddHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_activity_icon);
                    setRootBg(itemView);
                    mAddHolder = new AddHolder();
                    mAddHolder.root = itemView.findViewById(Ids.root_relative);
                    mAddHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mAddHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mAddHolder.icon.setBackgroundResource(Drawables.icn_add);
                    mAddHolder.name = itemView.findViewById(Ids.item_app_name);
                    mAddHolder.name.setText(Strings.add);
                    if (!isPrivate) {
                        mAddHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    }
                    itemView.setTag(mAddHolder);
                } else {
                    mAddHolder = (AddHolder) itemView.getTag();
                }
                getAddView(mAddHolder, itemView);
                break;
            }
            case TYPE_USE: {
                UseHolder mUserHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof UseHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_use_icon);
                    setRootBg(itemView);
                    mUserHolder = new UseHolder();
                    mUserHolder.root = itemView.findViewById(Ids.root_relative);
                    mUserHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mUserHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mUserHolder.front = itemView.findViewById(Ids.item_front);
                    if (!isPrivate) {
                        mUserHolder.front.setImageResource(Drawables.icon_front);
                    }
                    mUserHolder.name = itemView.findViewById(Ids.item_app_name);
                    if (!isPrivate) {
                        mUserHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    }
                    mUserHolder.hintPoint = itemView.findViewById(Ids.hint_point);
                    mUserHolder.deleteIcon = itemView.findViewById(Ids.delete_item);
                    mUserHolder.editIcon = itemView.findViewById(Ids.edit_item);
                    mUserHolder.sign = itemView.findViewById(Ids.iv_sign);
                    itemView.setTag(mUserHolder);
                } else {
                    mUserHolder = (UseHolder) itemView.getTag();
                }
                // Copied from the model before binding because getUseView and its click listener
                // read the flag from the holder.
                mUserHolder.preToList = ((GaltenorAppInfo)getItem(position)).isPreToList();
                getUseView(mUserHolder, position, itemView);
                break;
            }
            case TYPE_RECOMMEND: {
                RecommendHolder mRecommendHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof RecommendHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_use_icon);
                    setRootBg(itemView);
                    mRecommendHolder = new RecommendHolder();
                    mRecommendHolder.root = itemView.findViewById(Ids.root_relative);
                    mRecommendHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mRecommendHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mRecommendHolder.front = itemView.findViewById(Ids.item_front);
                    mRecommendHolder.name = itemView.findViewById(Ids.item_app_name);
                    mRecommendHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    mRecommendHolder.hintPoint = itemView.findViewById(Ids.hint_point);
                    mRecommendHolder.hintPoint.setImageResource(Drawables.point_green);
                    mRecommendHolder.hintPoint.setVisibility(View.VISIBLE);
                    mRecommendHolder.deleteIcon = itemView.findViewById(Ids.delete_item);
                    mRecommendHolder.editIcon = itemView.findViewById(Ids.edit_item);
                    mRecommendHolder.sign = itemView.findViewById(Ids.iv_sign);
                    itemView.setTag(mRecommendHolder);
                } else {
                    mRecommendHolder = (RecommendHolder) itemView.getTag();
                }
                getRecommendView(mRecommendHolder, position, itemView);
                break;
            }
            case TYPE_ACTIVITY: {
                ActivityHolder mActivityHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof ActivityHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_activity_icon);
                    setRootBg(itemView);
                    mActivityHolder = new ActivityHolder();
                    mActivityHolder.root = itemView.findViewById(Ids.root_relative);
                    mActivityHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mActivityHolder.hintPoint = itemView.findViewById(Ids.hint_point);
                    mActivityHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mActivityHolder.name = itemView.findViewById(Ids.item_app_name);
                    mActivityHolder.sign = itemView.findViewById(Ids.iv_sign);
                    mActivityHolder.gifIcon = itemView.findViewById(Ids.item_app_icon_gif);
                    mActivityHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    
                    itemView.setTag(mActivityHolder);
                } else {
                    mActivityHolder = (ActivityHolder) itemView.getTag();
                }
                // Reset on every bind so activity cells keep the normal background regardless of
                // private mode.
                itemView.setBackgroundResource(Drawables.dr_leftmenu_item);
                getActivityView(mActivityHolder, position, itemView);
                break;
            }
            case TYPE_SECRET: {
                SecretHolder mSecretHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof SecretHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_use_icon);
                    setRootBg(itemView);
                    mSecretHolder = new SecretHolder();
                    mSecretHolder.root = itemView.findViewById(Ids.root_relative);
                    mSecretHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mSecretHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mSecretHolder.icon.setImageResource(Drawables.icn_sz);
                    mSecretHolder.name = itemView.findViewById(Ids.item_app_name);
                    mSecretHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    mSecretHolder.name.setText(Strings.priv_sz);
                    mSecretHolder.hintPoint = itemView.findViewById(Ids.hint_point);
                    mSecretHolder.deleteIcon = itemView.findViewById(Ids.delete_item);
                    mSecretHolder.editIcon = itemView.findViewById(Ids.edit_item);
                    mSecretHolder.sign = itemView.findViewById(Ids.iv_sign);
                    mSecretHolder.sign.setBackgroundResource(Drawables.corner_pre);
                    itemView.setTag(mSecretHolder);
                } else {
                    mSecretHolder = (SecretHolder) itemView.getTag();
                }
                getSecretView(mSecretHolder, itemView);
                break;
            }
            case TYPE_REWARD:
                RewardHolder mRewardHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof RewardHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_activity_icon);
                    setRootBg(itemView);
                    mRewardHolder = new RewardHolder();
                    mRewardHolder.root = itemView.findViewById(Ids.root_relative);
                    mRewardHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mRewardHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mRewardHolder.name = itemView.findViewById(Ids.item_app_name);
                    mRewardHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    itemView.setTag(mRewardHolder);
                } else {
                    mRewardHolder = (RewardHolder) itemView.getTag();
                }
                getRewardView(mRewardHolder, itemView);
                break;
            case TYPE_ICON_CROWN:
                CrownHolder mCrownHolder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof CrownHolder)) {
                    itemView = ViewUtil.inflate(mContext, Layouts.item_activity_icon);
                    setRootBg(itemView);
                    mCrownHolder = new CrownHolder();
                    mCrownHolder.root = itemView.findViewById(Ids.root_relative);
                    mCrownHolder.root.setLayoutParams(new LinearLayout.LayoutParams(mViewWidth, mViewWidth));
                    mCrownHolder.icon = itemView.findViewById(Ids.item_app_icon);
                    mCrownHolder.icon.setImageResource(Drawables.anim_icon_crown_gift);
                    mCrownHolder.icon.getLayoutParams().width = DensityUtil.dp2px(mContext, 55.0F);
                    mCrownHolder.name = itemView.findViewById(Ids.item_app_name);
                    mCrownHolder.name.setText(Strings.get_vip);
                    mCrownHolder.name.setTextColor(ViewUtil.getColor(mContext, Colors.text_color_app));
                    itemView.setTag(mCrownHolder);
                } else {
                    mCrownHolder = (CrownHolder) itemView.getTag();
                }
                // The animation is started only when the crown icon's drawable is an
                // AnimationDrawable, mShowGif is true and it is not already running.
                AnimationDrawable animation = null;
                Drawable drawable = mCrownHolder.icon.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    animation = (AnimationDrawable) drawable;
                }
                if (mShowGif && animation != null && !animation.isRunning()) {
                    animation.start();
                }

                itemView.setBackgroundResource(Drawables.dr_leftmenu_item);
                AnimationDrawable finalAnimation = animation;

                itemView.setOnClickListener(v -> {
                    mShowGif = false;
                    if (finalAnimation != null && finalAnimation.isRunning()) {
                        // Making the running animation one-shot lets it stop at its last frame
                        // instead of looping again.
                        finalAnimation.setOneShot(true);
                    }
                    StatsReporter.getInstance().newEvent()
                            .setName("Icon位皇冠")
                            .setPosition(92000)
                            .setEventId(21)
                            .withoutParams()
                            .report(mContext);
                    EventReporter.report(mContext, "click_icon_vip_crown");
                    // mContext must be an Activity here, or this cast throws ClassCastException.
                    ActivityLauncher.start(((Activity) mContext), 6);
                });
                break;
            // The ad view comes from the item's provider on every bind and is wrapped in a new
            // full-size RelativeLayout. The view must contain root_relative and ad_headline; a
            // click anywhere on the icon is forwarded to the headline view's own click handling.
            case TYPE_NATIVE_ICON:
                RelativeLayout iconLayout;
                iconLayout = new RelativeLayout(mContext);
                iconLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                NativeIconItem nativeIconItem = (NativeIconItem) getItem(position);
                View iconView = (View) nativeIconItem.getViewProvider().invoke();
                View rootView = iconView.findViewById(Ids.root_relative);
                View clickView = iconView.findViewById(Ids.ad_headline);
                rootView.setLayoutParams(new FrameLayout.LayoutParams(mViewWidth, mViewWidth));
                iconLayout.addView(iconView, new RelativeLayout.LayoutParams(-1, -1));
                iconView.setOnClickListener(view -> {
                    clickView.performClick();
                });
                setRootBg(iconView);
                return iconLayout;
        }
        return itemView;
    }

    

    /**
     * Linear scan by package name; pkg must not be null, since equals is called on it.
     */
    public static boolean isRecommendContain(String pkg) {
        if (recommendAppInfoList != null) {
            for (RecommendAppInfo info : recommendAppInfoList) {
                if (pkg.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null argument leaves the current list in place; otherwise the caller's list object itself
     * becomes the shared list.
     */
    public static void setRecommendAppInfoList(List<RecommendAppInfo> strings) {
        if (strings != null){
            recommendAppInfoList = strings;
        }
    }

    /**
     * 移动。
     * @param from
     * @param to
     */
    public void refreshList(int from, int to) {
        int mapStart = getItemStartPositionByType(TYPE_USE);
        from -= mapStart;
        to -= mapStart;
        GaltenorAppInfo temp = mAppList.get(to);
        if (to < from) {
            mAppList.add(from + 1, temp);
            mAppList.remove(to);
        } else {
            mAppList.add(from, temp);
            mAppList.remove(to + 1);
        }
    }

    /**
     * Refreshes only on an actual change and, unlike the click paths, does not call
     * DeleteStateListener.
     */
    public void setIsDelete(boolean isDelete) {
        if (isDeleteState != isDelete) {
            isDeleteState = isDelete;
            notifyDataSetChanged();
        }
    }

    public boolean isNeedShowReward() {
        return needShowReward;
    }

    /**
     * 设置是否显示
     * @param needShowReward
     */
    public boolean setNeedShowReward(boolean needShowReward) {
        if (this.needShowReward != needShowReward) {
            this.needShowReward = needShowReward;
            return true;
        }
        return false;
    }

    /**
     * 皇冠是否显示
     */
    public boolean setShowCrown(boolean showCrown) {
        if (needShowCrown != showCrown) {
            needShowCrown = showCrown;
            return true;
        }
        return false;
    }

    /**
     * Copies the given items into the backing list without refreshing the grid.
     */
    public void setActivityInfoList(List<ActivityInfo> activityInfoList) {
        mActivityInfoList.clear();
        mActivityInfoList.addAll(activityInfoList);
    }

    /**
     * Copies unless given its own list, and does not refresh the grid.
     */
    public void setNativeIconList(@NonNull List<NativeIconItem> nativeIconList) {
        if (nativeIconList != mNativeIconList) {
            mNativeIconList.clear();
            mNativeIconList.addAll(nativeIconList);
        }
    }

    
    
    /**
     * Hides the point, icon and title, then flies the icon toward the grid child at the
     * recommended section's start index. If the cell has no parent or that child is missing, no
     * animation runs and the views stay hidden until the next bind resets them.
     */
    private void recommendAddAnim(Context context, View itemView, final ImageView pointView, final ImageView frontView, final TextView titleView, final RecommendAppInfo recommendAppInfo) {
        pointView.setVisibility(View.GONE);
        frontView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        ViewGroup grid = (ViewGroup) itemView.getParent();
        if (grid != null) {
            int startPosition = getItemStartPositionByType(TYPE_RECOMMEND);
            View targetView = grid.getChildAt(startPosition);
            if (targetView != null) {
                mIconAnimation.startRecommendAddAnim(context, itemView, targetView, recommendAppInfo, () -> {
                    pointView.setVisibility(View.VISIBLE);
                    frontView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                });
            }
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Replaces any pending dismissal with one 100 seconds (100 * 1000 ms) later; always returns
     * false.
     */
    public boolean onPause() {
        Log.d(TAG, "onPause: ");
        mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
        mHandler.sendEmptyMessageDelayed(MSG_STOP_LAUNCHING_ANIM, 100 * 1000);
        return false;
    }

    

    public boolean onResume() {
        Log.d(TAG, "onResume: ");
        return false;
    }

    /**
     * mDestroyed affects the arg2 of later ANIM_CALLBACK messages, including one from an install
     * still running on the worker.
     */
    public void onDestroy() {
        mDestroyed = true;
        
        AppSafeUtil.runSafely(() -> {
            mContext.unregisterReceiver(receiver);
        });
    }

    

    /**
     * Handles only this app's DELE_ACTION: leaves delete mode, tells a DeleteStateListener context
     * and rebuilds the cells.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String delAction = mContext.getPackageName() + DELE_ACTION;
            if (delAction.equals(action)) {
                isDeleteState = false;
                if (mContext instanceof DeleteStateListener) {
                    ((DeleteStateListener) mContext).onDeleteStateChanged(false);
                }
                notifyDataSetChanged();
            }

        }
    };

    /**
     * Views shared by the crown, reward, add and activity cells; AppHolder below adds the front,
     * delete, edit and sign views used by app, recommended and private-space cells.
     */
    private static class ItemHolder {
        RelativeLayout root;
        ImageView icon;
        TextView name;
        ImageView hintPoint;
    }

    private static class AddHolder extends ItemHolder {
    }

    private static class SecretHolder extends AppHolder {
    }

    private static class ActivityHolder extends ItemHolder {
        public ImageView sign;
        ImageView gifIcon;
    }

    private static class RewardHolder extends ItemHolder {
    }

    private static class CrownHolder extends ItemHolder {
    }

    private static class AppHolder {
        public RelativeLayout root;
        public ImageView icon;
        public ImageView front;
        public TextView name;
        public ImageView hintPoint;
        public ImageView deleteIcon;
        public ImageView editIcon;
        public ImageView sign;
    }

    private static class RecommendHolder extends AppHolder {
    }

    /**
     * preToList is copied from the model in getView each bind and read by getUseView and its click
     * listener.
     */
    public static class UseHolder extends AppHolder {
        public boolean preToList;
    }

    /**
     * Forces the add animation to finish as successful at once and drops a pending delayed
     * callback; a callback the addApp worker posts after this is still delivered.
     */
    public void stopRecommendAddAnim() {
        Logger.d("AppShortcutGridAdapter", "stopRecommendAddAnim: ");
        mHandler.removeMessages(ANIM_CALLBACK);
        // Sets arg1 and arg2 and the same values in the Bundle that the handler reads, with the
        // package of the last add.
        Message message = mHandler.obtainMessage(ANIM_CALLBACK);
        message.arg1 = 1;
        message.arg2 = mDestroyed && ProcessHelper.isRunning() ? 1 : 0;
        Bundle bundle = new Bundle();
        bundle.putInt("arg1", message.arg1);
        bundle.putInt("arg2", message.arg2);
        bundle.putString("pkg", mAddPkg);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Plays only if an add animation is pending and the last use cell was recorded in getUseView;
     * the remembered view must carry a UseHolder tag.
     */
    public void startNormalAddAnim() {
        Logger.d("AppShortcutGridAdapter", "addAppAnim: ");
        if (mIconAnimation.isNeedAddAnim() && mLastUserView != null) {
            mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
            UseHolder holder = (UseHolder) mLastUserView.getTag();
            mIconAnimation.startAddAnim(mContext, mLastUserView, holder.hintPoint, holder.name, holder.front);
            ActionRefresher.getInstance().start(mContext);
            mLastUserView = null;
        }
    }

    
    /**
     * 关闭动画
     */
    public void stopLaunchAnim() {
        Logger.d("AppShortcutGridAdapter", "stopLaunchAnim: ");
        mHandler.removeMessages(MSG_STOP_LAUNCHING_ANIM);
        mHandler.sendEmptyMessage(MSG_STOP_LAUNCHING_ANIM);
    }

    /**
     * The next bind of the last use cell records it, so startNormalAddAnim can then play on it.
     */
    public void needNormalAddAnim() {
        mIconAnimation.setNeedAddAnim(true);
    }

    /**
     * With delay set and icon path data not yet loaded, it replaces any pending deferred add with
     * this package and retries after 2500 ms; only the latest package survives. Otherwise it
     * starts an install unless one is already running.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void addApp(final Context context, final String pkg, final String app_name, boolean delay) {
        Log.d(TAG, "addApp: " + pkg + " ，" + delay + ", " + mAdding);
        if (delay && !IconPathUtil.isPtLoaded()) {
            mHandler.removeMessages(MSG_DELAY_ADD);
            Message msg = mHandler.obtainMessage(MSG_DELAY_ADD);
            msg.obj = pkg;
            Bundle data = new Bundle();
            data.putString("app_name", app_name);
            msg.setData(data);
            mHandler.sendMessageDelayed(msg, 2500);
            return;
        }

        if (!mAdding) {
            mAdding = true;
            mAddPkg = pkg;
            ActionRefresher.getInstance().start(context);
            
            // State is read on the calling thread before the worker starts; the worker then uses
            // the same SettingsFactory instance to create the config.
            final SettingsFactory settingsFactory = SettingsFactory.getInstance();
            settingsFactory.readState(context);
            final long s = System.currentTimeMillis();
            
            
            // Runs the install off the UI thread holding a screen-bright wake lock. On success it
            // creates the space config, tells ProcessHelper, reloads if needed and updates the apk
            // path for 64-bit apps. The lock is released on both the success and exception paths.
            ThreadUtil.execute(() -> {
                boolean result = false;
                try {
                    PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    if (mWakeLock != null) {
                        mWakeLock.release();
                        mWakeLock = null;
                    }
                    // 添加期间保持屏幕常亮
                    mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "AppShortcutGridAdapter");
                    mWakeLock.acquire();
                    WakeLockHelper.keepAlive(context);
                    AddStatsHelper.setAddType(2);
                    AddStatsHelper.setPackageName(pkg);
                    Map<String, Object> params = new HashMap<>();
                    params.put("package_name", pkg);
                    params.put("add_space", 0);
                    params.put("add_type", 4);
                    EventReporter.reportWithParams(mContext, "add_app", params);
                    // 添加
                    boolean iconPathValid = IconPathResolver.INSTANCE.isValid(mContext, app_name);
                    result = AppInstaller.getInstance().installApp(mContext, 0, pkg, app_name, iconPathValid, true, true, true);
                    if (result) {
                        VirtualSpaceConfig virtualSpaceConfig = settingsFactory.createConfig(pkg, 0, false, app_name);
                        ProcessHelper.getInstance().onAppAdded(context, 0, pkg);
                        if (ProcessHelper.getInstance().needReload(pkg, context)) {
                            ProcessHelper.getInstance().reload(context);
                        }
                        boolean is64 = SettingsFactory.is64Bit(context, pkg);
                        if (is64) {
                            AppInstaller.getInstance().updateApkPath(
                                    context, virtualSpaceConfig.apkPath, pkg);
                        }
                    }
                    if (mWakeLock != null) {
                        mWakeLock.release();
                        mWakeLock = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mWakeLock != null) {
                        mWakeLock.release();
                        mWakeLock = null;
                    }
                }
                // Reports the result to the handler: arg1 1 for success, 2 for failure. If the
                // install took over 1000 ms the message is sent at once, otherwise after 1000 ms,
                // e.g. 300 ms of work ends the animation about 1300 ms after the start.
                mHandler.removeMessages(ANIM_CALLBACK);
                Message m = mHandler.obtainMessage(ANIM_CALLBACK);
                Bundle bundle = new Bundle();
                bundle.putInt("arg1", result ? 1 : 2);
                bundle.putInt("arg2", mDestroyed && ProcessHelper.isRunning() ? 1 : 0);
                bundle.putString("pkg", pkg);
                m.setData(bundle);
                long d = System.currentTimeMillis() - s;
                mHandler.sendMessageDelayed(m, d > 1000 ? 0 : 1000);
                // Cleared only after the callback is queued, so a new addApp can start while the
                // previous ANIM_CALLBACK is still pending.
                mAdding = false;
            });
        }
    }

    /**
     * A click in delete mode only leaves delete mode. Otherwise, unless a drag or animation is
     * running, VIP users go through LockAppActivity to PrivActivity and others see the pay page
     * with source 2; both outcomes report the click.
     */
    private void getSecretView(SecretHolder holder, View convertView) {
        convertView.setOnClickListener(v -> {
            if (isDeleteState) {
                isDeleteState = false;
                if (mContext instanceof DeleteStateListener) {
                    ((DeleteStateListener) mContext).onDeleteStateChanged(false);
                }
                notifyDataSetChanged();
                return;
            }
            if (EditModeState.isDragging() || EditModeState.isAnimating()) {
                ToastUtil.show(mContext, Strings.toast_adv_animation);
            } else {
                if (VipManager.isVip(mContext)) {
                    Intent intent = new Intent(mContext, LockAppActivity.class);
                    intent.putExtra("targetActivity", PrivActivity.class.getName());
                    intent.putExtra("from", 1);
                    mContext.startActivity(intent);
                } else {
                    PrivacyGuide.record(mContext);
                    NewPayActivity.start(mContext, 2);
                }
                StatsReporter.getInstance().newEvent()
                        .setName("点击私密空间")
                        .setPosition(97000)
                        .setEventId(1)
                        .setParams(EventParamsBuilder.getInstance().newParams()
                                .put("VipType", VipManager.getVipType(mContext))
                                .build())
                        .report(mContext);
                EventReporter.report(mContext, "click_privacy_space");
            }
        });
    }

    public void setDataChangeListener(DataChangeListener listener){}

    @Override
    public void uninstallApp(GaltenorAppInfo info) {
        UninstallHelper.uninstall(mContext, this, getAppInfoList(), info);
    }

}
