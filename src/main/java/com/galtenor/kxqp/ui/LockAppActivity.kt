/*
 * A four-digit PIN lock screen that either sets a new PIN or checks the saved one, using the
 * "lock_password" entry in the "lock_app" preferences. With no saved PIN, the user types four
 * digits twice and the matching pair is stored. With a saved PIN, a match sets unlocked. unlock()
 * then either starts a cloned app through verifyAppLock or opens the "targetActivity" component in
 * this package, plays a split animation and finishes. initUi must run before any keypad click,
 * because it fills the lateinit views and lists. While inputLocked is true, clicks are ignored
 * during animations.
 */
package com.galtenor.kxqp.ui

import appinfo.AppInfo
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.galtenor.kxqp.util.ActivityGuard2
import com.galtenor.kxqp.util.AppIconLoader
import com.galtenor.kxqp.util.StartAnimationDialog
import com.galtenor.kxqp.util.ViewInflater
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.StringResources
import hj.DensityUtil
import app.applist.ClonedAppManager
import com.galtenor.kxqp.ui.InitialData
import base.BaseActivity2
import app.init.BiReport
import app.callback.ResultCallback

class LockAppActivity : BaseActivity2() {
	// 0 首次设置密码 1 直接输入密码
	private var lockMode = -1
	// 最终密码
	private lateinit var pwd: StringBuffer
	// 点的图标
	private lateinit var pointLayout: LinearLayout
	// 输入密码的容器
	private lateinit var middleLayout: LinearLayout
	/**
	 * Slid up and down by half the screen height in unlock().
	 */
	private lateinit var topLayout: RelativeLayout
	private lateinit var bottomLayout: RelativeLayout

	private lateinit var context: Context

	// 记录所有点中的数受
	private lateinit var pwdList: ArrayList<Int>

	private lateinit var mTvTitle: TextView
	private lateinit var mIvLockImg: ImageView
	private lateinit var sp: SharedPreferences
	private lateinit var gridView: GridView
	/**
	 * Set to true when an animation starts; the shake and reset animations set it back to false in
	 * their end listeners. Nothing in unlock() or finishWithPassword() clears it, so input stays
	 * blocked until the activity ends.
	 */
	private var inputLocked = false
	/**
	 * Set to true only after a matching PIN in lockMode 1. When unlock() runs while this is false,
	 * as on a back press, it only animates and finishes without launching anything.
	 */
	private var unlocked = false
	private lateinit var mTvHint: TextView
	private lateinit var mForgetText: TextView
	/**
	 * Holds the first four digits typed during setup, so the second entry can be compared with
	 * them.
	 */
	private lateinit var checkPwdList: ArrayList<Int>
	/**
	 * The value 1 picks the private-zone title, icon and analytics event; any other value picks
	 * the security-lock ones.
	 */
	private var from = 0
	/**
	 * True while an asynchronous running check from verifyAppLock is outstanding. unlock() then
	 * skips finish(), and onStop() finishes the activity instead.
	 */
	private var asyncPending = false
	private var isArm64 = false

	/**
	 * Returns false if either value is null or "". For example, ("1234","1234") gives true and
	 * (null,null) gives false, so an empty input can never match.
	 */
	private fun equalsNonEmpty(
        txt1: String?,
        txt2: String?
    ): Boolean {
		return !TextUtils.isEmpty(txt1) && !TextUtils.isEmpty(txt2) && txt1 == txt2
	}

	/**
	 * Back is routed to unlock(). When unlocked is false, this only plays the exit animation and
	 * finishes.
	 */
	private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			unlock()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutRes.activity_lock)
		context = this
		from = intent.getIntExtra("from", 0)
		mTvTitle = findViewById(IdRes.tv_title)
		var argPath: String? = null
		val bundle = intent.extras
		if (bundle != null) {
			argPath = bundle.getString("path")
			isArm64 = bundle.getBoolean("arm64")
		}
		if (argPath != null) {
			mTvTitle.visibility = View.INVISIBLE
		} else {
			if (from == 1) {
				mTvTitle.setText(StringResources.priv_sz)
			} else {
				mTvTitle.setText(StringResources.security_lock)
			}
		}
		mIvLockImg = findViewById<ImageView>(IdRes.iv_lock_app_img)
		"onCreate: path = $argPath"
		if (argPath != null) {
			var iconPath: String? = null
			var packageName: String? = null
			if (bundle != null) {
				iconPath = bundle.getString("iconPath")
				packageName = bundle.getString("packageName")
			}
			"onCreate: iconPath = $iconPath packageName = $packageName"
			AppIconLoader.loadIconByPath(context, packageName, iconPath, mIvLockImg)
		} else {
			if (from == 1) {
				mIvLockImg.setImageResource(DrawableRes.icn_sz)
			} else {
				mIvLockImg.setImageResource(DrawableRes.lock_lock)
			}
		}
		// initUi reads this preference to choose lockMode, so it must be assigned before initUi()
		// runs.
		sp = getSharedPreferences("lock_app", Context.MODE_PRIVATE)
		mForgetText = findViewById<TextView>(IdRes.forget_text)
		initUi()
		onBackPressedDispatcher.addCallback(backCallback)
		val event = if (from == 1) "da_private_zone_password" else "da_lock_password"
		// The lambda reads the PIN that is stored at the moment the event is reported.
		BiReport.trackEventWithParams(event) {
			mapOf("is_set_password" to if (sp.getString("lock_password", null).isNullOrEmpty()) "yes" else "no")
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		unlocked = false
		// Unregisters the back callback from the dispatcher when the activity is destroyed.
		backCallback.remove()
	}

	/**
	 * Reapplies the title and icon from the new intent, then rebuilds the state through initUi().
	 * Any digits typed so far and any first setup entry are discarded.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		setIntent(intent)
		// Reads "from" from getIntent(), which now holds the new intent, as do path and icon.
		from = getIntent().getIntExtra("from", 0)
		var argPath: String? = null
		val bundle = intent.extras
		if (bundle != null) {
			argPath = bundle.getString("path")
			isArm64 = bundle.getBoolean("arm64")
		}
		if (argPath != null) {
			mTvTitle.visibility = View.INVISIBLE
		} else {
			if (from == 1) {
				mTvTitle.setText(StringResources.priv_sz)
			} else {
				mTvTitle.setText(StringResources.security_lock)
			}
		}
		if (argPath != null) {
			var iconPath: String? = null
			var packageName: String? = null
			if (bundle != null) {
				iconPath = bundle.getString("iconPath")
				packageName = bundle.getString("packageName")
			}
			AppIconLoader.loadIconByPath(context, packageName, iconPath, mIvLockImg)
		} else {
			if (from == 1) {
				mIvLockImg.setImageResource(DrawableRes.icn_sz)
			} else {
				mIvLockImg.setImageResource(DrawableRes.lock_lock)
			}
		}
		initUi()
	}

	/**
	 * Dismisses the start dialog shown by verifyAppLock. The activity finishes here if it was
	 * opened from a shortcut or if an app launch is still pending.
	 */
	override fun onStop() {
		super.onStop()
		StartAnimationDialog.getInstance().dismiss()
		if (intent.getBooleanExtra("fromShortCut", false) || asyncPending) {
			if (!isFinishing) {
				finish()
			}
		}
	}

	override fun onClick(v: View) {
	}

	@SuppressLint("ObjectAnimatorBinding")
	private fun unlock() {
		if (unlocked) {
			val bundle = intent.extras
			if (bundle != null) {
				val path = bundle.getString("path")
				val packageName = bundle.getString("packageName")
				val uid = bundle.getInt("uid")
				val targetActivity = bundle.getString("targetActivity")
				if (path != null) {
					// A null AppInfo makes verifyAppLock return without calling back, so no app is
					// started.
					verifyAppLock(InitialData.getInstance(context).findAppByPackage(uid, packageName, isArm64)) {
						ClonedAppManager.getInstance().startAppByPath(context, path, packageName, uid)
					}
				} else if (targetActivity != null) {
					try {
						val intent = Intent()
						val pn = context.packageName
						intent.setComponent(ComponentName(pn, targetActivity))
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						context.startActivity(intent)
					} catch (_: Exception) {
					}

				}
			}
		}
		// No listener clears this flag, so the keypad stays blocked for the rest of the activity's
		// life.
		inputLocked = true
		// The top panel moves up by half the screen height, the bottom panel moves down by the
		// same amount and the middle fades out. All three run together for 550 ms.
		val animator = ObjectAnimator
			.ofFloat(
				topLayout,
				"translationY",
				0.0f,
				(-getScreenDimension(1) / 2).toFloat()
			)
		animator.duration = 550
		val animator2 = ObjectAnimator
			.ofFloat(
				bottomLayout,
				"translationY",
				0.0f,
				(getScreenDimension(1) / 2).toFloat()
			)
		animator2.duration = 550
		val animator3 = ObjectAnimator
			.ofFloat(
				middleLayout,
				"alpha",
				1.0f,
				0.0f
			)
		animator3.duration = 550
		val animator4 = AnimatorSet()
		animator4.play(animator)
			.with(animator2)
			.with(animator3)
		animator4.start()
		if (!asyncPending) finish()
	}

	@SuppressLint("ObjectAnimatorBinding")
	private fun shakeMiddleLayout() {
		inputLocked = true
		resetPointsError()
		val animator = ObjectAnimator.ofFloat(middleLayout, "translationX", 0.0f, -14f).apply {
			duration = 80
		}
		val animator2 = ObjectAnimator.ofFloat(middleLayout, "translationX", -14f, 10f).apply {
			duration = 80
		}
		val animator3 = ObjectAnimator.ofFloat(middleLayout, "translationX", 10f, -14f).apply {
			duration = 80
		}
		val animator4 = ObjectAnimator.ofFloat(middleLayout, "translationX", -14f, 0f).apply {
			duration = 80
		}
		val set = AnimatorSet()
		set.play(animator2).after(animator)
		set.play(animator3).after(animator2)
		set.play(animator4).after(animator3)
		set.start()
		set.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				pwdList.clear()
				refreshPointIndicators()
				inputLocked = false
			}
		})
	}

	private fun resetPointsError() {
		// Only the dots for digits already typed are marked; after four digits, that is all four.
		val size = pwdList.size
		for (i in 0 until size) {
			pointLayout.getChildAt(i)
				.setBackgroundResource(DrawableRes.little_circle_error)
		}
	}

	/**
	 * A flag of 0 returns the width in pixels; any other value returns the height.
	 */
	private fun getScreenDimension(flag: Int): Int {
		val dm = resources.displayMetrics
		val width = dm.widthPixels
		val heigth = dm.heightPixels
		return if (flag == 0) {
			width
		} else{
			heigth
		}
	}

	/**
	 * Twelve cells: positions 0 to 8 show 1 to 9. Position 9 is blank with no background, position
	 * 10 shows 0 and position 11 shows the back icon. A new view is inflated on every call.
	 */
	private fun setupKeypadAdapter() {
		gridView.adapter = object : BaseAdapter() {
			override fun getItem(position: Int): Any = ""
			override fun getItemId(position: Int): Long = 0
			override fun getCount(): Int = 12
			override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
				val view = ViewInflater.getLayout(context, LayoutRes.pwd_item)
				val tv = view.findViewById<TextView>(IdRes.locker_pwd_number_fg)
				tv.setTextSize(28f)
				val iv = view.findViewById<ImageView>(IdRes.locker_pwd_number_bg)
				if (position != 9) {
					iv.setBackgroundResource(DrawableRes.lock_bg_name)
				}
				if (position < 9) tv.text = (position + 1).toString()
				if (position == 9) tv.text = ""
				if (position == 10) tv.text = "0"
				if (position == 11) {
					tv.text = ""
					val drawable =
						DensityUtil.getDrawable(DrawableRes.lock_back, context)
					drawable?.let {
						it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
						tv.setCompoundDrawables(it, null, null, null)
					}
				}
				return view
			}
		}
	}

	/**
	 * Resets the mode and clears the digit lists and the buffer. Both onCreate and onNewIntent
	 * call it.
	 */
	private fun initUi() {
		val password = sp
			.getString("lock_password", null)

		if (password.isNullOrEmpty()) {
			lockMode = 0
		} else {
			lockMode = 1
			// Only unlock mode underlines the forget text.
			mForgetText.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
			mForgetText.paint.isAntiAlias = true
		}
		pwdList = ArrayList()
		checkPwdList = ArrayList()
		pwd = StringBuffer()

		gridView = findViewById<GridView>(IdRes.gridview_num)

		topLayout = findViewById<RelativeLayout>(IdRes.top_layout)
		bottomLayout = findViewById<RelativeLayout>(IdRes.bottom_layout)
		middleLayout = findViewById<LinearLayout>(IdRes.middle_layout)
		findViewById<View>(IdRes.rl_title_root).setBackgroundColor(0)
		findViewById<View>(IdRes.iv_back).setOnClickListener { finish() }

		updateHintText()
		setupKeypadAdapter()

		pointLayout = findViewById<LinearLayout>(IdRes.point_layout)
		buildPointIndicators()

		setupKeypadClick()
		onPostInit()
	}

	/**
	 * A cell position maps to a digit. For example, position 4 gives 5 and position 10 gives 0.
	 * Positions 9 and 11 add nothing.
	 */
	private fun setupKeypadClick() {
		gridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
			if (inputLocked) return@OnItemClickListener
			if (position < 9 || position == 10) {
				if (position < 9) {
					pwdList.add(pwdList.size, position + 1)
				} else {
					pwdList.add(pwdList.size, 0)
				}
				// A fifth digit is added and then removed right away, so the list never holds more
				// than four.
				if (pwdList.size > 4) {
					pwdList.removeAt(pwdList.size - 1)
					return@OnItemClickListener
				}
				resetIndicators()
				if (pwdList.size == 4) {
					pwd.delete(0, pwd.length)
					for (i in pwdList) {
						pwd.append("$i")
					}
					if (lockMode == 0) {
						// First pass of setup: the four digits are copied into checkPwdList and
						// pwdList is emptied. Because pwdList is then not at size 4, the "enter
						// again" hint is shown. On the second pass, checkPwdList is full, so the
						// two entries are compared.
						if (checkPwdList.size != 4) {
							var index = 0
							for (i in pwdList) {
								checkPwdList.add(index++, i)
							}
							pwdList.clear()
						}
						if (pwdList.size != 4) {
							val hint = resources.getString(StringResources.setting_pwd_two)
							animateErrorAndReset(hint)
						} else {
							val checkPwd = pwdListToString(checkPwdList)
							val inputPwd = pwdListToString(pwdList)
							if (equalsNonEmpty(checkPwd, inputPwd)) {
								finishWithPassword(pwdListToString(pwdList))
							} else {
								checkPwdList.clear()
								val hint = resources.getString(StringResources.setting_error)
								animateErrorAndReset(hint)
							}
						}
					} else if (lockMode == 1) {
						// The "" default combined with equalsNonEmpty means a missing saved PIN
						// never matches.
						val savedPwd = sp
							.getString("lock_password", "")
						val inputPwd = pwdListToString(pwdList)
						if (equalsNonEmpty(savedPwd, inputPwd)) {
							unlocked = true
							unlock()
						} else {
							shakeMiddleLayout()
						}
					}
				}
			}
			// Backspace removes the last digit and redraws the dots. Every branch does the same
			// thing.
			if (position == 11) {
				if (lockMode == 0) {
					if (checkPwdList.size != 4) {
						removeLastDigit(pwdList)
						resetIndicators()
					} else {
						removeLastDigit(pwdList)
						resetIndicators()
					}
				} else {
					removeLastDigit(pwdList)
					resetIndicators()
				}
			}
		}
	}

	private fun onPostInit() {
		// no-op
	}

	/**
	 * Builds four dots, starting all of them from the same select drawable and disabled. Dots 1 to
	 * 3 get a 36 px leading margin. resetIndicators enables one dot per typed digit.
	 */
	private fun buildPointIndicators() {
		pointLayout.removeAllViews()
		for (pt in 0..3) {
			val iv = ImageView(this).apply {
				val lp = LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
				if (pt == 0) {
					lp.setMargins(0, 0, 0, 0)
				} else {
					lp.setMargins(36, 0, 0, 0)
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						lp.marginStart = 36
					}
				}
				layoutParams = lp
				setBackgroundResource(DrawableRes.little_circle_select)
				isEnabled = false
			}
			pointLayout.addView(iv)
		}
	}

	private fun updateHintText() {
		mTvHint = findViewById<TextView>(IdRes.textview_hint)
		// Unlock mode shows no hint; setup mode asks for a PIN.
		if (lockMode == 1) {
			mTvHint.setText("")
		} else {
			mTvHint.setText(StringResources.setting_pwd)
		}
	}

	/**
	 * Stores a non-empty PIN and opens "targetActivity" if that extra is present, ignoring any
	 * launch failure. It finishes in every case.
	 */
	private fun finishWithPassword(translateList: String?) {
		inputLocked = true
		if (!TextUtils.isEmpty(translateList)) {
			sp.edit()
				.putString("lock_password", translateList)
				.apply()
		}
		val b = intent.extras
		if (b != null) {
			val aName = b.getString("targetActivity", null)
			if (aName != null) {
				try {
					val intent = Intent()
					val pn = packageName
					intent.setComponent(ComponentName(pn, aName))
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					startActivity(intent)
				} catch (_: Exception) {
				}

			}
		}
		finish()
	}

	private fun removeLastDigit(list: ArrayList<Int>?) {
		// A null or empty list is left unchanged, so pressing backspace with no digits does
		// nothing.
		if (list != null && !list.isEmpty()) {
			list.removeAt(list.size - 1)
		}
	}

	private fun refreshPointIndicators() {
		// Assumes that buildPointIndicators has already added four children; getChildAt would
		// return null otherwise.
		for (index in 0..3) {
			pointLayout.getChildAt(index)
				.setBackgroundResource(DrawableRes.little_circle_select)
			pointLayout.getChildAt(index)
				.isEnabled = false
		}
	}

	/**
	 * For example, with two digits typed, dots 0 and 1 are enabled and dots 2 and 3 are not.
	 */
	private fun resetIndicators() {
		refreshPointIndicators()
		val size = pwdList.size
		for (i in 0 until size) {
			pointLayout.getChildAt(i)
				.isEnabled = true
		}
	}

	/**
	 * Slides the input row off to the left by one screen width over 500 ms. When the slide ends,
	 * resetWithHint shows the given hint.
	 */
	private fun animateErrorAndReset(b: String) {
		inputLocked = true
		pwd.delete(0, pwd.length)
		for (i in pwdList) {
			pwd.append("$i")
		}
		val animator = ObjectAnimator.ofFloat(
			middleLayout,
			"translationX",
			0f,
			-getScreenDimension(0).toFloat()
		).apply {
			interpolator = AccelerateInterpolator(3f)
			duration = 500
		}
		animator.start()
		animator.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				super.onAnimationEnd(animation)
				resetWithHint(b)
			}
		})
	}

	/**
	 * Clears and reuses the shared pwd buffer, so the previous contents are lost. It returns null
	 * for a null or empty list. For example, [0,7,3,9] becomes "0739", keeping the leading zero.
	 * The returned String is a separate copy, so checkPwd stays unchanged when the next call
	 * reuses the buffer.
	 */
	private fun pwdListToString(txt1: MutableList<Int>?): String? {
		pwd.delete(0, pwd.length)
		if (txt1 == null || txt1.isEmpty()) {
			return null
		}
		for (i in txt1) {
			pwd.append("$i")
		}
		return pwd.toString()
	}

	@SuppressLint("ObjectAnimatorBinding")
	private fun resetWithHint(txtHint: String?) {
		val hintIsBlank = TextUtils.isEmpty(txtHint)
		if (!hintIsBlank) {
			mTvHint.setText(txtHint)
		}
		refreshPointIndicators()
		pwdList.clear()
		val animator = ObjectAnimator.ofFloat(
			middleLayout,
			"translationX",
			getScreenDimension(0).toFloat(),
			0f
		).apply {
			interpolator = AccelerateInterpolator(3f)
			duration = 500
		}
		animator.start()
		animator.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				inputLocked = false
			}
		})
	}

	/**
	 * On arm64, the callback runs at once and nothing is left pending. Otherwise, a check of
	 * whether the app is running is started. If the result is false, the start animation dialog is
	 * shown, and the callback runs in both cases.
	 */
	private fun verifyAppLock(
        appInfo: AppInfo?,
        callback: ResultCallback<Void>
    ) {
		if (appInfo == null) return
		if (!isArm64) {
			ClonedAppManager.getInstance().isAppRunningAsync(appInfo.getAppPackageName(),
				appInfo.getUid()) {
				if (it != null && !it) {
					StartAnimationDialog.getInstance().setAppInfo(appInfo).setAnimated(true).setCancelable(false).show(context)
				}
				callback.onResult(null)
			}
			// Set after the asynchronous request has been issued, so unlock(), which runs next,
			// will not finish the activity.
			asyncPending = true
		} else {
			asyncPending = false
			callback.onResult(null)
		}
	}

    companion object
}
