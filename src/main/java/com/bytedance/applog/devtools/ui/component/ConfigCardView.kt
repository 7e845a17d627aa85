/*
 * A collapsible card: tapping the header shows or hides the divider and content area and turns the
 * arrow between 0 and 90 degrees. addView and removeAllViews are overridden to act on the content
 * area, which holds a placeholder until the first real child arrives. The copy button copies
 * whatever the TextProvider returns. An optional LiveData observer is registered with
 * observeForever only while the card is attached to a window.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.bytedance.applog.devtools.AppLogUtils
import com.bytedance.applog.devtools.AppResources

class ConfigCardView<T>(
  context: Context, attrs: AttributeSet?
) :
  FrameLayout(context, attrs) {
  private val titleView: TextView
  private val copyButton: ImageView
  private val divider: View
  private val headerLayout: LinearLayout
  private val contentLayout: LinearLayout
  private val arrow: ImageView
  private var contentAdded = false

  private var listener: TextProvider? = null
  private var liveData: LiveData<T>? = null
  private var observer: Observer<T>? = null
  private var title: String = ""

  /**
   * init runs first with null attrs, so the title is set afterwards and overrides the empty
   * default.
   */
  constructor(context: Context, title: String) : this(context, null) {
    this.title = title
    titleView.text = title
  }

  init {
    inflate(context, AppResources.layout.applog_devtools_config_card, this)
    titleView = findViewById(AppResources.id.title)
    copyButton = findViewById(AppResources.id.copy_btn)
    divider = findViewById(AppResources.id.divider)
    headerLayout = findViewById(AppResources.id.l_title)
    arrow = findViewById(AppResources.id.arrow)
    if (attrs != null) {
      context.obtainStyledAttributes(
        attrs, AppResources.styleable.AppLogDevTools
      ).apply {
        getString(AppResources.styleable.AppLogDevTools_applog_devtools_title)?.let {
          titleView.text = it
        } ?: run {
          titleView.text = ""
        }
        recycle()
      }
    }
    // This must be assigned before resetContent runs below, because resetContent and the
    // overridden removeAllViews both use contentLayout.
    contentLayout = findViewById(AppResources.id.content)
    headerLayout.setOnClickListener {
      if (contentLayout.visibility == View.VISIBLE) {
        collapse()
      } else {
        expand()
      }
    }
    copyButton.setOnClickListener {
      // A null provider, null text or empty text copies nothing and shows no toast.
      listener?.getText()?.let { text ->
        if (text.isNotEmpty()) {
          AppLogUtils.copyAndToast(context, text, "内容已复制~")
        }
      }
    }
    resetContent()
  }

  /**
   * Goes through the overridden addView, so the item lands in the content area and removes the
   * placeholder if it is the first.
   */
  internal fun addInfoItem(name: String): ConfigInfoItemView {
    val infoItem = ConfigInfoItemView(context, name)
    addView(infoItem)
    return infoItem
  }

  // Shows a placeholder until the first real item is added
  fun resetContent() {
    // Clearing the flag makes the next addView remove this placeholder before adding its child.
    contentAdded = false
    removeAllViews()
    contentLayout.addView(PlaceholderView(context))
  }

  /**
   * This only stores the pair. Observing starts in the next onAttachedToWindow, so binding a card
   * that is already attached has no effect until it is attached again.
   */
  fun bindLiveData(liveData: LiveData<T>?, observer: Observer<T>) {
    this.liveData = liveData
    this.observer = observer
  }

  // The first added item replaces the placeholder
  override fun addView(child: View) {
    // Example: after reset the content holds only the placeholder and the flag is false. The first
    // addView clears it and sets the flag, and a second addView just appends.
    if (!contentAdded) {
      removeAllViews()
      contentAdded = true
    }
    contentLayout.addView(child)
  }

  fun collapse() {
    divider.visibility = View.GONE
    contentLayout.visibility = View.GONE
    arrow.animate().rotation(0f)
  }

  fun expand() {
    divider.visibility = View.VISIBLE
    contentLayout.visibility = View.VISIBLE
    arrow.animate().rotation(90f)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // observeForever ignores lifecycles, so the matching removeObserver on detach is what stops
    // updates.
    observer?.let { observer ->
      liveData?.observeForever(observer)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    observer?.let { observer ->
      liveData?.removeObserver(observer)
    }
  }

  /**
   * Clearing the card removes only the content; the header, divider and arrow stay.
   */
  override fun removeAllViews() {
    contentLayout.removeAllViews()
  }

  /**
   * Setting a provider is what makes the copy button visible.
   */
  fun setListener(listener: TextProvider) {
    this.listener = listener
    copyButton.visibility = View.VISIBLE
  }
}
