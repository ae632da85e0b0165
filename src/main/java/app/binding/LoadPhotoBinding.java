/*
 * Gives typed access to a card layout that holds an image view, a PlayerView, a progress bar, and
 * several buttons and labels. inflate builds the layout from R.layout.layout_load_photo and
 * delegates to bind. bind finds each child by id, stops at the first missing one and throws a
 * NullPointerException naming it. The root must be a MaterialCardView, and it is exposed both by
 * getRoot and as the cardView field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.card.MaterialCardView;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontButton;
import com.brirodex.app.base.ui.FontTextView;

public final class LoadPhotoBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final FontButton btnPlay;

  /**
   * This is not a separate child: bind sets it to the root itself, so cardView and getRoot() are
   * the same object.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton ibRemove;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final PlayerView plvVideo;

  @NonNull
  public final FontTextView tvEdit;

  @NonNull
  public final ProgressBar videoProgressBar;

  private LoadPhotoBinding(@NonNull MaterialCardView rootView, @NonNull View backgroundView,
      @NonNull FontButton btnPlay, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout container, @NonNull ImageButton ibRemove,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivImage, @NonNull ImageView ivVolume,
      @NonNull PlayerView plvVideo, @NonNull FontTextView tvEdit,
      @NonNull ProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.btnPlay = btnPlay;
    this.cardView = cardView;
    this.container = container;
    this.ibRemove = ibRemove;
    this.ivFullScreen = ivFullScreen;
    this.ivImage = ivImage;
    this.ivVolume = ivVolume;
    this.plvVideo = plvVideo;
    this.tvEdit = tvEdit;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false, so the returned view is the layout's
   * own root, and a non-null parent still supplies its layout parameters. With attachToParent true
   * the view is added explicitly, and a null parent then fails with NullPointerException at
   * addView.
   */
  @NonNull
  public static LoadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_load_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadPhotoBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      FontButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      // The root cast happens mid-sequence. A root that is not a MaterialCardView therefore throws
      // ClassCastException once backgroundView and btnPlay have been found, before container is
      // checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ibRemove;
      ImageButton ibRemove = ViewBindings.findChildViewById(rootView, id);
      if (ibRemove == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivVolume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      // The PlayerView and the progress bar after it are required just like the image views, so
      // bind fails if either id is absent.
      id = R.id.plvVideo;
      PlayerView plvVideo = ViewBindings.findChildViewById(rootView, id);
      if (plvVideo == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      FontTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.videoProgressBar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      return new LoadPhotoBinding((MaterialCardView) rootView, backgroundView, btnPlay, cardView,
          container, ibRemove, ivFullScreen, ivImage, ivVolume, plvVideo, tvEdit, videoProgressBar);
    }
    // Reached only through a break, when id holds the first missing id. For example, if the remove
    // button is absent, id is R.id.ibRemove and the message ends in id/ibRemove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
