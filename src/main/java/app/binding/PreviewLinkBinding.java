/*
 * Binds a ConstraintLayout-rooted view tree, inflated from layout_preview_link or passed in, to
 * typed references for an ImageView and a FontTextView. inflate passes the new tree to bind. bind
 * looks up both child IDs, casts the root, and either builds the binding or throws a
 * NullPointerException that names the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreviewImage;

  @NonNull
  public final FontTextView tvPreviewTitle;

  private PreviewLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPreviewImage, @NonNull ConstraintLayout previewContainer,
      @NonNull FontTextView tvPreviewTitle) {
    this.rootView = rootView;
    this.ivPreviewImage = ivPreviewImage;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; attachToParent
    // true with a null parent fails on addView below.
    View root = inflater.inflate(R.layout.layout_preview_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewLinkBinding bind(@NonNull View rootView) {
    int id;
    // ivPreviewImage is checked first, then tvPreviewTitle; a break leaves id at whichever lookup
    // failed.
    missingId: {
      id = R.id.ivPreviewImage;
      ImageView ivPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImage == null) {
        break missingId;
      }

      // previewContainer is the root itself, not a child lookup, so a root of another class throws
      // a ClassCastException here, after ivPreviewImage passes but before tvPreviewTitle is
      // checked.
      ConstraintLayout previewContainer = (ConstraintLayout) rootView;

      id = R.id.tvPreviewTitle;
      FontTextView tvPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // This repeated cast cannot fail, because the same object was already cast successfully
      // above.
      return new PreviewLinkBinding((ConstraintLayout) rootView, ivPreviewImage, previewContainer,
          tvPreviewTitle);
    }
    // A missing tvPreviewTitle yields "Missing required view with ID:
    // <package>:id/tvPreviewTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
