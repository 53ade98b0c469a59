/*
 * Shows a form for entering or editing an address and turns it into an Address for
 * AddressPresenter. onCreate reads the arguments written by newInstance and builds the presenter.
 * onActivityCreated then fills the form from any passed AddressModel, picks a default building
 * type and subscribes the presenter. Pressing the button runs the Saripaar validator, and
 * onValidationSucceeded adds more checks before asking the presenter to add, update or temporarily
 * save the address. The presenter answers through the AddressContract.View methods. The host
 * activity, which must implement NewAddressListener, handles region picking and showing stores.
 */
package com.pelvanix.app.address;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.Address;
import com.pelvanix.app.data.model.AddressModel;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.store.StoreActivity;
import com.pelvanix.app.utils.OrangeToast;
import com.pelvanix.app.utils.eventbus.AddressEventBus;
import com.pelvanix.app.utils.eventbus.SearchIconVisibilityEventBus;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.parceler.Parcels;

public class AddressFragment extends BaseFragment implements AddressContract.View, Validator.ValidationListener {

    /**
     * Bundle keys for the arguments set by newInstance. ARG_LAT and ARG_LON are written only by
     * the five-argument factory.
     */
    private static final String ARG_ADDRESS_MODEL = "address.model";
    private static final String ARG_IS_FOR_NEW_ADDRESS = "is.for.new.address";
    private static final String ARG_IS_LOGGED_IN = "is.logged.in";
    private final static String TAG = "AddressFragment";
    private static final String ARG_LAT = "lat";
    private static final String ARG_LON = "lng";
    @BindView(R.id.new_address_progress)
    AVLoadingIndicatorView newAddressProgressView;
    @BindView(R.id.new_address_form)
    View newAddressFormView;
    /**
     * Saripaar checks only the fields marked NotEmpty when validate() runs. Region and street are
     * checked by hand in onValidationSucceeded instead.
     */
    @NotEmpty(messageResId = R.string.error_missing_field)
    @BindView(R.id.address_name)
    EditText addressNameView;
    @BindView(R.id.region)
    TextView regionView;
    @NotEmpty(messageResId = R.string.error_missing_field)
    @BindView(R.id.block)
    EditText blockNumberView;
    @BindView(R.id.street_name)
    EditText streetNameView;
    @BindView(R.id.avenue)
    EditText avenueView;
    @NotEmpty(messageResId = R.string.error_missing_field)
    @BindView(R.id.building_name)
    EditText buildingNameView;
    @BindView(R.id.floor_number)
    EditText floorNumberView;
    @BindView(R.id.apt_number)
    EditText aptNumberView;
    @BindView(R.id.tel_number)
    EditText telNumberView;
    @BindView(R.id.directions)
    EditText directionsView;
    @BindView(R.id.add_new_address_btn)
    Button addAddressBtnView;
    @BindView(R.id.building_type)
    TextView buildingTypeView;
    private boolean isForNewAddress = true;
    private boolean isLoggedIn = true;
    private NewAddressListener listener;
    private Validator validator;
    /**
     * Chosen region id. It stays -1 until setRegion, a model carrying a region id, or mapRegion
     * sets it. onValidationSucceeded refuses to save while it is still -1.
     */
    private int regionId = -1;
    private AddressContract.Presenter presenter;
    /**
     * Building type label from the chooser, the default or the model. It is null only when an
     * existing address without a type is edited and no type has been picked; in that case no type
     * is saved.
     */
    private String buildingType;
    /**
     * Model taken from the arguments and may be null. Null means the form is not prefilled and,
     * when logged in, addNewAddress is called rather than updateAddress.
     */
    private AddressModel addressModel;


    /**
     * The model is wrapped with Parcels so the Bundle can carry it, and onCreate unwraps it.
     * Latitude and longitude are stored as doubles next to it.
     */
    public static AddressFragment newInstance(AddressModel addressModel, boolean isForNewAddress,
                                              boolean isLoggedIn, double latitude, double longitude) {
        AddressFragment fragment = new AddressFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ADDRESS_MODEL, Parcels.wrap(addressModel));
        args.putBoolean(ARG_IS_FOR_NEW_ADDRESS, isForNewAddress);
        args.putBoolean(ARG_IS_LOGGED_IN, isLoggedIn);
        args.putDouble(ARG_LAT, latitude);
        args.putDouble(ARG_LON, longitude);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory but without coordinates. The model's own lat and lng strings are
     * what onValidationSucceeded later copies into the Address.
     */
    public static AddressFragment newInstance(AddressModel addressModel, boolean isForNewAddress,
                                              boolean isLoggedIn) {
        AddressFragment fragment = new AddressFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ADDRESS_MODEL, Parcels.wrap(addressModel));
        args.putBoolean(ARG_IS_FOR_NEW_ADDRESS, isForNewAddress);
        args.putBoolean(ARG_IS_LOGGED_IN, isLoggedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the model stays null and both flags keep their field defaults of true.
        if (getArguments() != null) {
            addressModel = Parcels.unwrap(getArguments().getParcelable(ARG_ADDRESS_MODEL));
            isForNewAddress = getArguments().getBoolean(ARG_IS_FOR_NEW_ADDRESS);
            isLoggedIn = getArguments().getBoolean(ARG_IS_LOGGED_IN);

        }
        PelvanixRepository repository = PelvanixRepository.getInstance(
                PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                PelvanixRemoteDataSource.getInstance()
        );


        // Built here, before onActivityCreated, because fillAddressDetails may call
        // presenter.fetchRegions while it fills the form.
        presenter = new AddressPresenter(this,
                SchedulerProvider.getInstance(), repository);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the search icon while this form is shown; onDestroyView posts SHOW_ICON to bring
        // it back.
        SearchIconVisibilityEventBus.getInstance().post(HomeActivity.SearchAction.HIDE_ICON);
        // The validator reads the NotEmpty annotations on this fragment's fields and reports back
        // through onValidationSucceeded or onValidationFailed.
        validator = new Validator(this);
        validator.setValidationListener(this);

        // Region picking is handed to the host. The keyboard is hidden only when a listener exists
        // and the root view is still present.
        regionView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRegionClickListener(true);
                View rootView = getView();
                if (rootView != null) {
                    InputMethodManager inputManager = (InputMethodManager)
                            getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
            }
        });

        buildingTypeView.setOnClickListener(view -> showBuildingTypeChooser());
        // Saving always goes through validation first, so nothing reaches the presenter unless the
        // NotEmpty fields pass.
        addAddressBtnView.setOnClickListener(view -> validator.validate());
        if (!isForNewAddress) {
            addAddressBtnView.setText(R.string.action_edit_address);
        }

        // An existing model fills the form. Otherwise, or for a new address whose model has no
        // building type (a place from the map picker), the first building type becomes the default.
        if (addressModel != null) {
            fillAddressDetails(addressModel);
        }
        if (addressModel == null || isForNewAddress && addressModel.getType() == null) {
            setDefaultBuildingType();
        }

        // Subscribed only after the form is filled from the model, so view calls the presenter
        // makes from here on can overwrite those values.
        presenter.subscribe();
        setStoreColor();
    }

    /**
     * Tints the save button with the stored store color. An empty value keeps the layout color,
     * while a non-empty string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    private void setStoreColor() {
        PelvanixRepository repository = PelvanixRepository.create(getActivity().getApplicationContext());
        String storeColor = repository.getStoreColor();
        if (!TextUtils.isEmpty(storeColor))
            addAddressBtnView.setBackgroundColor(Color.parseColor(storeColor));
    }

    private void setDefaultBuildingType() {
        // Index 0 of the building_type array is the default, and the chooser dialog also opens
        // with item 0 checked.
        buildingType = getResources().getStringArray(R.array.building_type)[0];
        setUpCurrentBuildingTypeFields(buildingType);
    }

    /**
     * Matches the label case-insensitively against the localized house, apartment and office
     * strings. House hides the floor and apartment fields and gives buildingNameView a
     * house-number hint, which is reapplied on every focus change. Apartment shows both fields.
     * Office shows both and gives aptNumberView an office-number hint. A label matching none of
     * the three leaves visibility and hints as they were.
     */
    private void setUpCurrentBuildingTypeFields(String buildingType) {
        buildingTypeView.setText(buildingType);
        if (buildingType.equalsIgnoreCase(getString(R.string.house))) {
            aptNumberView.setVisibility(View.GONE);
            floorNumberView.setVisibility(View.GONE);
            buildingNameView.setHint(R.string.prompt_house_number);
            buildingNameView.setOnFocusChangeListener((view, hasFocus) -> buildingNameView.setHint(R.string.prompt_house_number));
        } else if (buildingType.equalsIgnoreCase(getString(R.string.apartment))) {
            aptNumberView.setVisibility(View.VISIBLE);
            floorNumberView.setVisibility(View.VISIBLE);
        } else if (buildingType.equalsIgnoreCase(getString(R.string.office))) {
            aptNumberView.setVisibility(View.VISIBLE);
            floorNumberView.setVisibility(View.VISIBLE);
            aptNumberView.setHint(R.string.prompt_office_number);
            aptNumberView.setOnFocusChangeListener((view, hasFocus) -> aptNumberView.setHint(R.string.prompt_office_number));
        }
    }

    /**
     * Copies each non-null model field into its view; null fields leave the layout's own text. The
     * region name is shown only when a region id also exists.
     */
    private void fillAddressDetails(AddressModel addressModel) {

        if (addressModel.getAddressname() != null) addressNameView.setText(addressModel.getAddressname());
        if (addressModel.getStreet() != null) streetNameView.setText(addressModel.getStreet());
        if (addressModel.getHouse() != null) buildingNameView.setText(addressModel.getHouse());
        if (addressModel.getDirection() != null) directionsView.setText(addressModel.getDirection());
        if (addressModel.getBlock() != null) blockNumberView.setText(addressModel.getBlock());
        if (addressModel.getTelephone() != null)
            telNumberView.setText(addressModel.getTelephone());
        if (addressModel.getRegion() != null && addressModel.getRegionId() != null)
            regionView.setText(addressModel.getRegion());
        // A present region id goes straight into regionId, and Integer.parseInt throws
        // NumberFormatException if it is not numeric. Without an id, a new address asks the
        // presenter for regions, because the form cannot be saved while regionId is -1.
        if (addressModel.getRegionId() != null)
            regionId = Integer.parseInt(addressModel.getRegionId());
        else if (addressModel.getRegionId() == null && isForNewAddress) presenter.fetchRegions();
        if (addressModel.getJudda() != null) avenueView.setText(addressModel.getJudda());
        // The type is matched against fixed English and Arabic names, not the localized strings
        // that setUpCurrentBuildingTypeFields uses. Apartment shows the floor and apartment
        // fields, and office shows the apartment field with an office-number hint.
        if (addressModel.getType() != null) {
            buildingTypeView.setText(addressModel.getType());
            buildingType = addressModel.getType();
            if (addressModel.getType().equalsIgnoreCase("house") ||
                    addressModel.getType().equalsIgnoreCase("home") ||
                    addressModel.getType().equalsIgnoreCase("منزل")) {
                // houses need no extra fields
            } else if (addressModel.getType().equalsIgnoreCase("Apartment") ||
                    addressModel.getType().equalsIgnoreCase("شقة")) {

                Toast.makeText(getActivity(), addressModel.getType(), Toast.LENGTH_SHORT).show();
                floorNumberView.setVisibility(View.VISIBLE);
                aptNumberView.setVisibility(View.VISIBLE);

            } else if (addressModel.getType().equalsIgnoreCase("Office") || addressModel.getType().equalsIgnoreCase("مكتب")) {
                aptNumberView.setHint(R.string.prompt_office_number);
                aptNumberView.setVisibility(View.VISIBLE);

            }
        }
        if (addressModel.getFloor() != null) floorNumberView.setText(addressModel.getFloor());
        // House was written to buildingNameView above and is written to aptNumberView below. A
        // non-null building replaces the house text in buildingNameView. Example: house "12" and
        // building "B" end with buildingNameView "B" and aptNumberView "12".
        if (addressModel.getBuilding() != null) {
            buildingNameView.setText(addressModel.getBuilding());
            buildingNameView.setVisibility(View.VISIBLE);
        }
        if (addressModel.getHouse() != null) aptNumberView.setText(addressModel.getHouse());
    }

    /**
     * Runs only after the NotEmpty fields pass. The Address is built from the form first, then
     * region and street are checked by hand. A failed check marks its view with an error and
     * returns without calling the presenter.
     */
    @Override
    public void onValidationSucceeded() {
        String addressName = addressNameView.getText().toString();
        String streetName = streetNameView.getText().toString();
        String buildingName = buildingNameView.getText().toString();
        String directions = directionsView.getText().toString();
        String blockNo = blockNumberView.getText().toString();
        String avenue = avenueView.getText().toString();
        String telNumber = telNumberView.getText().toString();

        Address address = new Address();
        address.setAddressname(addressName);
        address.setBlock(blockNo);
        address.setDirection(directions);
        address.setTelephone(telNumber);
        address.setAddress(streetName);
        address.setJudda(avenue);
        // Coordinates come only from the passed model's lat and lng strings, so without a model
        // they are not set. A non-numeric string makes Double.parseDouble throw
        // NumberFormatException.
        if (addressModel != null && addressModel.getLng() != null)
            address.setLon(Double.parseDouble(addressModel.getLng()));
        if (addressModel != null && addressModel.getLat() != null)
            address.setLat(Double.parseDouble(addressModel.getLat()));


        if (regionId == -1) {
            regionView.setError(getString(R.string.error_missing_field));
            return;
        }
        // Street is required here even though it has no NotEmpty annotation, and its text is
        // stored through setAddress.
        if (TextUtils.isEmpty(streetName)) {
            streetNameView.setError(getString(R.string.error_missing_field));
            return;
        }

        address.setRegionId(String.valueOf(regionId));
        // Compared with the same fixed English and Arabic names as fillAddressDetails. Any other
        // type saves only the type itself, with no house, building or floor. Apartment and office
        // fill the same three fields.
        if (buildingType != null) {
            address.setType(buildingType);
            if (buildingType.equalsIgnoreCase("house") || buildingType.equalsIgnoreCase("منزل")) {
                address.setHouse(buildingName);
            } else if (buildingType.equalsIgnoreCase("Apartment") || buildingType.equalsIgnoreCase("شقة")) {
                String floor = floorNumberView.getText().toString();
                String aptNumber = aptNumberView.getText().toString();
                address.setBuilding(buildingName);
                address.setFloor(floor);
                address.setHouse(aptNumber);
            } else if (buildingType.equalsIgnoreCase("Office") || buildingType.equalsIgnoreCase("مكتب")) {
                String floor = floorNumberView.getText().toString();
                String aptNumber = aptNumberView.getText().toString();
                address.setBuilding(buildingName);
                address.setFloor(floor);
                address.setHouse(aptNumber);
            }
        }
        // Only a logged-in user saves to the account. The choice between add and update depends on
        // whether a model was passed, not on isForNewAddress, so a new address opened with a model
        // is sent to updateAddress with that model's entity id.
        if (isLoggedIn) {
            if (addressModel == null)
                presenter.addNewAddress(address);
            else {
                address.setId(addressModel.getEntityId());
                presenter.updateAddress(address);
            }
        } else {
            // Guests get only a temporary save, and no entity id is set on the Address.
            presenter.saveTempAddress(address);
        }
    }

    /**
     * Every error is logged. Only EditText views show the collated message inline, so an error on
     * any other view type appears only in the log.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            Log.e("Address error", message);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            }
        }
    }

    /**
     * Cross-fades the form and the progress indicator. Visibility is set before the animation and
     * again in onAnimationEnd, so the final state holds once the alpha change finishes. The
     * isAdded check avoids calling getResources on a fragment that is not attached, which would
     * throw.
     */
    @Override
    public void showProgress(final boolean show) {
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            newAddressFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            newAddressFormView.animate().setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    newAddressFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            if (show) newAddressProgressView.show();
            else newAddressProgressView.hide();
            newAddressProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            newAddressProgressView.animate().setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    newAddressProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Replaces the presenter built in onCreate. Later calls, including subscribe in
     * onActivityCreated, go to whichever presenter was set last.
     */
    @Override
    public void setPresenter(AddressContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Item 0 starts checked, and nothing is chosen until OK is pressed. The checked position is
     * passed to addRegion as an index into the regions array shown here.
     */
    @Override
    public void showRegionsChooser(CharSequence[] regions) {
        if (isAdded()) {
            new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                    regions, 0, null
            ).setPositiveButton(R.string.action_okay, (dialog, which) -> {
                dialog.dismiss();
                int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                presenter.addRegion(pos);
            }).show();
        }
    }

    /**
     * Applies the label checked when OK is pressed, read again from the building_type array. The
     * dialog always opens with item 0 checked, whatever type is current.
     */
    public void showBuildingTypeChooser() {
        if (isAdded()) {
            new AlertDialog.Builder(getContext()).setSingleChoiceItems(
                    getResources().getStringArray(R.array.building_type), 0, null
            ).setPositiveButton(R.string.action_okay, (dialog, which) -> {
                dialog.dismiss();
                int pos = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                buildingType = getResources().getStringArray(R.array.building_type)[pos];
                setUpCurrentBuildingTypeFields(buildingType);
            }).show();
        }
    }

    /**
     * Sets both the visible name and regionId, which is all onValidationSucceeded needs for its
     * region check.
     */
    @Override
    public void setRegion(RegionModel region) {
        regionView.setText(region.getName());
        regionId = region.getRegionId();
    }

    @Override
    public void showMessage(String message) {
        OrangeToast.showToast(getActivity(), message);
    }

    /**
     * Looks for the model's region name in the list, ignoring case. The first match writes its id
     * into both the model and regionId; with no match, regionId keeps its value. Example: model
     * region "north" and a RegionModel "North" with id 7 give regionId 7. Needs a non-null
     * addressModel with a region name.
     */
    @Override
    public void mapRegion(List<RegionModel> regionModels) {
        String region = addressModel.getRegion();
        for (RegionModel regionModel : regionModels) {
            if (region.equalsIgnoreCase(regionModel.getName())) {
                addressModel.setRegionId(String.valueOf(regionModel.getRegionId()));
                regionId = regionModel.getRegionId();
                regionView.setText(region);
                Log.d(TAG, "Mapping region " + addressModel.getRegion() + " Successfully");
                break;
            }
        }
    }

    /**
     * UPDATE is posted first so address subscribers refresh. Login state is read from the
     * repository rather than the isLoggedIn argument. Logged-in users go back to the address list
     * the form was opened from, which reloads on UPDATE; everyone else goes to StoreActivity.
     */
    @Override
    public void dismiss() {
        AddressEventBus.getInstance().post(Action.UPDATE);
        PelvanixRepository repository = PelvanixRepository.create(getActivity().getApplicationContext());
        if (repository.isLoggedIn()) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Intent intent = new Intent(getActivity(), StoreActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Forwarded to the host only while attached; once onDetach has cleared the listener, the call
     * is dropped.
     */
    @Override
    public void showStores(Address address) {
        if (listener != null)
            listener.showStores(address);
    }

    /**
     * A null or empty number leaves the current telephone text unchanged.
     */
    @Override
    public void showMobileNumber(String mobileNumber) {
        if (!TextUtils.isEmpty(mobileNumber))
            telNumberView.setText(mobileNumber);
    }

    /**
     * The host activity must implement NewAddressListener; any other context fails at attach time
     * with a RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewAddressListener) {
            listener = (NewAddressListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement onNewAddressListener");
        }
    }

    /**
     * Hides the keyboard of whichever view in the activity holds focus, so it does not stay open
     * after the form pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Because the listener is cleared here, the region click and showStores check it for null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Pairs with the HIDE_ICON post in onActivityCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SearchIconVisibilityEventBus.getInstance().post(HomeActivity.SearchAction.SHOW_ICON);
    }

    /**
     * Posted on AddressEventBus by dismiss to tell subscribers that the addresses changed.
     */
    public enum Action {
        UPDATE
    }

    /**
     * Callbacks the host activity provides. The region click calls onRegionClickListener with
     * true, and showStores receives the Address the presenter passes to this view.
     */
    public interface NewAddressListener {
        void onRegionClickListener(boolean isForNewAddress);

        void showStores(Address address);
    }

}
