/*
 * Builds and binds a tag item layout: inflate creates the layout_tag_view_item view tree,
 * optionally adds it to a parent, then hands the new root to bind. bind finds the icon and the
 * text view and treats the root itself as the tag container. A missing child ends in a
 * NullPointerException naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tagIcon;

  /**
   * Set in bind from the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout tagContainer;

  @NonNull
  public final FontTextView tagText;

  private TagItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tagIcon,
      @NonNull ConstraintLayout tagContainer, @NonNull FontTextView tagText) {
    this.rootView = rootView;
    this.tagIcon = tagIcon;
    this.tagContainer = tagContainer;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // bind needs; passing parent still lets its layout params be generated for the inflated view.
    View root = inflater.inflate(R.layout.layout_tag_view_item, parent, false);
    if (attachToParent) {
      // Added by hand only when requested, so a caller such as an adapter can inflate without
      // attaching and let another component add the view later.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      id = R.id.ivTag;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      // This cast runs after the ivTag lookup succeeds, so a missing ivTag is reported before a
      // root of the wrong type causes a ClassCastException.
      ConstraintLayout tagContainer = (ConstraintLayout) rootView;

      // Reached only once ivTag was found; if both are absent, the message names ivTag.
      id = R.id.tvTag;
      FontTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new TagItemBinding((ConstraintLayout) rootView, tagIcon, tagContainer, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
