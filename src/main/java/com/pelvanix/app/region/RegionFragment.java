/*
 * Shows a list of cities and their regions, and reports the region the user picks to the hosting
 * activity. On creation it builds a repository and a RegionPresenter, which registers itself back
 * through setPresenter. Once the views are bound, onViewCreated asks the presenter to load, and
 * the presenter then drives showProgress and showRegions. Each delivered list gets a fresh
 * adapter, whose taps come back through onRegionSelected and are passed on to the host's
 * RegionFragmentCallback. Text typed in the activity's toolbar search field is passed to the
 * adapter's filter.
 */
package com.pelvanix.app.region;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.RegionModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.store.storeview.RegionRecyclerViewAdapter;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class RegionFragment extends BaseFragment implements RegionContract.View, RegionRecyclerViewAdapter.RegionListListener {
    @BindView(R.id.list) RecyclerView list;
    @BindView(R.id.progress_view) AVLoadingIndicatorView progressView;
    /**
     * Set in onCreateView and used in onDestroyView, where it clears list and progressView, so
     * those two fields are only usable between the two calls.
     */
    Unbinder unbinder;
    private RegionContract.Presenter presenter;
    private RegionRecyclerViewAdapter adapter;

    private PelvanixRepository repository;

    /**
     * Holds the host activity only between onAttach and onDetach and is null outside that window,
     * which onRegionSelected checks.
     */
    private RegionFragmentCallback listener;
    /**
     * These toolbar views belong to the activity's layout rather than this fragment's, are
     * assigned only in prepareSearchViews, and are used without null checks by closeSearch and
     * showSearch.
     */
    LinearLayout toolbarSearchView;
    ImageButton toolbarSearchBtn;
    ImageButton toolbarCloseSearchBtn;
    AppCompatEditText toolbarSearchEt;
    View toolbarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity() is non-null here because onCreate runs after onAttach; the repository is
        // given the application context rather than the activity itself.
        this.repository = PelvanixRepository.create(getActivity().getApplicationContext());
        // The presenter's constructor calls setPresenter on this fragment, so the field is
        // assigned the same object from inside that call as well.
        presenter = new RegionPresenter(this, SchedulerProvider.getInstance(), repository);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_region, container, false);
        // Binding has to happen before the load in onViewCreated, because showProgress and
        // showRegions write to the bound list and progressView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        list.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(list.getContext(), manager.getOrientation());
        list.addItemDecoration(itemDecoration);

        // The load starts only after the layout manager and divider are set, so the first
        // showProgress call finds both views ready.
        presenter.loadRegions();
    }

    /**
     * Looks up the toolbar search widgets in the activity's view tree and wires them up: the two
     * buttons switch between the normal toolbar and the search bar, and every text change
     * refilters the list.
     */
    private void prepareSearchViews() {
        toolbarView = getActivity().findViewById(R.id.toolbar_view);
        toolbarSearchView = getActivity().findViewById(R.id.toolbar_search_view);
        toolbarSearchBtn = getActivity().findViewById(R.id.toolbar_search_btn);
        toolbarCloseSearchBtn = getActivity().findViewById(R.id.toolbar_close_search_btn);
        toolbarSearchEt = getActivity().findViewById(R.id.toolbar_search_et);

        toolbarCloseSearchBtn.setOnClickListener(view -> closeSearch());
        toolbarSearchBtn.setOnClickListener(view -> showSearch());

        toolbarSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each change using the whole current text, not just the edited part.
                RegionFragment.this.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the callback; if it does not, attaching fails at once with a
        // RuntimeException that names the context.
        if (context instanceof RegionFragmentCallback) {
            listener = (RegionFragmentCallback) context;
        } else {
            throw new RuntimeException(context.toString()+" must implement RegionFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showProgress(boolean active) {
        // isAdded drops updates the presenter delivers after the fragment has left its activity.
        if (isAdded()) {
            // The spinner and the list are never visible together: true shows the spinner and
            // hides the list, and false does the reverse.
            if (active) {
                progressView.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {
                progressView.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showRegions(List<Object> cities) {
        // Each call replaces the adapter, so a filter applied to the previous adapter is not
        // carried over; the list holds each CityModel followed by its own entries, in the order
        // the presenter builds.
        adapter = new RegionRecyclerViewAdapter(cities, this);
        list.setAdapter(adapter);
    }

    @Override
    public void showError(String title, String message) {

    }

    @Override
    public void showError(int stringRes) {

    }

    @Override
    public void setPresenter(RegionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; unbinding a second time would throw from the binding's unbind.
        unbinder.unbind();
    }

    @Override
    public void onRegionSelected(RegionModel region) {
        // A tap that arrives after onDetach is dropped.
        if (listener != null) {
            listener.onRegionSelected(region);
        }
    }

    void filter(String q) {
        // Before the first showRegions there is no adapter, so text typed then is ignored.
        if (adapter != null) {
            adapter.getFilter().filter(q);
        }
    }

    public void closeSearch(){
        if(toolbarSearchView.getVisibility() == View.VISIBLE){
            toolbarSearchView.setVisibility(View.GONE);
        }
        if(toolbarView.getVisibility() == View.GONE){
            toolbarView.setVisibility(View.VISIBLE);
        }
        // Clearing the text fires the search field's watcher, so the list is filtered again with
        // an empty query.
        toolbarSearchEt.setText("");

        // The keyboard is hidden using whichever view has focus; if no view has focus, the
        // keyboard is left alone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Swaps the normal toolbar for the search bar and forces the keyboard open for the search
     * field.
     */
    public void showSearch(){
        toolbarView.setVisibility(View.GONE);
        toolbarSearchView.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInputFromWindow flips the keyboard's state, so if the keyboard is already
            // showing, this call hides it.
            imm.toggleSoftInputFromWindow(toolbarSearchEt.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Must be implemented by the activity hosting this fragment; it receives the region tapped in
     * the list.
     */
    public interface RegionFragmentCallback {
        void onRegionSelected (RegionModel region);
    }
}
