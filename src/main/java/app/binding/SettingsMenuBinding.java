/*
 * Binds an inflated settings menu layout with a ConstraintLayout root to four FontTextView fields
 * for delete account, logout, privacy policy and terms of use. bind checks each id in turn and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirodex.app.R;
import com.brirodex.app.base.ui.FontTextView;

/**
 * SettingsMenuBinding is a binding class.
 */
public final class SettingsMenuBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FontTextView deleteAccountText;

  @NonNull public final FontTextView logoutText;

  @NonNull public final FontTextView privacyPolicyText;

  @NonNull public final FontTextView termOfUseText;

  /**
   * All four view arguments are FontTextViews, so only their order, which matches the lookups in
   * bind, ties each field to the right view; a swap would still compile.
   */
  private SettingsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView tvDeleteAccount, @NonNull FontTextView tvLogout,
      @NonNull FontTextView tvPrivacyPolicy, @NonNull FontTextView tvTermOfUse) {
    this.rootView = rootView;
    this.deleteAccountText = tvDeleteAccount;
    this.logoutText = tvLogout;
    this.privacyPolicyText = tvPrivacyPolicy;
    this.termOfUseText = tvTermOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds items to a new instance. */
  @NonNull
  public static SettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and reaches the throw with id set to the view
    // that was not found.
    missingId: {
      id = R.id.tvDeleteAccount;
      FontTextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      FontTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      FontTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermOfUse;
      FontTextView tvTermOfUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermOfUse == null) {
        break missingId;
      }

      return new SettingsMenuBinding((ConstraintLayout) rootView, tvDeleteAccount, tvLogout,
          tvPrivacyPolicy, tvTermOfUse);
    }
    // Example: if tvDeleteAccount and tvLogout are found but tvPrivacyPolicy is not, the message
    // ends with id/tvPrivacyPolicy and tvTermOfUse is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
