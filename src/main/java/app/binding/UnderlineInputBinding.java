package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontEditText;

/**
 * Binds layout_custom_underline_edittext, a single FontEditText, so the root and editText are the
 * same object.
 */
public final class UnderlineInputBinding implements ViewBinding {
  @NonNull
  private final FontEditText rootView;

  @NonNull
  public final FontEditText editText;

  private UnderlineInputBinding(@NonNull FontEditText rootView, @NonNull FontEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public FontEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static UnderlineInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnderlineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_underline_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnderlineInputBinding bind(@NonNull View rootView) {
    return new UnderlineInputBinding((FontEditText) rootView, (FontEditText) rootView);
  }
}
