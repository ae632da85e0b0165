/*
 * Gives typed access to the views of the activity_full_video layout: a PlayerView, a ProgressBar,
 * a FontButton, an ImageButton and an ImageView, all under a ConstraintLayout root. Both inflate
 * overloads end in bind. bind resolves the five child IDs one at a time and either returns a
 * filled binding or throws a NullPointerException naming the first ID it could not find. The
 * private constructor sets every field once, and all fields are final, so a binding keeps pointing
 * at the tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton btnPlay;

  @NonNull
  public final ImageButton iBtnClose;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar videoProgressBar;

  private FullVideoBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton btnPlay,
      @NonNull ImageButton iBtnClose, @NonNull ImageView ivVolume,
      @NonNull PlayerView playerView, @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.iBtnClose = iBtnClose;
    this.ivVolume = ivVolume;
    this.playerView = playerView;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must place getRoot() itself, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so a non-null parent only
    // supplies layout params; attachToParent true with a null parent fails on the addView call
    // below.
    View root = inflater.inflate(R.layout.activity_full_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup when a break happens. For example, if both
    // ivVolume and playerView are absent, the lookup stops at ivVolume, and only that ID is named.
    missingId: {
      id = R.id.btnPlay;
      FontButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iBtnClose;
      ImageButton iBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (iBtnClose == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root class throws a ClassCastException
      // here, after all five lookups have succeeded.
      return new FullVideoBinding((ConstraintLayout) rootView, btnPlay, iBtnClose, ivVolume,
          playerView, videoProgressBar);
    }
    // The resource name has the package:id/entry form, so the message reads like "Missing required
    // view with ID: <package>:id/btnPlay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
