/*
 * An Epoxy model for one organization row, inflating layout_item_organization into a Holder that
 * shows a FeaturedOrganization and reports clicks through an OrganizationCallback. A caller chains
 * id, organization and callback; both data setters call onMutation before storing, so Epoxy can
 * report edits made after the model was added. addTo adds the model and records its state, and the
 * pre-bind and post-bind hooks check that hashCode is unchanged. equals and hashCode cover base
 * state, listener presence, the organization by value and the callback by presence, so only a
 * different organization or a callback appearing or disappearing counts as a change.
 */
package com.brirodex.app.ui.main.cause_hub.cause_organizations.adapter;

import android.annotation.SuppressLint;
import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.brirodex.app.R;
import com.brirodex.app.data.db.entity.FeaturedOrganization;

@SuppressLint("NonConstantResourceId")
public class OrganizationModel extends OrganizationItemModel implements GeneratedModel<OrganizationItemModel.Holder>, OrganizationModelBuilder {
  /**
   * Optional post-bind hook given this model, the holder and its position; only whether it is set
   * enters equals and hashCode.
   */
  private OnModelBoundListener<OrganizationModel, OrganizationItemModel.Holder> onModelBoundListener_epoxyGeneratedModelFieldValue;

  /**
   * Optional hook told after the base unbind.
   */
  private OnModelUnboundListener<OrganizationModel, OrganizationItemModel.Holder> onModelUnboundListener_epoxyGeneratedModelFieldValue;

  /**
   * Only its null-ness is read here, in equals and hashCode.
   */
  private OnModelVisibilityStateChangedListener<OrganizationModel, OrganizationItemModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue;

  private OnModelVisibilityChangedListener<OrganizationModel, OrganizationItemModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue;

  /**
   * The controller gets the model before the debug record is taken, so checks measure drift from
   * this moment.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Row layout the holder's view is inflated from.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.layout_item_organization;
  }

  // After binding: notify the bound listener, then check the model was not changed meanwhile.
  @Override
  public void handlePostBind(OrganizationItemModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModelFieldValue != null) {
      onModelBoundListener_epoxyGeneratedModelFieldValue.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Base cleanup of the holder runs before the unbound listener.
   */
  @Override
  public void unbind(OrganizationItemModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModelFieldValue != null) {
      onModelUnboundListener_epoxyGeneratedModelFieldValue.onModelUnbound(this, object);
    }
  }

  // Before binding: check the model was not changed since it was added.
  @Override
  public void handlePreBind(EpoxyViewHolder diffInfo, OrganizationItemModel.Holder object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * A different class or unequal base state returns false before any field is checked.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrganizationModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OrganizationModel that = (OrganizationModel) o;
    if ((onModelBoundListener_epoxyGeneratedModelFieldValue == null) != (that.onModelBoundListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModelFieldValue == null) != (that.onModelUnboundListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue == null)) {
      return false;
    }
    // Null-safe value comparison: two null organizations match, and a null against a non-null one
    // does not.
    if (getOrganization() != null ? !getOrganization().equals(that.getOrganization()) : that.getOrganization() != null) {
      return false;
    }
    // Callbacks match by presence only, so replacing one callback instance with another keeps the
    // model equal.
    if ((getListener() == null) != (that.getListener() == null)) {
      return false;
    }
    return true;
  }

  /**
   * For example, a base hash of 2 with no listeners gives 2*31^4=1847042; a null organization then
   * gives 57258302 and no callback gives 1775007362, while larger inputs wrap on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModelFieldValue != null ? 1 : 0);
    result = 31 * result + (getOrganization() != null ? getOrganization().hashCode() : 0);
    result = 31 * result + (getListener() == null ? 0 : 1);
    return result;
  }

  /**
   * A null organization or callback appears as null in the text.
   */
  @Override
  public String toString() {
    return "OrganizationsHolder_{"
        + "organization=" + getOrganization()
        + ", callback=" + getListener()
        + "}"
        + super.toString();
  }

  /**
   * Forwards the numeric id and returns this.
   */
  @Override
  public OrganizationModel id(long id) {
    super.id(id);
    return this;
  }

  /**
   * Forwards the text key to id(CharSequence) and returns this for chaining.
   */
  @Override
  public OrganizationModel id(CharSequence s) {
    super.id(s);
    return this;
  }

  /**
   * Like organization, this calls onMutation() before storing its value, then returns this.
   */
  @Override
  public OrganizationModel callback(OrganizationCallback callback) {
    onMutation();
    super.setListener(callback);
    return this;
  }

  /**
   * A new empty holder for each created view; the parent is ignored.
   */
  @Override
  protected OrganizationItemModel.Holder createNewHolder(ViewParent parent) {
    return new OrganizationItemModel.Holder();
  }

  /**
   * onMutation is called before the organization is stored, so a late change is reported before it
   * lands.
   */
  @Override
  public OrganizationModel organization(FeaturedOrganization organization) {
    onMutation();
    super.setOrganization(organization);
    return this;
  }
}
