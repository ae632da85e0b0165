/*
 * Binds a follow list row rooted at a ConstraintLayout: a follow button, an avatar image, a full
 * name and a subtitle, plus the root exposed a second time as container. bind finds the four
 * children in order. It reports the first missing one through a NullPointerException carrying its
 * resource name, and otherwise returns a binding whose fields are all set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class FollowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FontButton follow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FontTextView fullName;

  @NonNull
  public final FontTextView subtitle;

  private FollowItemBinding(@NonNull ConstraintLayout root, @NonNull FontButton follow,
      @NonNull ConstraintLayout container, @NonNull ImageView avatar,
      @NonNull FontTextView fullName, @NonNull FontTextView subtitle) {
    this.root = root;
    this.follow = follow;
    this.container = container;
    this.avatar = avatar;
    this.fullName = fullName;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FollowItemBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.btnFollow;
      FontButton follow = ViewBindings.findChildViewById(view, R.id.btnFollow);
      if (follow == null) {
        break missingId;
      }

      // container is the root view, obtained by cast because the child lookup does not match the
      // view it starts from. getRoot and container therefore refer to the same object.
      ConstraintLayout container = (ConstraintLayout) view;

      id = R.id.tvAvatar;
      ImageView avatar = ViewBindings.findChildViewById(view, R.id.tvAvatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      FontTextView fullName = ViewBindings.findChildViewById(view, R.id.tvFullName);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      FontTextView subtitle = ViewBindings.findChildViewById(view, R.id.tvSubtitle);
      if (subtitle == null) {
        break missingId;
      }

      return new FollowItemBinding((ConstraintLayout) view, follow, container, avatar, fullName,
          subtitle);
    }
    // getResourceName gives the full package:type/name form of the id. For example, a row missing
    // tvSubtitle reports a name ending in id/tvSubtitle.
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }
}
