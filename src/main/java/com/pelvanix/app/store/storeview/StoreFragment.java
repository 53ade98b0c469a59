/*
 * Shows the stores near a latitude and longitude passed as arguments and lets the user pick one.
 * onCreate builds a StorePresenter, and onViewCreated asks it to load stores; the presenter
 * answers through showStoreList, showFilters, showError and startHome. Typing in the search box,
 * the filter tabs and the filter list all narrow the StoreRecyclerAdapter, which exists only after
 * showStoreList. Picking a store saves it through the presenter, and if the cart must be cleared
 * first, a dialog confirms, clears it and saves the same store again. startHome sends push tags
 * and then tells the host activity.
 */
package com.pelvanix.app.store.storeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.StoresItem;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.store.StoreActivity;
import com.pelvanix.app.utils.LangUtils;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.pushwoosh.PushManager;
import com.pushwoosh.SendPushTagsCallBack;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link Fragment} for displaying a list of stores.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnStoreFragmentListener}
 * interface.
 */
public class StoreFragment extends BaseFragment implements StoreContract.View,
        StoreRecyclerAdapter.StoreListListener, FiltersRecyclerViewAdapter.StoreFilterCallback{

    /**
     * The fragment arguments holding the location the stores are loaded for.
     */
    private static final String ARG_LAT = "lat";
    /**
     * Argument keys under which newInstance stores the location and onCreate reads it back.
     */
    private static final String ARG_LNG = "lng";

    /**
     * Error code that showError(int) turns into the cart-invalidation dialog; any other code shows
     * nothing.
     */
    public static final int CODE_CART_WILL_BE_INVALIDATED = 161;
    private static final String TAG = "StoreFragment";

    @BindView(R.id.store_progress)
    AVLoadingIndicatorView storeProgressView;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.store_main_form)
    View storeMainForm;

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.filter_list)
    RecyclerView filterList;
    @BindView(R.id.filter_btn)
    TextView filterView;
    @BindView(R.id.tabs)
    TabLayout tabs;

    private StoreContract.Presenter presenter;
    private OnStoreFragmentListener listener;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Kept so the confirmation dialog can save the same store again after the cart is cleared.
     */
    private StoresItem selectedStoreItem;
    private LinearLayoutManager layoutManager;
    private double lat, lng;
    /**
     * Null until the presenter first calls showStoreList, so every filter path checks it before
     * use.
     */
    private StoreRecyclerAdapter storeRecyclerAdapter;
    /**
     * Created empty in onCreate and passed to PushManager.sendTags in startHome.
     */
    private Map<String, Object> tags;

    public StoreFragment() {
    }

    /**
     * Returns a new instance of this fragment for the given location.
     */
    public static StoreFragment newInstance(double lat, double lng) {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putDouble(ARG_LAT, lat);
        args.putDouble(ARG_LNG, lng);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key reads as 0, which onViewCreated treats as no location.
            lat = getArguments().getDouble(ARG_LAT, 0);
            lng = getArguments().getDouble(ARG_LNG, 0);
        }
        // The presenter is built here; setPresenter can later replace it.
        presenter = new StorePresenter(this, SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()), PelvanixRemoteDataSource.getInstance()));
        tags = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_store, container, false);
        ButterKnife.bind(this, rootView);
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        dividerItemDecoration = new DividerItemDecoration(list.getContext(),
                layoutManager.getOrientation());
        // Stores load only when both coordinates are nonzero, so a fragment without arguments
        // sends no request.
        if (lat != 0 && lng != 0) {
            presenter.loadStores(lat, lng);
        }
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke; before the store list arrives, filter does nothing.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Toggles the filter list; hiding it also clears any filter applied to the stores.
        filterView.setOnClickListener(v -> {
            if (filterList.getVisibility() == View.VISIBLE) {
                filterList.setVisibility(View.GONE);
                if (storeRecyclerAdapter != null) {
                    storeRecyclerAdapter.clearFilters();
                }
            } else
                filterList.setVisibility(View.VISIBLE);
        });

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the "all" entry that showFilters inserts first, so it clears filters
                // instead of filtering by its label.
                if(tab.getPosition() == 0){
                    if(storeRecyclerAdapter != null){
                        storeRecyclerAdapter.clearFilters();
                    }
                return;}
                // Other tabs filter by their label text, through the same method the filter list
                // calls.
                onFilterSelected(tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnStoreFragmentListener, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnStoreFragmentListener) {
            listener = (OnStoreFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStoreFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Shows the progress UI and hides the stores.
     */
    @Override
    public void showProgress(final boolean show) {
        // Skipped when the fragment is not attached, since getResources needs an activity.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and again when the fade ends, so the final state holds
            // even if the animation is cut short.
            storeMainForm.setVisibility(show ? View.GONE : View.VISIBLE);
            storeMainForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    storeMainForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
            if (show) {
                storeProgressView.show();
            } else {
                storeProgressView.hide();
            }
            storeProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            storeProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    storeProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showError(int error) {
        switch (error) {
            case CODE_CART_WILL_BE_INVALIDATED:
                // The message names the store chosen before, taken from the presenter.
                showError(getString(R.string.prompt_invalidate_cart, presenter.previouslySelectedStoreName()),
                        getString(R.string.title_invalidate_cart));
        }
    }

    @Override
    public void showError(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Every dialog from this overload offers the same OK action: clear the cart, then save
        // selectedStoreItem with the current language. Clearing comes first so the save is not
        // blocked by the old cart.
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.action_okay,
                        (DialogInterface dialog, int which) -> {
                            // You don't have to dismiss the dialog
                            presenter.invalidateCart();
                            presenter.saveRegion(selectedStoreItem, LangUtils.getLanguage(getContext()));
                        })
                .setNegativeButton(R.string.action_cancel, null);
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void startHome() {
        // Errors thrown by sendTags are caught and logged, so listener.onSavedStore below still
        // runs; sending itself reports back through the callback.
        try {
            PushManager.sendTags(getContext(), tags, new SendPushTagsCallBack() {
                @Override
                public void taskStarted() {
                    Log.d(TAG, "sending tags");
                }

                @Override
                public void onSentTagsSuccess(Map<String, String> map) {
                    Log.d(TAG, "tags are sent");
                }

                @Override
                public void onSentTagsError(Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "failed to send tags " + e.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "failed to send tags " + e.toString());
        }
        // listener is null between onDetach and the next onAttach, and then nothing is told.
        if (listener != null) {
            listener.onSavedStore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes here as well as in onDestroyView, so the presenter's work is stopped when
        // either the view or the fragment goes.
        presenter.unsubscribe();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setSearchingForRegion(false);
        }
    }

    @Override
    public void setPresenter(StoreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void showStoreList(List<Object> filteredStores, String previousCity) {
        // A null list is ignored and the current list stays.
        if (filteredStores == null) return;
        ((StoreActivity) getActivity()).showRegionView();
        list.removeItemDecoration(dividerItemDecoration);
        // A new adapter is built on each call, so filters applied to the old adapter do not carry
        // over.
        storeRecyclerAdapter = new StoreRecyclerAdapter(filteredStores, getContext(),this);
        list.setAdapter(storeRecyclerAdapter);

    }

    @Override
    public void showFilters(List<String> filters) {
        // Changes the caller's list: the "all" text becomes index 0, which both the tab handler
        // and FiltersRecyclerViewAdapter treat as the all entry. Tabs are appended on each call,
        // never cleared.
        filters.add(0, getString(R.string.all_text));
        for (String filter : filters){
            tabs.addTab(tabs.newTab().setText(filter));
        }
        filterList.setAdapter(new FiltersRecyclerViewAdapter(filters, getContext(), this));
    }

    @Override
    public String getHypermarketHeaderString() {
        return getString(R.string.header_hypermarket);
    }

    @Override
    public String getSuperMarketHeaderString() {
        return getString(R.string.header_supermarket);
    }


    /**
     * Remembers the store for a possible cart-clearing dialog, then asks the presenter to save it
     * with the device's current language.
     */
    @Override
    public void onStoreSelected(StoresItem store) {
        selectedStoreItem = store;
        presenter.saveRegion(selectedStoreItem, LangUtils.getLanguage(getContext()));
    }

    public void filter(String text) {
        if (storeRecyclerAdapter != null)
            storeRecyclerAdapter.getFilter().filter(text);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnStoreFragmentListener {
        void onSavedStore();
    }


    /**
     * Called by both the tabs and the filter list with the chosen label text.
     */
    @Override
    public void onFilterSelected(String filter) {
        if (storeRecyclerAdapter != null) {
            storeRecyclerAdapter.filterByType(filter);
        }
    }
}
