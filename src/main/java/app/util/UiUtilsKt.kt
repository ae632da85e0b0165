/*
 * Top-level extension helpers for Android screens: they set status bar colour and icon contrast,
 * restyle TextView text with spans, show and hide the soft keyboard, format counts, read device
 * info, and open links or share text through system intents. The functions are independent except
 * that setLightStatusBar calls setStatusBarColor and getDeviceName uses the private toTitleCase
 * helper. Two file-level variables act as process-wide caches that every caller shares.
 * ellipsizeWithLinks only acts on a TextView that has already been laid out, and the keyboard
 * helpers post their work to run 150 ms after the call.
 */
package app.util

import typeface.CustomTypefaceSpan
import typeface.FontLoader
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.brirodex.app.R
import java.text.NumberFormat
import java.util.Locale

/**
 * color is a colour resource id that ContextCompat resolves to a colour value. The window must
 * draw system bar backgrounds, and translucent status must be cleared, before statusBarColor has a
 * visible effect.
 */
fun Activity.setStatusBarColor(color: Int) {
    val window: Window = this.window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = ContextCompat.getColor(this, color)
}

/**
 * Zero means not measured yet; getScreenWidth fills it on first use and reuses it from any Context
 * afterwards.
 */
private var cachedScreenWidth = 0

private var cachedDeviceId: String  = ""

/**
 * Light mode pairs a white bar with dark icons; otherwise the primary colour is shown with light
 * icons.
 */
fun Activity.setLightStatusBar(light: Boolean = true) {
    val bgColor = if (light) R.color.white else R.color.color_primary
    val textColor = if (light) APPEARANCE_LIGHT_STATUS_BARS else 0 //APPEARANCE_LIGHT_STATUS_BARS = 8
    val window = this.window
    setStatusBarColor(bgColor)
    if (Build.VERSION.SDK_INT >= 30) {
        // The mask limits the change to the light-status-bar bit, so passing 0 clears it and
        // leaves other appearance flags alone.
        window.insetsController?.setSystemBarsAppearance(textColor,APPEARANCE_LIGHT_STATUS_BARS)
    } else {
        ViewCompat.getWindowInsetsController(window.decorView)?.isAppearanceLightStatusBars = light
    }
}

/**
 * Cuts the text after [maxLines] lines and appends an ellipsis coloured like the
 * link or mention it falls on.
 */
fun TextView.ellipsizeWithLinks(
    maxLines: Int,
    linkPositions: List<Pair<Int, Int>>,
    indices: List<Int>?,
    mentionTexts: List<String>?
) {
    // Keeps the spans when the text is a SpannableString, so the truncated part keeps its link and
    // mention styling.
    val text = this.text.let { it as? SpannableString ?: this.text }

    // lineCount is 0 before the view has a layout, so calling this before layout leaves the text
    // unchanged.
    if (lineCount > maxLines) {
        val endIndex = layout.getLineEnd(maxLines - 1)

        // Two characters are dropped before the end of the last allowed line to make room for the
        // ellipsis. For example, a line end of 120 keeps characters 0 to 117, and the ellipsis is
        // placed at position 118.
        val endOffset = endIndex - 2
        val newString = text.subSequence(0, endOffset)
        val ellipsisSpan = SpannableString("…")

        val ellipsisPosition = layout.getLineEnd(maxLines - 1) - 2

        // Link ranges are checked inclusively at both ends.
        val isOnUrl = linkPositions.any { ellipsisPosition in it.first..it.second }
        val isMention = indices.let {
            var innerVal: Boolean = false
            // mentionTexts is indexed in parallel with indices, so it needs at least as many
            // entries. Mentions are only tested when the cut is not on a URL, so the URL colour
            // takes priority.
            if(it != null && mentionTexts != null && !isOnUrl) {
                it.forEachIndexed { index, it ->
                    if (ellipsisPosition in it..it + mentionTexts[index].length) {
                        innerVal = true
                    }
                }
            }
            innerVal
        }

        val ellipsisColor =  if(isOnUrl) R.color.color_primary
            else if(isMention) R.color.color_blue_0A99D6
            else R.color.color_black_09090A

        ellipsisSpan.setSpan(
            ForegroundColorSpan(this.resources.getColor(ellipsisColor)),
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // concat returns styled text when any part carries spans, so the earlier styling survives.
        this.text = TextUtils.concat(newString, ellipsisSpan)
    }
}

/**
 * Thresholds are strict: 1500 gives "1.5K" and 2345678 gives "2.3M". The replace turns a comma
 * decimal separator, produced by locales that use one, into a dot.
 */
fun formatCompactCount(count: Int): String {
    return when {
        count > 1_000_000 -> "%.1fM".format(count / 1_000_000f)
            .replace(",", ".")
        count > 1_000 -> "%.1fK".format(count / 1_000f)
            .replace(",", ".")
        else -> count.toString()
    }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // The prefix check is case-sensitive. A model "Pixel 7" from manufacturer "Google" gives
    // "Google Pixel 7".
    return if (model.startsWith(manufacturer)) {
        model.toTitleCase()
    } else {
        manufacturer.toTitleCase() + " " + model
    }
}

@SuppressLint("HardwareIds")
fun Context.getDeviceId() : String {
    // A non-empty cached value wins; otherwise the ANDROID_ID setting is read on each call.
    if(cachedDeviceId.isNotEmpty()) {
        return cachedDeviceId
    } else {
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
}

fun Int.formatNumber(): String {
    // Locale.US fixes comma grouping regardless of device locale: 1234567 becomes "1,234,567".
    val numberFormat = NumberFormat.getNumberInstance(Locale.US)
    return numberFormat.format(this)
}

fun Context.getScreenWidth(): Int {
    if (cachedScreenWidth == 0) {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        wm.defaultDisplay.getSize(size)
        cachedScreenWidth = size.x
    }
    return cachedScreenWidth
}

fun Activity.hideKeyboard() {
    // With nothing focused there is no window token, so the function returns without doing
    // anything.
    val view: View = this.currentFocus ?: return
    val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideSoftKeyboard(v: View?) {
    // The Handler runs the work on the calling thread's looper after 150 ms; a null view makes the
    // posted work do nothing.
    val handler = Handler()
    handler.postDelayed({ hideKeyboardNow(v,this) }, 150)
}

private fun hideKeyboardNow(v: View?, activity: Activity) {
    v?.let {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

/**
 * Each entry of texts is highlighted only at its first match found at or after positions[index],
 * or from 0 when positions is null. text1, when given, replaces the view's current text as the
 * source.
 */
fun TextView.highlightTexts(
    texts: List<String>,
    color: Int = R.color.color_primary,
    underLine: Boolean = false,
    fontName: String = "Lato-Bold",
    clickable: Boolean = false,
    ignoreCase : Boolean = false,
    positions : List<Int>? = null,
    singleClick : Boolean = false,
    text1: String? = null,
    onHighlightedTextClick: ((Int)-> Unit)? = null
) {
    var toHighlight = text1 ?: this.text
    val spannableString = SpannableString(toHighlight)

    // Texts with no match are skipped silently, and the other texts are still styled.
    texts.forEachIndexed { index, text ->
        val pos = positions?.get(index) ?: 0
        val substringIndex: Int = toHighlight.indexOf(text,pos,ignoreCase)

        if (substringIndex != -1) {
            val font = FontLoader.load("fonts/${fontName}.ttf", context)!!
            val start = toHighlight.indexOf(text, positions?.get(index) ?: 0, ignoreCase)
            val end = start + text.length

            spannableString.setSpan(CustomTypefaceSpan("", font), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            if(underLine)
                spannableString.setSpan(UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            if (clickable) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The callback receives positions[index] when singleClick is set and
                        // positions is non-empty, and the list index otherwise.
                        if(positions?.isNotEmpty() == true && singleClick)
                            onHighlightedTextClick?.invoke(positions[index])
                        else onHighlightedTextClick?.invoke(index)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = underLine
                    }
                }
                spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    this.text = spannableString
    if (clickable) {
        // Clickable spans only receive taps once LinkMovementMethod is installed.
        this.movementMethod = LinkMovementMethod.getInstance()
    }
}

private fun String.toTitleCase(delimiters: CharArray? = null): String {
    // An empty string, or an explicitly empty delimiter array, is returned unchanged.
    if (this.isEmpty() || delimiters?.isEmpty() == true) return this
    val chars = this.toCharArray()
    var capitalizeNextCharacter = true

    // Only the first character after each delimiter is title-cased; every other character keeps
    // its case. For example, "samsung galaxy" becomes "Samsung Galaxy".
    for (index in chars.indices) {
        val currentCharacter = chars[index]
        when {
            isDelimiter(currentCharacter, delimiters) -> capitalizeNextCharacter = true
            capitalizeNextCharacter -> {
                chars[index] = currentCharacter.titlecaseChar()
                capitalizeNextCharacter = false
            }
        }
    }
    return String(chars)
}

/**
 * With no delimiter array, any whitespace counts as a delimiter.
 */
private fun isDelimiter(char: Char, delimiters: CharArray?) =
    delimiters?.contains(char) ?: char.isWhitespace()

fun Activity.openCustomTab(url: String) {
    val intentBuilder: CustomTabsIntent.Builder = CustomTabsIntent.Builder().setShowTitle(true)
    val customTabsIntent :CustomTabsIntent = intentBuilder.build()
    customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    val chromeTabIntent = Intent()
    chromeTabIntent.action = Intent.ACTION_MAIN
    chromeTabIntent.addCategory(Intent.CATEGORY_APP_BROWSER)

    // The selector limits resolution to apps in the browser category.
    customTabsIntent.intent.selector = chromeTabIntent

    try {
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (e: Exception) {
        // Failures such as no matching app are only printed, so the caller gets no error back.
        e.printStackTrace() // Log the exception
    }
}

fun View.setViewMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = this.layoutParams
    // Margins are in pixels; a view whose layout params hold no margins is left unchanged.
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(left, top, right, bottom)
        this.requestLayout() // Don't forget to request a layout update
    }
}

fun Activity.shareText(text: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    // The chooser lets the user pick which app receives the plain text.
    startActivity(Intent.createChooser(intent, "Share via"))
}

fun Activity.showSoftKeyboard(v : View?) {
    val handler = Handler()
    handler.postDelayed( { showKeyboardNow(v,this) }, 150)
}

private fun showKeyboardNow(v: View?, activity: Activity) {
    v?.let {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun Activity.toggleKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Toggling shows the keyboard when it is hidden and hides it when it is shown.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Activity.makeStatusBarTransparent() {
    val w: Window = this.getWindow()
    // These flags let content extend under the status bar while keeping insets stable, and the
    // transparent colour makes the content visible through the bar.
    w.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    w.statusBarColor = Color.TRANSPARENT
}
