/*
 * Inflates and binds R.layout.layout_tag_view, whose root is a TagLayout. bind does no child
 * lookups, so getRoot and the tagLayout field return the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brirodex.app.R;
import com.brirodex.app.ui.custom.tag_view.TagLayout;

public final class TagViewBinding implements ViewBinding {
  @NonNull
  private final TagLayout rootView;

  @NonNull
  public final TagLayout tagLayout;

  private TagViewBinding(@NonNull TagLayout rootView, @NonNull TagLayout tagLayout) {
    this.rootView = rootView;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public TagLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the TagLayout itself rather than the parent. The
    // parent, when non-null, still supplies layout params.
    View root = inflater.inflate(R.layout.layout_tag_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagViewBinding bind(@NonNull View rootView) {
    // A null root fails with the message "rootView". A root of another type throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TagLayout tagLayout = (TagLayout) rootView;

    return new TagViewBinding((TagLayout) rootView, tagLayout);
  }
}
