/*
 * Holds typed references for a reply row: avatar and badge images, name, comment text, timestamp,
 * reply count, a reply control that is a FontTextView, and a nested RecyclerView under rvComments.
 * bind looks up eight child IDs in order, stops at the first missing one and throws its resource
 * name in a NullPointerException. Otherwise it casts the root to ConstraintLayout and builds the
 * binding. The root is exposed twice, through getRoot and as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FontTextView rather than a button, so it is handled as a text view by whoever uses
   * this field.
   */
  @NonNull
  public final FontTextView btnReply;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  /**
   * The root itself, not a child; bind assigns the cast root to both rootView and container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final FontTextView tvComment;

  @NonNull
  public final FontTextView tvFullName;

  @NonNull
  public final FontTextView tvReplyNumber;

  @NonNull
  public final FontTextView tvTimestamp;

  private ReplyItemBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView btnReply,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBadge, @NonNull ConstraintLayout container,
      @NonNull RecyclerView rvComments, @NonNull FontTextView tvComment,
      @NonNull FontTextView tvFullName, @NonNull FontTextView tvReplyNumber,
      @NonNull FontTextView tvTimestamp) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.container = container;
    this.rvComments = rvComments;
    this.tvComment = tvComment;
    this.tvFullName = tvFullName;
    this.tvReplyNumber = tvReplyNumber;
    this.tvTimestamp = tvTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still names the child that was not found. For
    // example, it is R.id.tvTimestamp when only the last check fails.
    int id;
    missingId: {
      id = R.id.btnReply;
      FontTextView btnReply = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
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

      // The root is cast here, after three lookups. If it is not a ConstraintLayout, the
      // ClassCastException comes before rvComments and the later IDs are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rvComments;
      RecyclerView rvComments = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.tvComment;
      FontTextView tvComment = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView tvFullName = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvReplyNumber;
      FontTextView tvReplyNumber = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyNumber == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      FontTextView tvTimestamp = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // rootView is cast a second time here and yields the same object as container.
      return new ReplyItemBinding((ConstraintLayout) rootView, btnReply, ivAvatar, ivBadge,
          container, rvComments, tvComment, tvFullName, tvReplyNumber, tvTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
