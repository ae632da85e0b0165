/*
 * Inflates and binds a notification message row rooted at a LinearLayout, with an image, a message
 * text and a time text, and the root exposed again as container. Either inflate overload ends in
 * bind. bind checks ivImage, tvMessage and tvTime in that order and throws a NullPointerException
 * with the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * Bindings for layout: layout/item_notification_message
 * <p>
 * This Bind class is to inflate and bind views from: layout/item_notification_message
 */
public final class NotificationMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FontTextView message;

  @NonNull
  public final FontTextView time;

  private NotificationMessageBinding(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull LinearLayout container, @NonNull FontTextView message, @NonNull FontTextView time) {
    this.root = root;
    this.image = image;
    this.container = container;
    this.message = message;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationMessageBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView image = ViewBindings.findChildViewById(view, R.id.ivImage);
      if (image == null) {
        break missingId;
      }

      // container is the root itself, taken by cast between the lookups, so it and getRoot return
      // the same LinearLayout.
      LinearLayout container = (LinearLayout) view;

      id = R.id.tvMessage;
      FontTextView message = ViewBindings.findChildViewById(view, R.id.tvMessage);
      if (message == null) {
        break missingId;
      }

      id = R.id.tvTime;
      FontTextView time = ViewBindings.findChildViewById(view, R.id.tvTime);
      if (time == null) {
        break missingId;
      }

      return new NotificationMessageBinding((LinearLayout) view, image, container, message, time);
    }
    String resourcesName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourcesName));
  }

  @NonNull
  public static NotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's layout
    // attributes in the file are dropped and the caller decides how the row is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView. Inflating unattached keeps the
    // returned view the row itself, which bind expects.
    View root = inflater.inflate(R.layout.item_notification_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
