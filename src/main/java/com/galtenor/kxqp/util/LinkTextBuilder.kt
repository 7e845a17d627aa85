/*
 * Turns an HTML string into styled text whose links open inside the app's WebViewActivity. Color,
 * underline, bold and a click callback are held by the builder, set through the constructor or the
 * chained setters. build swaps every URLSpan parsed from the HTML for a LinkSpan. Each LinkSpan
 * keeps a reference to the builder and reads its fields only when drawn or clicked, so a setter
 * called after build still affects spans already built.
 */
package com.galtenor.kxqp.util

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.galtenor.kxqp.ui.WebViewActivity

/**
 * 超链接转为以下格式：
 * <a href="http://www.baidu.com" target="_blank">超链接1</a>
 * 再用{LinkTextBuilder}进行转换
 */
class LinkTextBuilder(
    private val html: String,
    private var color: Int = 0,
    private var underLine: Boolean = false,
    private var bold: Boolean = false,
    private var clickCallback: (url: String) -> Unit = {}
) {

    // Gives color 0, no underline, no bold and a click callback that does nothing.
    constructor(html: String) : this(html, 0, false, false)

    // Replaces the default URL handling of a parsed link: it opens the page in the app and then
    // notifies the builder's callback.
    class LinkSpan(private val span: URLSpan, private val context: Context, private val outer: LinkTextBuilder) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val url = span.url
            // The page is opened with the URL passed through ToponHelper.wrapUrl, but the callback
            // below receives the URL as written in the HTML.
            WebViewActivity.start(context, WebLoadParams.create(ToponHelper.wrapUrl(url)))
            outer.clickCallback(url)
        }

        // The superclass is not called, so ClickableSpan's default link color and underline are
        // not applied; a color of 0 and false flags leave the paint as it was handed in.
        override fun updateDrawState(ds: TextPaint) {
            if (outer.color != 0) {
                ds.setColor(outer.color)
            }
            if (outer.bold) {
                ds.isFakeBoldText = true
            }
            if (outer.underLine) {
                ds.isUnderlineText = true
            }
        }
    }

    fun setBold(bold: Boolean): LinkTextBuilder{
        this.bold = bold
        return this
    }

    // Html.fromHtml parses the markup once per call, and a new SpannableStringBuilder is returned
    // each time, so the html string itself is never changed.
    fun build(context: Context): CharSequence {
        val str = Html.fromHtml(html)
        return SpannableStringBuilder(str).also {
            // The parsed text and the builder have the same length, so this range covers every
            // link.
            val spans = it.getSpans(0, str.length, URLSpan::class.java)
            for (span in spans) {
                val linkSpan = LinkSpan(span, context, this)
                // The LinkSpan takes the old span's start, end and flags before the URLSpan is
                // removed, so only LinkSpan reacts to clicks on that text.
                it.setSpan( linkSpan, it.getSpanStart(span), it.getSpanEnd(span), it.getSpanFlags(span))
                it.removeSpan(span)
            }
        }
    }

    fun setClickCallback(clickCallback: (url: String) -> Unit): LinkTextBuilder {
        this.clickCallback = clickCallback
        return this
    }

    fun setColor(color: Int): LinkTextBuilder {
        this.color = color
        return this
    }

    fun setUnderLine(underLine: Boolean): LinkTextBuilder {
        this.underLine = underLine
        return this
    }
}
