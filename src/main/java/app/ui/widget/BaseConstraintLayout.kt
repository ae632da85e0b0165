/*
 * Abstract ConstraintLayout base whose only constructor needs a non-null AttributeSet, as in XML
 * inflation.
 */
package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs)
