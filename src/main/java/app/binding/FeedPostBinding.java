/*
 * Binds a feed post layout whose root is a ConstraintLayout. It exposes the action buttons, author
 * and organization header, pinned-post title, body text with read-more and translate labels, link
 * preview, assets container, repost and custom feed views, view-comment row and four margin spacer
 * views. bind resolves thirty-six child ids one after another; the first one it cannot find ends
 * the search and is reported in a NullPointerException, otherwise all views go to the private
 * constructor. The constructor keeps thirty-one of them in public final fields and drops five, and
 * getRoot returns the root view bind was given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.feed.FeedRepostView;
import com.brirodex.app.ui.custom.feed.WayvFeedView;
import com.brirodex.app.ui.custom.link_preview.LinkPreview;

/**
 * Instances exist only through bind because the constructor is private, so every public field
 * refers to a view that bind actually found.
 */
public final class FeedPostBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts its argument to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton boostButton;

  @NonNull
  public final FontButton commentButton;

  @NonNull
  public final ConstraintLayout feedButtonLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Only this container and tvImpactNumber are kept. ivImpact and tvImpact must also be present
   * for bind to succeed, yet neither gets a field.
   */
  @NonNull
  public final ConstraintLayout impactLayout;

  @NonNull
  public final ImageView organizationImage;

  /**
   * LinkPreview, FeedRepostView and WayvFeedView are custom view classes; bind requires each by id
   * and casts to the declared class at assignment.
   */
  @NonNull
  public final LinkPreview linkPreview;

  @NonNull
  public final LinearLayout assetsLayout;

  /**
   * The four margin views are kept as plain View fields, so callers get only the base View API on
   * them, such as visibility and layout params.
   */
  @NonNull
  public final View marginBottomView;

  @NonNull
  public final View marginEndView;

  @NonNull
  public final View marginStartView;

  @NonNull
  public final View marginTopView;

  @NonNull
  public final ConstraintLayout organizationLayout;

  @NonNull
  public final AppCompatImageButton optionsButton;

  /**
   * pinnedPostLayout, pinnedTitleLayout and pinnedTitleText come from the clPinnedPost,
   * clPinnedTitle and tvTitlePinnedPost ids. The field names do not match the ids word for word,
   * so search by id when tracing a layout change.
   */
  @NonNull
  public final ConstraintLayout pinnedPostLayout;

  @NonNull
  public final ConstraintLayout pinnedTitleLayout;

  @NonNull
  public final FeedRepostView repostView;

  @NonNull
  public final FontButton sharePostButton;

  @NonNull
  public final FontTextView bodyText;

  @NonNull
  public final FontTextView fullNameText;

  @NonNull
  public final FontTextView impactNumberText;

  @NonNull
  public final FontTextView organizationNameText;

  @NonNull
  public final FontTextView postedInText;

  @NonNull
  public final FontTextView readMoreText;

  @NonNull
  public final FontTextView timestampText;

  @NonNull
  public final FontTextView pinnedTitleText;

  @NonNull
  public final FontTextView translateText;

  @NonNull
  public final ConstraintLayout viewCommentLayout;

  @NonNull
  public final FontTextView viewCommentText;

  @NonNull
  public final WayvFeedView wayvFeedView;

  /**
   * Takes the views in bind's lookup order. divider, both view-comment dividers, impactImage and
   * impactText are accepted but not assigned, so they serve only as presence checks in bind.
   */
  private FeedPostBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton boostButton,
      @NonNull FontButton commentButton, @NonNull AppCompatImageButton optionsButton,
      @NonNull FontButton sharePostButton, @NonNull ConstraintLayout feedButtonLayout,
      @NonNull ConstraintLayout impactLayout, @NonNull ConstraintLayout organizationLayout,
      @NonNull ConstraintLayout pinnedPostLayout, @NonNull ConstraintLayout pinnedTitleLayout,
      @NonNull ConstraintLayout viewCommentLayout, @NonNull View divider,
      @NonNull View viewCommentLeftDivider, @NonNull View viewCommentRightDivider,
      @NonNull ImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull ImageView impactImage, @NonNull ImageView organizationImage,
      @NonNull LinkPreview linkPreview, @NonNull LinearLayout assetsLayout,
      @NonNull View marginBottomView, @NonNull View marginEndView, @NonNull View marginStartView,
      @NonNull View marginTopView, @NonNull FeedRepostView repostView,
      @NonNull FontTextView bodyText, @NonNull FontTextView fullNameText,
      @NonNull FontTextView impactText, @NonNull FontTextView impactNumberText,
      @NonNull FontTextView organizationNameText, @NonNull FontTextView postedInText,
      @NonNull FontTextView readMoreText, @NonNull FontTextView timestampText,
      @NonNull FontTextView pinnedTitleText, @NonNull FontTextView translateText,
      @NonNull FontTextView viewCommentText, @NonNull WayvFeedView wayvFeedView) {
    this.rootView = rootView;
    this.boostButton = boostButton;
    this.commentButton = commentButton;
    this.feedButtonLayout = feedButtonLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.impactLayout = impactLayout;
    this.organizationImage = organizationImage;
    this.linkPreview = linkPreview;
    this.assetsLayout = assetsLayout;
    this.marginBottomView = marginBottomView;
    this.marginEndView = marginEndView;
    this.marginStartView = marginStartView;
    this.marginTopView = marginTopView;
    this.organizationLayout = organizationLayout;
    this.optionsButton = optionsButton;
    this.pinnedPostLayout = pinnedPostLayout;
    this.pinnedTitleLayout = pinnedTitleLayout;
    this.repostView = repostView;
    this.sharePostButton = sharePostButton;
    this.bodyText = bodyText;
    this.fullNameText = fullNameText;
    this.impactNumberText = impactNumberText;
    this.organizationNameText = organizationNameText;
    this.postedInText = postedInText;
    this.readMoreText = readMoreText;
    this.timestampText = timestampText;
    this.pinnedTitleText = pinnedTitleText;
    this.translateText = translateText;
    this.viewCommentLayout = viewCommentLayout;
    this.viewCommentText = viewCommentText;
    this.wayvFeedView = wayvFeedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires every one of the thirty-six ids and treats none as optional, so a layout lacking any
   * of them, even a spacer or divider, fails.
   */
  @NonNull
  public static FeedPostBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    // Each failed check stores its id and leaves this block with break, skipping every later
    // lookup. Falling through to the end is impossible because the block closes with a return.
    missingId: {
      // findChildViewById is generic, so the result is cast to FontButton at this assignment. A
      // view with this id but a different class throws ClassCastException rather than taking the
      // missing-view path.
      FontButton boostButton = ViewBindings.findChildViewById(rootView, R.id.btnBoost);
      if (boostButton == null) {
        id = R.id.btnBoost;
        break missingId;
      }

      FontButton commentButton = ViewBindings.findChildViewById(rootView, R.id.btnComment);
      if (commentButton == null) {
        id = R.id.btnComment;
        break missingId;
      }

      AppCompatImageButton optionsButton = ViewBindings.findChildViewById(rootView, R.id.btnOptions);
      if (optionsButton == null) {
        id = R.id.btnOptions;
        break missingId;
      }

      FontButton sharePostButton = ViewBindings.findChildViewById(rootView, R.id.btnSharePost);
      if (sharePostButton == null) {
        id = R.id.btnSharePost;
        break missingId;
      }

      // The six ConstraintLayout containers are looked up the same way as leaf views, by id under
      // rootView, rather than through one another.
      ConstraintLayout feedButtonLayout = ViewBindings.findChildViewById(rootView, R.id.clFeedButton);
      if (feedButtonLayout == null) {
        id = R.id.clFeedButton;
        break missingId;
      }

      ConstraintLayout impactLayout = ViewBindings.findChildViewById(rootView, R.id.clImpact);
      if (impactLayout == null) {
        id = R.id.clImpact;
        break missingId;
      }

      ConstraintLayout organizationLayout = ViewBindings.findChildViewById(rootView, R.id.clOrganization);
      if (organizationLayout == null) {
        id = R.id.clOrganization;
        break missingId;
      }

      ConstraintLayout pinnedPostLayout = ViewBindings.findChildViewById(rootView, R.id.clPinnedPost);
      if (pinnedPostLayout == null) {
        id = R.id.clPinnedPost;
        break missingId;
      }

      ConstraintLayout pinnedTitleLayout = ViewBindings.findChildViewById(rootView, R.id.clPinnedTitle);
      if (pinnedTitleLayout == null) {
        id = R.id.clPinnedTitle;
        break missingId;
      }

      ConstraintLayout viewCommentLayout = ViewBindings.findChildViewById(rootView, R.id.clViewComment);
      if (viewCommentLayout == null) {
        id = R.id.clViewComment;
        break missingId;
      }

      // The three divider lookups below only gate success; their results are passed on, but the
      // constructor discards them.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      View viewCommentLeftDivider = ViewBindings.findChildViewById(rootView, R.id.dividerViewCommentLeft);
      if (viewCommentLeftDivider == null) {
        id = R.id.dividerViewCommentLeft;
        break missingId;
      }

      View viewCommentRightDivider = ViewBindings.findChildViewById(rootView, R.id.dividerViewCommentRight);
      if (viewCommentRightDivider == null) {
        id = R.id.dividerViewCommentRight;
        break missingId;
      }

      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.ivAvatar);
      if (avatarImage == null) {
        id = R.id.ivAvatar;
        break missingId;
      }

      ImageView badgeImage = ViewBindings.findChildViewById(rootView, R.id.ivBadge);
      if (badgeImage == null) {
        id = R.id.ivBadge;
        break missingId;
      }

      ImageView impactImage = ViewBindings.findChildViewById(rootView, R.id.ivImpact);
      if (impactImage == null) {
        id = R.id.ivImpact;
        break missingId;
      }

      ImageView organizationImage = ViewBindings.findChildViewById(rootView, R.id.ivOrganization);
      if (organizationImage == null) {
        id = R.id.ivOrganization;
        break missingId;
      }

      LinkPreview linkPreview = ViewBindings.findChildViewById(rootView, R.id.linkPreview);
      if (linkPreview == null) {
        id = R.id.linkPreview;
        break missingId;
      }

      LinearLayout assetsLayout = ViewBindings.findChildViewById(rootView, R.id.llAssets);
      if (assetsLayout == null) {
        id = R.id.llAssets;
        break missingId;
      }

      // Worked case: if marginBottom and marginTop are both absent, only marginBottom is reported,
      // since it is checked first and its break skips the marginTop lookup.
      View marginBottomView = ViewBindings.findChildViewById(rootView, R.id.marginBottom);
      if (marginBottomView == null) {
        id = R.id.marginBottom;
        break missingId;
      }

      View marginEndView = ViewBindings.findChildViewById(rootView, R.id.marginEnd);
      if (marginEndView == null) {
        id = R.id.marginEnd;
        break missingId;
      }

      View marginStartView = ViewBindings.findChildViewById(rootView, R.id.marginStart);
      if (marginStartView == null) {
        id = R.id.marginStart;
        break missingId;
      }

      View marginTopView = ViewBindings.findChildViewById(rootView, R.id.marginTop);
      if (marginTopView == null) {
        id = R.id.marginTop;
        break missingId;
      }

      FeedRepostView repostView = ViewBindings.findChildViewById(rootView, R.id.repostView);
      if (repostView == null) {
        id = R.id.repostView;
        break missingId;
      }

      // Ten of the eleven text views checked in this run get fields; tvImpact is the one left out.
      FontTextView bodyText = ViewBindings.findChildViewById(rootView, R.id.tvBody);
      if (bodyText == null) {
        id = R.id.tvBody;
        break missingId;
      }

      FontTextView fullNameText = ViewBindings.findChildViewById(rootView, R.id.tvFullName);
      if (fullNameText == null) {
        id = R.id.tvFullName;
        break missingId;
      }

      FontTextView impactText = ViewBindings.findChildViewById(rootView, R.id.tvImpact);
      if (impactText == null) {
        id = R.id.tvImpact;
        break missingId;
      }

      FontTextView impactNumberText = ViewBindings.findChildViewById(rootView, R.id.tvImpactNumber);
      if (impactNumberText == null) {
        id = R.id.tvImpactNumber;
        break missingId;
      }

      FontTextView organizationNameText = ViewBindings.findChildViewById(rootView, R.id.tvOrganizationName);
      if (organizationNameText == null) {
        id = R.id.tvOrganizationName;
        break missingId;
      }

      FontTextView postedInText = ViewBindings.findChildViewById(rootView, R.id.tvPostedIn);
      if (postedInText == null) {
        id = R.id.tvPostedIn;
        break missingId;
      }

      FontTextView readMoreText = ViewBindings.findChildViewById(rootView, R.id.tvReadMore);
      if (readMoreText == null) {
        id = R.id.tvReadMore;
        break missingId;
      }

      FontTextView timestampText = ViewBindings.findChildViewById(rootView, R.id.tvTimestamp);
      if (timestampText == null) {
        id = R.id.tvTimestamp;
        break missingId;
      }

      FontTextView pinnedTitleText = ViewBindings.findChildViewById(rootView, R.id.tvTitlePinnedPost);
      if (pinnedTitleText == null) {
        id = R.id.tvTitlePinnedPost;
        break missingId;
      }

      FontTextView translateText = ViewBindings.findChildViewById(rootView, R.id.tvTranslate);
      if (translateText == null) {
        id = R.id.tvTranslate;
        break missingId;
      }

      // The view-comment row needs four ids to be present: clViewComment, both dividerViewComment
      // sides and tvViewComment, though only the layout and this text are kept.
      FontTextView viewCommentText = ViewBindings.findChildViewById(rootView, R.id.tvViewComment);
      if (viewCommentText == null) {
        id = R.id.tvViewComment;
        break missingId;
      }

      // Being the last check, a missing wayvView is reported only when all thirty-five earlier ids
      // were found.
      WayvFeedView wayvFeedView = ViewBindings.findChildViewById(rootView, R.id.wayvView);
      if (wayvFeedView == null) {
        id = R.id.wayvView;
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all thirty-six children are found; a missing child is always
      // reported first.
      return new FeedPostBinding((ConstraintLayout) rootView, boostButton, commentButton,
          optionsButton, sharePostButton, feedButtonLayout, impactLayout, organizationLayout,
          pinnedPostLayout, pinnedTitleLayout, viewCommentLayout, divider, viewCommentLeftDivider,
          viewCommentRightDivider, avatarImage, badgeImage, impactImage, organizationImage,
          linkPreview, assetsLayout, marginBottomView, marginEndView, marginStartView,
          marginTopView, repostView, bodyText, fullNameText, impactText, impactNumberText,
          organizationNameText, postedInText, readMoreText, timestampText, pinnedTitleText,
          translateText, viewCommentText, wayvFeedView);
    }
    // getResourceName yields the package:type/entry form of the id, so a missing tvBody, for
    // example, is reported by its full resource name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller that wants to handle a missing view
    // separately must catch that type. The message is the fixed prefix followed by the resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
