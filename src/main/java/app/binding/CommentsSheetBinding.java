/*
 * Exposes the comments sheet's views as typed fields over a ConstraintLayout root: close and send
 * buttons, the compose box, the empty-state panel, the comment and user-tag lists, the shimmer
 * scroll and a loader. bind walks fourteen child IDs in a fixed order. Any absent ID ends the
 * search and is reported by resource name in a NullPointerException. Otherwise the constructor
 * keeps ten of the found children and exposes the root through both getRoot and contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontEditText;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the comments sheet. Several fields are named differently from their IDs:
 * emptyStateLayout is clEmpty, divider is divider2, composeContainer is clCompose, commentsList is
 * rvComments, shimmerScroll is rvScrollShimmer and userTagsList is rvUserTags.
 */
public final class CommentsSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final ConstraintLayout emptyStateLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout composeContainer;

  @NonNull
  public final FontEditText edtCompose;

  @NonNull
  public final ProgressBar postLoader;

  /**
   * Same object as the one returned by getRoot, because bind passes the root, cast to
   * ConstraintLayout, as both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final NestedScrollView shimmerScroll;

  @NonNull
  public final RecyclerView userTagsList;

  /**
   * divider1, ivEmptyState, tvEmptyState and tvTitle must exist for bind to succeed,
   * but are not kept in fields.
   */
  private CommentsSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull ImageButton btnSend,
      @NonNull ConstraintLayout clCompose, @NonNull ConstraintLayout emptyStateLayout,
      @NonNull View divider1, @NonNull View divider, @NonNull FontEditText edtCompose,
      @NonNull ImageView ivEmptyState, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView commentsList, @NonNull NestedScrollView shimmerScroll,
      @NonNull RecyclerView userTagsList, @NonNull FontTextView tvEmptyState,
      @NonNull FontTextView tvTitle, @NonNull ProgressBar postLoader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.emptyStateLayout = emptyStateLayout;
    this.divider = divider;
    this.composeContainer = clCompose;
    this.edtCompose = edtCompose;
    this.postLoader = postLoader;
    this.contentLayout = contentLayout;
    this.commentsList = commentsList;
    this.shimmerScroll = shimmerScroll;
    this.userTagsList = userTagsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsSheetBinding bind(@NonNull View rootView) {
    // Holds whichever ID is being looked up. After a break it names the first absent child, which
    // the code after the labeled block turns into a resource name for the exception message.
    int id;
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clCompose;
      ConstraintLayout clCompose = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clCompose == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.edtCompose;
      FontEditText edtCompose = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (edtCompose == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      // The root is cast here, after eight lookups have succeeded, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once btnClose through ivEmptyState are
      // all present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rvComments;
      RecyclerView rvComments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.rvScrollShimmer;
      NestedScrollView rvScrollShimmer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (rvScrollShimmer == null) {
        break missingId;
      }

      id = R.id.rvUserTags;
      RecyclerView rvUserTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvUserTags == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      FontTextView tvEmptyState = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // postLoader is checked last. If it is the only absent view, all thirteen earlier lookups
      // run before the exception names postLoader.
      id = R.id.postLoader;
      ProgressBar postLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (postLoader == null) {
        break missingId;
      }

      // contentLayout is passed twice, as rootView and as the contentLayout field, and the views
      // are passed under their layout IDs to be stored under the field names given above the
      // class.
      return new CommentsSheetBinding(contentLayout, btnClose, btnSend, clCompose,
          clEmpty, divider1, divider2, edtCompose, ivEmptyState, contentLayout, rvComments,
          rvScrollShimmer, rvUserTags, tvEmptyState, tvTitle, postLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
