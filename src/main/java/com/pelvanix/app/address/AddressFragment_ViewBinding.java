/*
 * Connects each bound field of AddressFragment to its view inside an inflated layout, and later
 * clears those fields. The constructor looks up every view by id in the source view. unbind sets
 * the same fields to null so the fragment no longer holds any view. unbind can run only once; a
 * second call throws.
 */
package com.pelvanix.app.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvanix.app.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AddressFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is set to null in unbind, which is how a repeated unbind is
     * detected.
     */
    private AddressFragment target;

    @UiThread
    public AddressFragment_ViewBinding(AddressFragment target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout. The AsType form also casts to the field's type. newAddressFormView is looked up
        // as a plain View, so it needs no cast.
        target.newAddressProgressView = Utils.findRequiredViewAsType(source, R.id.new_address_progress, "field 'newAddressProgressView'", AVLoadingIndicatorView.class);
        target.newAddressFormView = Utils.findRequiredView(source, R.id.new_address_form, "field 'newAddressFormView'");
        target.addressNameView = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressNameView'", EditText.class);
        target.regionView = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionView'", TextView.class);
        target.blockNumberView = Utils.findRequiredViewAsType(source, R.id.block, "field 'blockNumberView'", EditText.class);
        target.streetNameView = Utils.findRequiredViewAsType(source, R.id.street_name, "field 'streetNameView'", EditText.class);
        target.avenueView = Utils.findRequiredViewAsType(source, R.id.avenue, "field 'avenueView'", EditText.class);
        target.buildingNameView = Utils.findRequiredViewAsType(source, R.id.building_name, "field 'buildingNameView'", EditText.class);
        target.floorNumberView = Utils.findRequiredViewAsType(source, R.id.floor_number, "field 'floorNumberView'", EditText.class);
        target.aptNumberView = Utils.findRequiredViewAsType(source, R.id.apt_number, "field 'aptNumberView'", EditText.class);
        target.telNumberView = Utils.findRequiredViewAsType(source, R.id.tel_number, "field 'telNumberView'", EditText.class);
        target.directionsView = Utils.findRequiredViewAsType(source, R.id.directions, "field 'directionsView'", EditText.class);
        target.addAddressBtnView = Utils.findRequiredViewAsType(source, R.id.add_new_address_btn, "field 'addAddressBtnView'", Button.class);
        target.buildingTypeView = Utils.findRequiredViewAsType(source, R.id.building_type, "field 'buildingTypeView'", TextView.class);
    }

    /**
     * Nulls every field the constructor set. The CallSuper mark means a subclass overriding unbind
     * must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so any later call stops at the check above.
        this.target = null;

        target.newAddressProgressView = null;
        target.newAddressFormView = null;
        target.addressNameView = null;
        target.regionView = null;
        target.blockNumberView = null;
        target.streetNameView = null;
        target.avenueView = null;
        target.buildingNameView = null;
        target.floorNumberView = null;
        target.aptNumberView = null;
        target.telNumberView = null;
        target.directionsView = null;
        target.addAddressBtnView = null;
        target.buildingTypeView = null;
    }
}
