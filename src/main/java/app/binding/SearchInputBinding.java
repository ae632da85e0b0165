/*
 * Binds a search input row whose LinearLayout root holds an EditText and an ImageView. bind
 * requires inputSearch and then removeInputSearch by id, throwing a NullPointerException with the
 * missing resource's name, and keeps both as fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brirodex.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchInputBinding implements ViewBinding {
  /**
   * Unlike SearchBarBinding, this binding's root is a LinearLayout, so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final ImageView removeInputSearch;

  private SearchInputBinding(@NonNull LinearLayout rootView, @NonNull EditText inputSearch,
      @NonNull ImageView removeInputSearch) {
    this.rootView = rootView;
    this.inputSearch = inputSearch;
    this.removeInputSearch = removeInputSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.inputSearch;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.removeInputSearch;
      ImageView removeInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (removeInputSearch == null) {
        break missingId;
      }

      // The LinearLayout cast throws a ClassCastException for any other root type, and it runs
      // only after both lookups pass.
      return new SearchInputBinding((LinearLayout) rootView, inputSearch, removeInputSearch);
    }
    // getResourceName turns the failed id into the package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
