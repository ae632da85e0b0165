/*
 * Binds an info row layout by finding its icon and title views under a given root. bind requires
 * both ivInfo and tvTitle to be present and throws a NullPointerException naming the first missing
 * id. Otherwise it casts the root to ConstraintLayout and builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

public final class InfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under ivInfo, the first id bind searches for.
   */
  @NonNull
  public final ImageView infoIcon;

  private InfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView infoIcon,
      @NonNull FontTextView titleText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemBinding bind(@NonNull View rootView) {
    // On an early break, id holds the view id that could not be found.
    int id;
    missingId: {
      id = R.id.ivInfo;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      // Searched only after ivInfo is found, so a layout missing both views reports ivInfo.
      id = R.id.tvTitle;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new InfoItemBinding((ConstraintLayout) rootView, infoIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
