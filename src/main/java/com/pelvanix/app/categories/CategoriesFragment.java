/*
 * Shows the store's categories as a vertical list inside the host activity. onAttach requires the
 * host to implement HomeFragment.OnHomeFragmentInteractionListener and keeps it until onDetach.
 * onCreateView builds the list, onViewCreated starts the load through PelvanixRepository, and each
 * result becomes a CategoriesWithCountRecyclerViewAdapter given that listener. A failed load shows
 * the shared network-error dialog, whose retry button runs the load again; onDestroyView cancels
 * the running load.
 */
package com.pelvanix.app.categories;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.home.CategoriesWithCountRecyclerViewAdapter;
import com.pelvanix.app.home.HomeFragment;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Bottom tab 2 of HomeActivity: the store's categories as on the home screen's list. A tap goes to
 * the host's onCategorySelected, which opens the category tabs at the same position.
 */
public class CategoriesFragment extends BaseFragment {

    /**
     * Tag for the log line written when a load fails.
     */
    private static final String TAG = "CategoriesFragment";

    private RecyclerView list;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; it is passed to each new
     * adapter so taps reach the host.
     */
    private HomeFragment.OnHomeFragmentInteractionListener listener;
    /**
     * The latest load; each call to loadCategories replaces it, and onDestroyView cancels it.
     */
    private Subscription subscription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener is rejected at attach time with a RuntimeException that
        // names the host, instead of failing later on a tap.
        if (context instanceof HomeFragment.OnHomeFragmentInteractionListener) {
            listener = (HomeFragment.OnHomeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnHomeFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        list = view.findViewById(R.id.categories_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting here, after onCreateView returned, means list is already set when onNext
        // installs the adapter.
        loadCategories();
    }

    /**
     * The list cached by the last home load comes first; without one the categories are fetched
     * and cached. The category tabs index into that same cached list.
     */
    private void loadCategories() {
        // The work runs on the computation scheduler and results come back on the UI thread, where
        // the adapter may be set.
        subscription = PelvanixRepository.create(getContext().getApplicationContext()).categories(null)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribeOn(SchedulerProvider.getInstance().computation())
                .subscribe(new Subscriber<List<CategoryModel>>() {
                    // Nothing to do here; onNext has already shown the list.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // Every error, whatever its cause, is shown as the connection dialog.
                        showNetworkError();
                    }

                    @Override
                    public void onNext(List<CategoryModel> categories) {
                        // Each emission builds a new adapter, so a second list replaces the first
                        // one in full.
                        list.setAdapter(new CategoriesWithCountRecyclerViewAdapter(categories, listener));
                    }
                });
    }

    @Override
    public void retryConnection() {
        // The base method dismisses the dialog first, so a failure of the new load can show a
        // fresh one.
        super.retryConnection();
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onNext from touching list after the view is gone; the subscription was set by the
        // load started in onViewCreated.
        subscription.unsubscribe();
        list.setAdapter(null);
    }
}
