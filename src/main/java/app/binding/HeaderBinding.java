package app.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;
import com.brirodex.app.ui.custom.group_view.Score;

/**
 * Binds the header of the organization detail page (OrganizationBinding.header): guide info and
 * two score bars.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutInfo;

  @NonNull
  public final ImageView ivAvatarInfo;

  @NonNull
  public final FontTextView tvTitle;

  @NonNull
  public final FontTextView tvOrgName;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final Score csrScoreBar;

  @NonNull
  public final Score benchmarkScoreBar;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutInfo,
      @NonNull ImageView ivAvatarInfo, @NonNull FontTextView tvTitle,
      @NonNull FontTextView tvOrgName, @NonNull ImageView infoButton, @NonNull Score csrScoreBar,
      @NonNull Score benchmarkScoreBar) {
    this.rootView = rootView;
    this.layoutInfo = layoutInfo;
    this.ivAvatarInfo = ivAvatarInfo;
    this.tvTitle = tvTitle;
    this.tvOrgName = tvOrgName;
    this.infoButton = infoButton;
    this.csrScoreBar = csrScoreBar;
    this.benchmarkScoreBar = benchmarkScoreBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.layoutInfo;
      ConstraintLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatarInfo;
      ImageView ivAvatarInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      FontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvOrgName;
      FontTextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.csrScoreBar;
      Score csrScoreBar = ViewBindings.findChildViewById(rootView, id);
      if (csrScoreBar == null) {
        break missingId;
      }

      id = R.id.benchmarkScoreBar;
      Score benchmarkScoreBar = ViewBindings.findChildViewById(rootView, id);
      if (benchmarkScoreBar == null) {
        break missingId;
      }

      return new HeaderBinding((ConstraintLayout) rootView, layoutInfo, ivAvatarInfo, tvTitle,
          tvOrgName, infoButton, csrScoreBar, benchmarkScoreBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
