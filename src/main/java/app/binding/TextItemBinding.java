/*
 * Binds a layout whose root view is itself a FontTextView, so bind does no child lookups and has
 * no missing-id error.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brirodex.app.base.ui.FontTextView;

/**
 * TextItemBinding is a binding class.
 */
public final class TextItemBinding implements ViewBinding {
  @NonNull private final FontTextView rootView;

  @NonNull public final FontTextView textView;

  private TextItemBinding(@NonNull FontTextView rootView, @NonNull FontTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FontTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // A null argument raises NullPointerException with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textView and rootView end up as the same object; a root of another type raises
    // ClassCastException here.
    FontTextView textView = (FontTextView) rootView;
    return new TextItemBinding((FontTextView) rootView, textView);
  }
}
