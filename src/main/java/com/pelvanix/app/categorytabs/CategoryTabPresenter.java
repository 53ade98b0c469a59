/*
 * Presenter that reads the cached category list from the repository on the computation scheduler
 * and delivers it to the view on the UI scheduler. Each load is added to a composite subscription,
 * so unsubscribe can cancel work that is still pending.
 */
package com.pelvanix.app.categorytabs;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class CategoryTabPresenter implements CategoryTabContract.Presenter{

    private static final String TAG = "CategoryTabPresenter";
    @NonNull
    private CategoryTabContract.View view;
    @NonNull
    private BaseSchedulerProvider schedulerProvider;
    @NonNull
    private PelvanixRepository pelvanixRepository;
    /**
     * Holds every load started here; clear() in unsubscribe cancels them and leaves the container
     * usable for later loads.
     */
    private CompositeSubscription subscription;

    public CategoryTabPresenter(@NonNull CategoryTabContract.View view, @NonNull BaseSchedulerProvider schedulerProvider, @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        subscription = new CompositeSubscription();
        // Registers itself with the view, so building the presenter is all the wiring the view
        // needs.
        this.view.setPresenter(this);
    }

    @Override
    public void loadCategories() {
        view.showProgress(true);
        // retry(3) resubscribes up to three more times after an error, so a failing source is
        // tried four times before onError reaches the view.
        subscription.add(pelvanixRepository.getCachedCategories()
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<List<CategoryModel>>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The view gets a fixed message, while the throwable itself goes only to
                        // the log.
                        view.showError("something went wrong");
                        Log.e(TAG, throwable.toString());
                    }

                    @Override
                    public void onNext(List<CategoryModel> categories) {
                        view.showCategories(categories);
                    }

                }));
    }

    @Override
    public void loadCategory(String id) {
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        subscription.clear();
    }
}
