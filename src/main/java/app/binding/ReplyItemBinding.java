package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

import h1.a_2;
import h1.b_2;

/**
 * Holds the views of one reply row. Every field is non-null once bind returns, and container is
 * the same object as the root.
 */
public final class ReplyItemBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView btnReply;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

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
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break out of this block leaves id naming the view
    // that was absent. The exception below reports that one.
    missingId: {
      id = R.IdResources.btnReply;
      FontTextView btnReply = (FontTextView) b_2.a(rootView, id);
      if (btnReply == null) {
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

      // The root is cast here, before the remaining lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even if later views are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.IdResources.rvComments;
      RecyclerView rvComments = (RecyclerView) b_2.a(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.IdResources.tvComment;
      FontTextView tvComment = (FontTextView) b_2.a(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.IdResources.tvFullName;
      FontTextView tvFullName = (FontTextView) b_2.a(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.IdResources.tvReplyNumber;
      FontTextView tvReplyNumber = (FontTextView) b_2.a(rootView, id);
      if (tvReplyNumber == null) {
        break missingId;
      }

      id = R.IdResources.tvTimestamp;
      FontTextView tvTimestamp = (FontTextView) b_2.a(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // Arguments are matched by position and several share the FontTextView type, so a swapped
      // pair still compiles and binds the wrong view.
      return new ReplyItemBinding((ConstraintLayout) rootView, btnReply, ivAvatar, ivBadge,
          container, rvComments, tvComment, tvFullName, tvReplyNumber, tvTimestamp);
    }
    // Reached only through a break, because a complete lookup returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
