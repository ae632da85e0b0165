package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brirodex.app.R;

/**
 * Binds activity_feed_comment, the host of the feed comment nav graph.
 */
public final class CommentsHostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navFeedCommentContainer;

  private CommentsHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navFeedCommentContainer) {
    this.rootView = rootView;
    this.navFeedCommentContainer = navFeedCommentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feed_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsHostBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.navFeedCommentContainer;
      FragmentContainerView navFeedCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (navFeedCommentContainer == null) {
        break missingId;
      }

      return new CommentsHostBinding((ConstraintLayout) rootView, navFeedCommentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
