/*
 * Binds the views of a repost entry in a feed: author avatar, badge, name, timestamp and body
 * text, a read-more label, a posted label, an organization block with its image and name, a
 * LinkPreview and a LinearLayout for assets. inflate creates the view from
 * layout_item_feed_repost, attaches it to a parent when asked and hands it to bind. bind requires
 * twelve child IDs in a fixed order. It either stores every one of them or throws a
 * NullPointerException naming the first absent one.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RepostItemBinding implements ViewBinding {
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

  /**
   * A LinearLayout found under llAssetsRepost. bind only locates it, and anything placed inside is
   * left to callers.
   */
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepostItemBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup so that, after a break, the code below the block can
    // name it. With only tvReadMore absent, ten lookups succeed and the message names tvReadMore.
    int id;
    missingId: {
      id = R.id.clOrganizationRepost;
      ConstraintLayout clOrganizationRepost = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clOrganizationRepost == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivOrganizationRepost;
      ImageView ivOrganizationRepost = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOrganizationRepost == null) {
        break missingId;
      }

      id = R.id.linkPreviewRepost;
      // The view under linkPreviewRepost must be the custom LinkPreview type; otherwise this cast
      // throws ClassCastException instead of the missing-ID error.
      LinkPreview linkPreviewRepost = (LinkPreview) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewRepost == null) {
        break missingId;
      }

      id = R.id.llAssetsRepost;
      LinearLayout llAssetsRepost = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAssetsRepost == null) {
        break missingId;
      }

      id = R.id.tvBody;
      FontTextView tvBody = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView tvFullName = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvOrganizationNameRepost;
      FontTextView tvOrganizationNameRepost = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOrganizationNameRepost == null) {
        break missingId;
      }

      id = R.id.tvPosted;
      FontTextView tvPosted = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPosted == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      FontTextView tvReadMore = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      FontTextView tvTimestamp = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Every looked-up view is stored, so the argument list mirrors the constructor parameters
      // one for one. The root is cast to ConstraintLayout only now, after all twelve checks.
      return new RepostItemBinding((ConstraintLayout) rootView, clOrganizationRepost, ivAvatar,
          ivBadge, ivOrganizationRepost, linkPreviewRepost, llAssetsRepost, tvBody, tvFullName,
          tvOrganizationNameRepost, tvPosted, tvReadMore, tvTimestamp);
    }
    // Reached only through a break; getResourceName turns the integer in id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RepostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent but told not to attach, so layout params come from the
    // parent. The returned view is the repost root itself rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.layout_item_feed_repost, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
