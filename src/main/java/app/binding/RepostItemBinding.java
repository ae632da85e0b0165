package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.link_preview.LinkPreview;

import h1.a_2;
import h1.b_2;

/**
 * Binds one repost row from layout_item_feed_repost. All thirteen fields are non-null after bind.
 */
public final class RepostItemBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOrganizationRepost;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivOrganizationRepost;

  @NonNull
  public final LinkPreview linkPreviewRepost;

  @NonNull
  public final LinearLayout llAssetsRepost;

  @NonNull
  public final FontTextView tvBody;

  @NonNull
  public final FontTextView tvFullName;

  @NonNull
  public final FontTextView tvOrganizationNameRepost;

  @NonNull
  public final FontTextView tvPosted;

  @NonNull
  public final FontTextView tvReadMore;

  @NonNull
  public final FontTextView tvTimestamp;

  private RepostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOrganizationRepost, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBadge, @NonNull ImageView ivOrganizationRepost,
      @NonNull LinkPreview linkPreviewRepost, @NonNull LinearLayout llAssetsRepost,
      @NonNull FontTextView tvBody, @NonNull FontTextView tvFullName,
      @NonNull FontTextView tvOrganizationNameRepost, @NonNull FontTextView tvPosted,
      @NonNull FontTextView tvReadMore, @NonNull FontTextView tvTimestamp) {
    this.rootView = rootView;
    this.clOrganizationRepost = clOrganizationRepost;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.ivOrganizationRepost = ivOrganizationRepost;
    this.linkPreviewRepost = linkPreviewRepost;
    this.llAssetsRepost = llAssetsRepost;
    this.tvBody = tvBody;
    this.tvFullName = tvFullName;
    this.tvOrganizationNameRepost = tvOrganizationNameRepost;
    this.tvPosted = tvPosted;
    this.tvReadMore = tvReadMore;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first absent view, in the order below. The root must be
   * a ConstraintLayout.
   */
  @NonNull
  public static RepostItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.IdResources.clOrganizationRepost;
      ConstraintLayout clOrganizationRepost = (ConstraintLayout) b_2.a(rootView, id);
      if (clOrganizationRepost == null) {
        break missingId;
      }

      id = R.IdResources.ivAvatar;
      ImageView ivAvatar = (ImageView) b_2.a(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.IdResources.ivBadge;
      ImageView ivBadge = (ImageView) b_2.a(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.IdResources.ivOrganizationRepost;
      ImageView ivOrganizationRepost = (ImageView) b_2.a(rootView, id);
      if (ivOrganizationRepost == null) {
        break missingId;
      }

      id = R.IdResources.linkPreviewRepost;
      LinkPreview linkPreviewRepost = (LinkPreview) b_2.a(rootView, id);
      if (linkPreviewRepost == null) {
        break missingId;
      }

      id = R.IdResources.llAssetsRepost;
      LinearLayout llAssetsRepost = (LinearLayout) b_2.a(rootView, id);
      if (llAssetsRepost == null) {
        break missingId;
      }

      id = R.IdResources.tvBody;
      FontTextView tvBody = (FontTextView) b_2.a(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.IdResources.tvFullName;
      FontTextView tvFullName = (FontTextView) b_2.a(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.IdResources.tvOrganizationNameRepost;
      FontTextView tvOrganizationNameRepost = (FontTextView) b_2.a(rootView, id);
      if (tvOrganizationNameRepost == null) {
        break missingId;
      }

      id = R.IdResources.tvPosted;
      FontTextView tvPosted = (FontTextView) b_2.a(rootView, id);
      if (tvPosted == null) {
        break missingId;
      }

      id = R.IdResources.tvReadMore;
      FontTextView tvReadMore = (FontTextView) b_2.a(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.IdResources.tvTimestamp;
      FontTextView tvTimestamp = (FontTextView) b_2.a(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Arguments are matched by position. Swapping two of the FontTextView or ImageView arguments
      // still compiles but crosses the fields.
      return new RepostItemBinding((ConstraintLayout) rootView, clOrganizationRepost, ivAvatar,
          ivBadge, ivOrganizationRepost, linkPreviewRepost, llAssetsRepost, tvBody, tvFullName,
          tvOrganizationNameRepost, tvPosted, tvReadMore, tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * When attachToParent is true the view is added to parent, but the binding still wraps the
   * inflated root rather than parent.
   */
  @NonNull
  public static RepostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs. parent only supplies layout parameters here, and adding the view afterwards keeps
    // that root.
    View root = inflater.inflate(R.layout.layout_item_feed_repost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the row already attached to
    // parent.
    return bind(root);
  }
}
