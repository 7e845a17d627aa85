/*
 * Shows a long-press menu beside an app icon in a grid, offering shortcut creation, position
 * editing, icon and name customization, deletion, repair and update, and sends analytics for each
 * click. show() must run first: it stores the context, item and callback, then inflates and
 * measures the menu. layoutMenu() then places the menu and its arrow from the icon's column and
 * the free space below the icon. Clicks route through onClick() using each row's tag. The two
 * customize paths open full-width dialogs: one confirm button creates a shortcut with a temporary
 * name and icon, and the other saves the edit through AppListManager and refreshes the callback's
 * list 50 ms later on the handler.
 */
package app.shortcut;

import appinfo.AppAdapterCallback;
import appinfo.AppInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galtenor.kxqp.ui.view.RelativeLayoutForDialog;
import com.galtenor.kxqp.util.AppIconLoader;
import com.galtenor.kxqp.util.ActivityGuard2;
import com.galtenor.kxqp.util.DeviceTypeFlags;
import com.galtenor.kxqp.util.JsonBuilder;
import com.galtenor.kxqp.util.PackageInfoUtils;
import com.galtenor.kxqp.util.ProgressDialogManager;
import com.galtenor.kxqp.util.ResourceUtil;
import com.galtenor.kxqp.util.ShortcutPermissionDialog;
import com.galtenor.kxqp.util.ShortcutPermissionUtil;
import com.galtenor.kxqp.util.ThreadPools;
import com.galtenor.kxqp.util.ToastUtil;
import com.galtenor.kxqp.util.AppUpdateChecker;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringResources;
import app.resources.StyleRes;

import app.resource2.StringIds;

import app.applist.AppListManager;
import app.applist.AddAppState;
import applist.ProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.AnalyticsHub;

import com.galtenor.kxqp.ui.InitialData;

import app.init.BiReport;

import display.DensityUtils;

import display.DisplayUtil;

/**
 * One instance can be reused, because show() dismisses the previous menu and overwrites the
 * per-item state before showing again.
 */
public class IconMenuPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Icon view the menu points at; its screen position and height drive layoutMenu().
	 */
	private View anchorView;
	/**
	 * Position of the icon in the grid; only its remainder modulo getFixedValue() is used, to pick
	 * the column.
	 */
	private int iconIndex;
	private Context context;
	private String packageName;

	/**
	 * Top-left screen position computed by layoutMenu() and passed to showAtLocation().
	 */
	private Point offset;
	/**
	 * Display size in pixels, read again on every show() before layoutMenu() runs.
	 */
	private int screenWidth;
	private int screenHeight;

	private AppInfo item;

	/**
	 * Receives list refreshes and delete requests; the delayed refresh helpers set it to null
	 * after use, so later null checks skip their callback work.
	 */
	private AppAdapterCallback callback;
	/**
	 * Created on the first show() with the calling thread's looper, so delayed refreshes and
	 * repair progress updates run on that thread.
	 */
	private Handler handler = null;

	/**
	 * The dialogs are windows separate from this popup, so dismissing the menu in onClick() leaves
	 * them open; each confirm handler dismisses and clears its own dialog.
	 */
	private Dialog customIconDialog;
	private Dialog selfIconDialog;
	/**
	 * Set by bindMenuItems(); selects which rows are visible and the area value that
	 * createClickParams() reports.
	 */
	private boolean isPrivate = false;

	/**
	 * Tags stored on each menu row and read back in onClick() and createClickParams().
	 */
	private final int
			ACTION_CREATE_SHORTCUT = 1, ACTION_MOVE = 2,
			ACTION_CUSTOMIZE = 3, ACTION_DELETE = 4,
			ACTION_REPAIR = 5, ACTION_UPDATE = 6;

	/**
	 * Reloads the app list for the edited app's uid from InitialData, passing -1 as the first
	 * argument, hands it to the callback, notifies it, and then drops the callback reference.
	 */
	private void removeEntryAndRelease(AppInfo directApp) {
		ArrayList<AppInfo> appInfoList = InitialData.getInstance(context).getAppListWithLocal(-1, directApp.getUid());
		callback.setAppList(appInfoList);
		callback.notifyData();
		callback = null;
	}

	/**
	 * Confirm handler of the customize dialog, which saves a new icon path and/or name into the
	 * stored app list instead of creating a shortcut. The chooser's selection is stored under
	 * ppath even when it is null, and gname is stored only when the field is non-empty.
	 */
	private void onSelfIconSure(Button btn, RelativeLayoutForDialog relativeLayout,
								EditText nameEditText, AppInfo appInfo, View v) {
		// Runs before the dialog is dismissed, while the button still has the dialog's window
		// token to hide the keyboard from.
		hideKeyboard(btn);
		if (selfIconDialog != null && selfIconDialog.isShowing()) {
			selfIconDialog.dismiss();
			selfIconDialog = null;
		}

		String localApkPath = relativeLayout.getSelectedType();
		Editable nameEditable = nameEditText.getText();

		// 都没有设置
		if (localApkPath == null && TextUtils.isEmpty(nameEditable)) {
			return;
		}

		Map<String, String> params = new HashMap<>();
		params.put("ppath", localApkPath);
		if (!TextUtils.isEmpty(nameEditable)) {
			params.put("gname", nameEditText.getText().toString());
		}

		AppListManager.getInstance().editDetailAt(appInfo.getGameId(), appInfo.getAppPackageName(), params, appInfo.getUid(), appInfo.isArm64());

		if (callback != null) {
			final AppInfo directApp = appInfo;
			// The refresh is deferred by 50 ms on the handler and runs only if a callback is still
			// held; directApp is captured so the refresh uses this app's uid.
			handler.postDelayed(() -> removeEntryAndRelease(directApp), 50);
		}

		AnalyticsHub.getInstance().newEvent()
				.setTitle("确定").setPageId(93000).setArea(4).setPosition(2).asClick()
				.send(context);
		// This second event records which icon option was chosen, as its index in the chooser
		// layout.
		AnalyticsHub.getInstance().newEvent()
				.setTitle("自定义图标的位置").setPageId(93000).setArea(4).setPosition(1).setContent("" + relativeLayout.getTypeIndex(localApkPath))
				.send(context);
	}

	private void releaseAfterReset(AppInfo directApp) {
		ArrayList<AppInfo> appInfoList = InitialData.getInstance(context).getAppListWithLocal(-1, directApp.getUid());
		callback.setAppList(appInfoList);
		callback.notifyData();
		callback = null;
	}

	/**
	 * Restores the default icon and label. ppath is set to "0" only when a custom icon path
	 * exists, and gname is set to the APK's current label only when it differs from the shown
	 * name. If the label can't be read, an uninstall toast appears and only the icon is reset;
	 * editDetailAt is called even when params ends up empty.
	 */
	private void resetIcon(Button btn, AppInfo appInfo, View v) {
		hideKeyboard(btn);
		if (selfIconDialog != null && selfIconDialog.isShowing()) {
			selfIconDialog.dismiss();
			selfIconDialog = null;
		}

		String iconPathOriginal = appInfo.getIconPathValue();
		Map<String, String> params = new HashMap<>();
		if (!TextUtils.isEmpty(iconPathOriginal)) {
			params.put("ppath", "0");
		}

		String appName = PackageInfoUtils.getApkLabel(context, appInfo.getPath());
		if (TextUtils.isEmpty(appName)) {
			ToastUtil.showResToast(context, StringResources.uninstall);
		} else if (!appName.equals(appInfo.getAppName())) {
			params.put("gname", appName);
		}

		AppListManager.getInstance().editDetailAt(appInfo.getGameId(), appInfo.getAppPackageName(), params, appInfo.getUid(), appInfo.isArm64());

		if (callback != null) {
			final AppInfo directApp = appInfo;
			handler.postDelayed(() -> releaseAfterReset(directApp), 50);
		}

		AnalyticsHub.getInstance().newEvent()
				.setTitle("恢复默认").setPageId(93000).setArea(4).setPosition(4).asClick()
				.send(context);
	}

	/**
	 * Builds and shows the dialog for creating a shortcut with a chosen icon and name. On device
	 * category 1 it shows a toast and closes the menu instead. Because the field is cleared first,
	 * a new dialog is inflated on every call.
	 */
	private void showCustomIconDialog(final AppInfo appInfo) {
		customIconDialog = null;
		if (ShortcutPermissionUtil.getDeviceCategory() == 1) {
			ToastUtil.showResToast(context, StringResources.can_not_add_shortcut);
			dismiss();
			return;
		}
		if (customIconDialog == null) {
			ViewGroup layout = (ViewGroup) ResourceUtil.inflateView(context,
					LayoutRes.lyl_pop_custom_icon_dialog);

			ImageView iconImg = (ImageView) layout.findViewById(IdRes.added_icon_img);
			AppIconLoader.loadIconForApp(context, appInfo, iconImg);

			EditText nameEditText = (EditText) layout.findViewById(IdRes.pop_name_edit);
			// The current name is only a hint, so an empty field means keeping the name;
			// updateItemName() treats an empty string that way.
			nameEditText.setHint(TextUtils.isEmpty(appInfo.getAppName()) ? "" :
					appInfo.getAppName());
			nameEditText.addTextChangedListener(new NameInputWatcher(nameEditText));

			RelativeLayoutForDialog relativeLayout = (RelativeLayoutForDialog)
					layout.findViewById(IdRes.custom_relaLayout);

			final Button sureBtn = (Button) layout.findViewById(IdRes.pop_sure_but);
			sureBtn.setOnClickListener(v -> onCustomIconSure(sureBtn, relativeLayout, nameEditText, appInfo, v));
			layout.setBackgroundColor(Color.TRANSPARENT);
			customIconDialog = new Dialog(context, StyleRes.pop_custom_dialog_theme);
			relativeLayout.setDialog(customIconDialog);

			customIconDialog.setContentView(layout);
			Window dialogWindow = customIconDialog.getWindow();
			if (dialogWindow != null) {
				// The keyboard starts hidden, and the window resizes when the keyboard opens
				// instead of being covered by it.
				dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialogWindow.setGravity(Gravity.CENTER);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				Display d;
				WindowManager windowManager = (WindowManager) layout.getContext().getSystemService(Context.WINDOW_SERVICE);
				if (windowManager != null) {
					d = windowManager.getDefaultDisplay();
					// Stretches the dialog to the full width of the default display; without a
					// window manager, the theme's width stays.
					lp.width = d.getWidth();
				}
				dialogWindow.setAttributes(lp);
			}
		}

		if (!customIconDialog.isShowing()) {
			customIconDialog.show();
		}
	}

	/**
	 * Builds and shows the customize dialog, which edits the stored entry rather than creating a
	 * shortcut and adds a reset button. Unlike showCustomIconDialog it has no icon preview and no
	 * device-category check; the window mode and width are set the same way.
	 */
	private void showSelfIconDialog(AppInfo appInfo) {
		selfIconDialog = null;
		{
			final ViewGroup layout = (ViewGroup) ResourceUtil.inflateView(context,
					LayoutRes.lyl_pop_self_icon_dialog);

			final EditText nameEditText = (EditText) layout.findViewById(IdRes.pop_name_edit);
			nameEditText.setHint(TextUtils.isEmpty(appInfo.getAppName()) ? "" :
					appInfo.getAppName());
			nameEditText.addTextChangedListener(new NameInputWatcher(nameEditText));

			RelativeLayoutForDialog relativeLayout =
					(RelativeLayoutForDialog) layout.findViewById(IdRes.custom_relaLayout);
			final Button sureBtn = (Button) layout.findViewById(IdRes.pop_sure_but);
			sureBtn.setOnClickListener(v -> onSelfIconSure(sureBtn, relativeLayout, nameEditText, appInfo, v));

			final Button resetBtn = (Button) layout.findViewById(IdRes.pop_reset_but);
			resetBtn.setOnClickListener(v -> resetIcon(resetBtn, appInfo, v));

			layout.setBackgroundColor(Color.TRANSPARENT);
			selfIconDialog = new Dialog(context, StyleRes.pop_custom_dialog_theme);
			relativeLayout.setDialog(selfIconDialog);

			selfIconDialog.setContentView(layout);
			Window dialogWindow = selfIconDialog.getWindow();
			if (dialogWindow != null) {
				dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				dialogWindow.setGravity(Gravity.CENTER);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				Display d;
				WindowManager windowManager = (WindowManager) layout.getContext().getSystemService(Context.WINDOW_SERVICE);
				if (windowManager != null) {
					d = windowManager.getDefaultDisplay();
					lp.width = d.getWidth();
				}
				dialogWindow.setAttributes(lp);
			}
		}

		if (!selfIconDialog.isShowing()) {
			selfIconDialog.show();
		}
	}

	/**
	 * Filters the name field as the user types by replacing the text with the output of
	 * stripInvalidChars() and moving the cursor to the end. The setText call re-enters
	 * onTextChanged, but that second pass finds nothing to strip and stops. For example, typing
	 * "My App!" leaves "MyApp".
	 */
	private class NameInputWatcher implements TextWatcher {
		private EditText editText;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String appName = editText.getText().toString();
			String stripped = stripInvalidChars(appName);
			if (!appName.equals(stripped)) {
				editText.setText(stripped);
				editText.setSelection(stripped.length());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		private NameInputWatcher(EditText editText) {
			this.editText = editText;
		}
	}

	/**
	 * Removes every character other than ASCII letters, digits, @, _, . and CJK ideographs from
	 * U+4E00 to U+9FA5, then trims the result; the pattern is compiled again on each call, which
	 * means on each keystroke.
	 */
	private static String stripInvalidChars(String name) {
		String strPattern = "[^a-zA-Z0-9@_.\u4e00-\u9fa5]";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(name);
		return m.replaceAll("").trim();
	}

	/**
	 * Creates a shortcut for item with a temporary name and icon, then puts the old name and icon
	 * path back, so the shared AppInfo keeps its values even when shortcut creation throws (the
	 * exception is swallowed). An empty newName keeps the current name and clears rename, and a
	 * null newIconPath keeps the current icon; the rename flag is not restored.
	 */
	private void updateItemName(String newName, String newIconPath) {
		String oldName = item.getAppName();
		String oldIconPath = item.getIconPathValue();

		try {
			ProcessHelper gameShortcutManager = ProcessHelper.getInstance();
			gameShortcutManager.withContext(context);
			if (item.rename) {
				item.rename = false;
			}
			// 设置了新名字和新图标
			if (!TextUtils.isEmpty(newName)) {
				item.rename = true;
				item.setAppName(newName);
			}
			if (newIconPath != null) {
				item.setIconPath(newIconPath);
			}
			gameShortcutManager.createShortcut(item);
		} catch (Exception ignored) {
		}

		item.setAppName(oldName);
		item.setIconPath(oldIconPath);
	}

	/**
	 * Tags each row with its action and sends every row's clicks to onClick(); it must run after
	 * setContentView because the rows are looked up in the content view.
	 */
	private void bindMenuItems(boolean isPrivate) {
		RelativeLayout iconCreateRL, moveRL, customRL, removeRL, repairRL, updateRL;
		this.isPrivate = isPrivate;
		iconCreateRL = (RelativeLayout) getContentView().findViewById(IdRes.item_pop_icon_relative);
		iconCreateRL.setTag(ACTION_CREATE_SHORTCUT);
		iconCreateRL.setOnClickListener(this);

		moveRL = (RelativeLayout) getContentView().findViewById(IdRes.item_pop_move_relative);
		moveRL.setTag(ACTION_MOVE);
		moveRL.setOnClickListener(this);

		customRL = (RelativeLayout) getContentView().findViewById(IdRes.item_pop_custom_relative);
		customRL.setTag(ACTION_CUSTOMIZE);
		customRL.setOnClickListener(this);

		removeRL = (RelativeLayout) getContentView().findViewById(IdRes.item_pop_delete_relative);
		removeRL.setTag(ACTION_DELETE);
		removeRL.setOnClickListener(this);

		repairRL = (RelativeLayout) getContentView().findViewById(IdRes.item_pop_repair_relative);
		repairRL.setTag(ACTION_REPAIR);
		repairRL.setOnClickListener(this);

		updateRL = (RelativeLayout) getContentView().findViewById(IdRes.rl_item_pop_update);
		updateRL.setTag(ACTION_UPDATE);
		updateRL.setOnClickListener(this);


		if (isPrivate) {
			// 私有空间不显示创建图标、位置编辑、图标定制和修复，只显示删除和更新
			iconCreateRL.setVisibility(View.GONE);
			moveRL.setVisibility(View.GONE);
			customRL.setVisibility(View.GONE);
			repairRL.setVisibility(View.GONE);
		} else {
			// Outside the private space every row except update stays visible.
			updateRL.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view; a null view or context
	 * does nothing.
	 */
	private void hideKeyboard(View editText) {
		if (null != editText && null != context) {
			InputMethodManager imm = (InputMethodManager)
					context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (null != imm) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}

		}
	}

	/**
	 * Computes offset and the arrow's left margin. It needs the content view already measured,
	 * because the menu height comes from getMeasuredHeight(). A column index outside 0 to 3 leaves
	 * offset.x at 0 and the margin at 0.
	 */
	private void layoutMenu() {
		int left = 0;
		int[] loc = new int[2];
		offset = new Point();

		// 获取anchor在屏幕上的位置
		anchorView.getLocationOnScreen(loc);

		ImageView pointUp = (ImageView) getContentView().findViewById(IdRes.pop_title_up);
		ImageView pointDown = (ImageView) getContentView().findViewById(IdRes.pop_title_down);

		// Column of the icon in its row; with RTL it is mirrored as getFixedValue() minus the
		// column, less one more when the grid is not three columns wide.
		int fixedIndex = iconIndex % DeviceTypeFlags.INSTANCE.getFixedValue();
		// The menu width is fixed at 168dp, the same exact width used to measure the content in
		// show().
		int popMenuWidth = DensityUtils.dip2px(context, 168);
		int popMenuHeight = getContentView().getMeasuredHeight();
		// RTL布局和LTR的位置相反
		if (ActivityGuard2.isRtlLocale()) {
			// With a value of 4, iconIndex 6 gives column 2, which mirrors to 4 - 2 - 1 = 1. With
			// 3, columns 0, 1 and 2 mirror to 3, 2 and 1, which is why the three-wide branch also
			// handles index 3.
			fixedIndex = DeviceTypeFlags.INSTANCE.getFixedValue() - fixedIndex
					- (DeviceTypeFlags.INSTANCE.getFixedValue() == 3 ? 0 : 1);
		}

		// left为箭头的左边距
		if (DeviceTypeFlags.INSTANCE.getFixedValue() == 3) {
			if (fixedIndex == 0) {
				// 菜单左边距图标左边12dp
				offset.x = loc[0] + DensityUtils.dip2px(context, 12);
				left = DensityUtils.dip2px(context, 14);
			} else if (fixedIndex == 1) {
				// 菜单左边与图标左边对齐
				offset.x = loc[0];
				left = popMenuWidth / 2 - DensityUtils.dip2px(context, 8);
			} else if (fixedIndex == 2) {
				// 从屏幕右侧开始，间距12
				offset.x = screenWidth - DensityUtils.dip2px(context, 12) - popMenuWidth;
				left = popMenuWidth - DensityUtils.dip2px(context, 30);
			} else if (fixedIndex == 3) {
				// 从屏幕右侧开始，间距12
				offset.x = screenWidth - DensityUtils.dip2px(context, 12) - popMenuWidth;
				left = popMenuWidth - DensityUtils.dip2px(context, 14);
			}
		} else {
			// For columns 0, 2 and 3 the arrow's absolute x works out to screenWidth × (2k + 1) /
			// 8 less 11dp; column 1 puts it screenWidth / 8 less 11dp right of the icon's left
			// edge. Example at a width of 1080 px with a 504 px menu and 11dp as 33 px, column 2:
			// offset.x = 1080 - 270 - 504 = 306, and left = 675 - 306 - 33 = 336.
			if (fixedIndex == 0) {
				// 菜单左边距图标左边12dp
				offset.x = loc[0] + DensityUtils.dip2px(context, 12);
				left = screenWidth / 8 - offset.x - DensityUtils.dip2px(context, 11);
			} else if (fixedIndex == 1) {
				// 菜单左边与图标左边对齐
				offset.x = loc[0];
				left = screenWidth / 8 - DensityUtils.dip2px(context, 11);
			} else if (fixedIndex == 2) {
				// 菜单右边距屏幕右侧四分之一屏宽
				offset.x = screenWidth - screenWidth / 4 - popMenuWidth;
				left = screenWidth * 5 / 8 - offset.x - DensityUtils.dip2px(context, 11);
			} else if (fixedIndex == 3) {
				// 从屏幕右侧开始，间距12
				offset.x = screenWidth - DensityUtils.dip2px(context, 12) - popMenuWidth;
				left = screenWidth * 7 / 8 - offset.x - DensityUtils.dip2px(context, 11);
			}
		}

		// 下方空间足够时显示在图标下方，否则显示在上方
		if (screenHeight - (loc[1] + anchorView.getHeight()) > popMenuHeight) {
			// The menu's top overlaps the icon's bottom by 11dp, and pointDown is shown with the
			// computed margin.
			offset.y = loc[1] + anchorView.getHeight() - DensityUtils.dip2px(context, 11);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointDown.getLayoutParams();
			pointDown.setVisibility(View.VISIBLE);
			pointUp.setVisibility(View.GONE);
			params.leftMargin = left;
			pointDown.setLayoutParams(params);
		} else {
			// In this case the menu's bottom edge sits at the icon's top, and pointUp is shown
			// instead.
			offset.y = loc[1] - popMenuHeight;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointUp.getLayoutParams();
			pointUp.setVisibility(View.VISIBLE);
			pointDown.setVisibility(View.GONE);
			params.leftMargin = left;
			pointUp.setLayoutParams(params);
		}

		setWidth(popMenuWidth);
		// The extra 11dp of height equals the vertical overlap used when the menu sits below the
		// icon.
		setHeight(popMenuHeight + DensityUtils.dip2px(context, 11));
		setAnimationStyle(StyleRes.pop_window_animation);
	}

	/**
	 * Report fields for the menu-shown event; zone carries the app's uid.
	 */
	private Map createEventParams(boolean is_private, AppInfo item) {
		return new HashMap<String, Object>() {{
			put("area", is_private ? "private" : "normal");
			put("package_name", item.getAppPackageName());
			put("clone_name", item.getAppName());
			put("zone", item.getUid());
		}};
	}

	private void showRepairing(ProgressDialogManager progressDialogManager) {
		progressDialogManager.showProgress(context, context.getString(StringIds.reparing));
	}

	private void onRepairFinished(ProgressDialogManager progressDialogManager) {
		progressDialogManager.dismissDialog();
		ToastUtil.showResToast(context, StringIds.repair_success);
	}

	/**
	 * Runs on a pool thread started by onClick(). The progress dialog is shown and dismissed
	 * through the handler, and ProcessHelper.startGame runs in between on the worker thread, so
	 * the success toast is posted after that call returns.
	 */
	private void runRepair(ProgressDialogManager progressDialogManager) {
		handler.post(() -> showRepairing(progressDialogManager));
		ProcessHelper.startGame(context, item);
		handler.post(() -> onRepairFinished(progressDialogManager));
	}

	/**
	 * Same fields as createEventParams plus an icon_name derived from the action tag; an action
	 * outside 1 to 6 reports an empty name. It reads the isPrivate and item fields at the time it
	 * runs.
	 */
	private Map createClickParams(int action) {
		return new HashMap<String, Object>() {{
			put("area", isPrivate ? "private" : "normal");
			put("package_name", item.getAppPackageName());
			put("clone_name", item.getAppName());
			put("zone", item.getUid());
			String icon_name = "";
			switch (action) {
				case ACTION_CREATE_SHORTCUT:
					icon_name = "create shortcut";
					break;
				case ACTION_MOVE:
					icon_name = "move";
					break;
				case ACTION_CUSTOMIZE:
					icon_name = "customize";
					break;
				case ACTION_DELETE:
					icon_name = "delete";
					break;
				case ACTION_REPAIR:
					icon_name = "repair";
					break;
				case ACTION_UPDATE:
					icon_name = "update";
					break;
			}
			put("icon_name", icon_name);
		}};
	}

	/**
	 * Confirm handler of the shortcut dialog. It creates the shortcut through updateItemName(),
	 * sends the reports, and then decides whether to prompt for shortcut permission. An empty name
	 * keeps the app's name, and no selection keeps its icon.
	 */
	private void onCustomIconSure(Button btn, RelativeLayoutForDialog relativeLayout,
								  EditText nameEditText, AppInfo item, View v) {
		hideKeyboard(btn);
		if (customIconDialog != null && customIconDialog.isShowing()) {
			customIconDialog.dismiss();
			customIconDialog = null;
		}

		String localApkPath = relativeLayout.getSelectedType();
		String appName = nameEditText.getText().toString();
		updateItemName(appName, localApkPath);

		AnalyticsHub.getInstance().newEvent()
				.setTitle("确定").setPageId(93000).setArea(2).setPosition(2).asClick()
				.send(context);
		AnalyticsHub.getInstance().newEvent()
				.setTitle("自定义图标的位置").setPageId(93000).setArea(2).setPosition(1).setContent("" + relativeLayout.getTypeIndex(localApkPath))
				.send(context);

		BiReport.report("da_create_shortcut", () -> new HashMap<String, Object>() {{
			put("package_name", item.getAppPackageName());
			put("clone_name", item.getAppName());
			put("zone", item.getUid());
			put("custom_app_name", nameEditText.getText().toString());
		}});

		final SharedPreferences sp = context.getSharedPreferences("permissionSp", Context.MODE_PRIVATE);
		//上次是否勾选了不再提示去检查快捷方式权限设置
		boolean remindCheckPermission = sp.getBoolean("not_remind", false);
		if (remindCheckPermission) {
			return;
		}

		// The source and a JSON holding the package and uid are written before the category check,
		// so they are stored even when the prompt is skipped.
		sp.edit().putString("from", "addIcon").apply();
		String json = JsonBuilder.create().initJson()
				.putString("pkg", item.getAppPackageName())
				.putValue("uid", item.getUid())
				.toJsonString();
		sp.edit().putString("infoJson", json).apply();

		// Category 0 skips the dialog and sets not_remind, so later confirmations return at the
		// earlier check; every other category shows the dialog with mode 1 and the JSON.
		if (ShortcutPermissionUtil.getDeviceCategory() == 0) {
			sp.edit().putBoolean("not_remind", true).apply();
			return;
		}

		ShortcutPermissionDialog.showShortcutPermissionDialog(context, 1, json);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Dispatches on the tag set in bindMenuItems(), parsed through toString(); every action ends
	 * by dismissing the menu and sending a da_click_menu report.
	 */
	@Override
	public void onClick(View v) {
		int action = Integer.valueOf(v.getTag().toString());
		switch (action) {
			case ACTION_CREATE_SHORTCUT:
				showCustomIconDialog(item);
				AnalyticsHub.getInstance().newEvent()
						.setTitle("桌面图标").setPageId(93000).setArea(2).asClick()
						.send(context);
				break;
			case ACTION_MOVE:
				// Puts the app into position-editing mode. When a callback is held, it also
				// broadcasts behavior 1 with the uid, and setPackage limits delivery to this app's
				// own receivers.
				AddAppState.setEditAppId(item.getUid());
				ToastUtil.showResToast(context, StringResources.long_click_icon_hint);

				if (callback != null) {
					Intent intent = new Intent(packageName + ".action.switch.button");
					intent.putExtra("behavior", 1);
					intent.putExtra("uid", item.getUid());
					intent.setPackage(packageName);
					context.sendBroadcast(intent);
				}
				AnalyticsHub.getInstance().newEvent()
						.setTitle("位置编辑").setPageId(93000).setArea(3).asClick()
						.send(context);
				break;
			case ACTION_CUSTOMIZE:
				showSelfIconDialog(item);
				AnalyticsHub.getInstance().newEvent()
						.setTitle("图标定制").setPageId(93000).setArea(4).asClick()
						.send(context);
				break;
			case ACTION_DELETE:
				if (item != null) {
					callback.deleteApp(item);
				}
				AnalyticsHub.getInstance().newEvent()
						.setTitle("删除应用").setPageId(93000).setArea(5).asClick()
						.send(context);
				break;
			case ACTION_REPAIR:
				// Closes the menu before the background repair starts; the progress dialog comes
				// from the shared ProgressDialogManager instance.
				dismiss();
				ProgressDialogManager progressDialogManager = ProgressDialogManager.getInstance();
				ThreadPools.execute(() -> {
					runRepair(progressDialogManager);
				});
				AnalyticsHub.getInstance().newEvent()
						.setTitle("一键修复").setPageId(93000).setArea(6).asClick()
						.send(context);
				break;
			case ACTION_UPDATE:
				ThreadPools.execute(() -> AppUpdateChecker.INSTANCE.checkPackageUpdate(context, item.getUid(), item.getAppPackageName()));
				break;
		}
		dismiss();
		BiReport.report("da_click_menu", () -> createClickParams(action));
	}

	/**
	 * Entry point. The context must be an Activity, because its window's decor view is searched
	 * for full_layout as the popup's parent. It returns silently when anchorView is null or the
	 * layout fails to inflate, by which point the item and callback are already stored. If
	 * full_layout is missing, the menu is laid out but not shown.
	 */
	public void show(Context context, View anchorView, int iconIndex, AppInfo app,
					 AppAdapterCallback callback, boolean isPrivate) {
		// Closes a menu left open by a previous call, since the same instance is reused.
		dismiss();

		this.context = context;
		packageName = this.context.getPackageName();
		item = app;
		this.callback = callback;
		if (null == handler) {
			handler = new Handler();
		}
		View view = ((Activity) this.context).getWindow().getDecorView();
		View parent = view.findViewById(IdRes.full_layout);

		this.anchorView = anchorView;
		if (this.anchorView == null) {
			return;
		}

		this.iconIndex = iconIndex;

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View content = ResourceUtil.inflateView(this.context, LayoutRes.lyl_pop_window);
		if (content == null) {
			return;
		}
		setContentView(content);
		// Rows are bound before measuring, because hiding rows changes the measured height.
		bindMenuItems(isPrivate);

		setOutsideTouchable(false);
		setFocusable(true);

		// The width is exactly 168dp to match layoutMenu(); the height has a large AT_MOST bound,
		// so the measured height is the content's own.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dip2px(context, 168),
				View.MeasureSpec.EXACTLY);
		int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1,
				View.MeasureSpec.AT_MOST);

		getContentView().setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		getContentView().measure(widthSpec, heightSpec);

		// The screen size is read after measuring and before layoutMenu(), which uses both.
		DisplayMetrics display = DisplayUtil.getDisplayMetrics(context);
		this.screenHeight = display.heightPixels;
		this.screenWidth = display.widthPixels;

		layoutMenu();
		if (parent != null) {
			// LEFT | TOP gravity makes offset an absolute position from the top-left of the
			// window.
			showAtLocation(parent, Gravity.LEFT | Gravity.TOP, offset.x, offset.y);
			AnalyticsHub.getInstance().newEvent()
					.setTitle("弹出菜单展示").setPageId(93000).setArea(1).asClick()
					.send(context);
			BiReport.report("da_show_long_press_menu", () -> createEventParams(isPrivate, app));
		}
	}
}
