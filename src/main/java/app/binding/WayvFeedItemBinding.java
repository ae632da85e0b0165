/*
 * Inflates or binds a feed card layout whose root is a MaterialCardView, giving typed access to
 * its share button, cause tag view, background image, texts and the card itself. inflate builds
 * R.layout.layout_wayv_feed without attaching it, adds it to the parent only on request, then
 * hands the root to bind. bind checks ten child ids in order and throws a NullPointerException
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.tag_view.TagView;

/**
 * WayvFeedItemBinding is a binding class.
 */
public final class WayvFeedItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; card holds the same object, because bind passes the cast root for both.
   */
  @NonNull
  private final MaterialCardView rootCard;

  @NonNull
  public final FontButton shareButton;

  @NonNull
  public final TagView causeView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final FontTextView excerptText;

  /**
   * Comes from R.id.tvName; the separate R.id.tvFullName view must be found by bind but is kept in
   * no field.
   */
  @NonNull
  public final FontTextView nameText;

  @NonNull
  public final FontTextView timestampText;

  @NonNull
  public final FontTextView titleText;

  /**
   * Receives the root, ten found views and the cast card in bind's order; ivAvatar,
   * ivBackgroundCover and tvFullname are not stored, and five FontTextView parameters share a
   * type, so a swap would compile but route texts to the wrong fields.
   */
  private WayvFeedItemBinding(@NonNull MaterialCardView rootCard,
      @NonNull FontButton btnShare, @NonNull TagView causeView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackground,
      @NonNull ImageView ivBackgroundCover, @NonNull MaterialCardView card,
      @NonNull FontTextView tvExcerpt, @NonNull FontTextView tvFullname,
      @NonNull FontTextView tvName, @NonNull FontTextView tvTimestamp,
      @NonNull FontTextView tvTitle) {
    this.rootCard = rootCard;
    this.shareButton = btnShare;
    this.causeView = causeView;
    this.backgroundImage = ivBackground;
    this.card = card;
    this.excerptText = tvExcerpt;
    this.nameText = tvName;
    this.timestampText = tvTimestamp;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * Inflates (view), binds (items) and inserts a new instance into the provided parent.
   * @param inflater Used to inflate the view.
   * @param parent The parent which will own the view.
   * @param attachToParent Whether to insert the view to parent.
   */
  @NonNull
  public static WayvFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root while parent still supplies its layout
    // params; the view is added afterwards only when attachToParent is true, and bind receives
    // that same root either way.
    View root = inflater.inflate(R.layout.layout_wayv_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds items to a new instance. */
  @NonNull
  public static WayvFeedItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id holding the id that failed; the return runs
    // only after all ten are found.
    missingId: {
      id = R.id.btnShare;
      FontButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.causeView;
      TagView causeView = ViewBindings.findChildViewById(rootView, id);
      if (causeView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBackgroundCover;
      ImageView ivBackgroundCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundCover == null) {
        break missingId;
      }

      // This cast follows the first five lookups, so a root that is not a MaterialCardView raises
      // ClassCastException only once those views were found.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.tvExcerpt;
      FontTextView tvExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (tvExcerpt == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView tvFullname = ViewBindings.findChildViewById(rootView, id);
      if (tvFullname == null) {
        break missingId;
      }

      id = R.id.tvName;
      FontTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      FontTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WayvFeedItemBinding((MaterialCardView) rootView, btnShare, causeView, ivAvatar,
          ivBackground, ivBackgroundCover, card, tvExcerpt, tvFullname, tvName, tvTimestamp,
          tvTitle);
    }
    // Example: if tvName is absent but every earlier view is found, the message ends with
    // id/tvName and tvTimestamp and tvTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
