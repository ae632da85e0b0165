/*
 * Builds and binds a link preview card rooted at a CardView, exposing an image and a description
 * text. inflate creates the view tree from layout_link_preview and hands the inflated root to
 * bind. bind finds ivImage and then tvDescription and throws a NullPointerException naming the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * Bindings for layout: layout/layout_link_preview
 * <p>
 * This Bind class is to inflate and bind views from: layout/layout_link_preview
 */
public final class LinkPreviewBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FontTextView description;

  private LinkPreviewBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull ImageView image, @NonNull FontTextView description) {
    this.root = rootView;
    this.image = image;
    this.description = description;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static LinkPreviewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The root card comes from a cast before any lookup, so a root that is not a CardView throws
      // a ClassCastException before any id is checked.
      CardView root = (CardView) view;

      id = R.id.ivImage;
      ImageView image = ViewBindings.findChildViewById(view, R.id.ivImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      FontTextView description = ViewBindings.findChildViewById(view, R.id.tvDescription);
      if (description == null) {
        break missingId;
      }

      return new LinkPreviewBinding((CardView) view, root, image, description);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }

  @NonNull
  public static LinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the new card rather than the parent,
    // which is what bind needs. parent still supplies layout params, and the addView below
    // attaches the card only when asked.
    View root = inflater.inflate(R.layout.layout_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
