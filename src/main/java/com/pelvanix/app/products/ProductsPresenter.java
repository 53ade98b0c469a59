/*
 * Loads one category from the repository and drives the products view with it. Each request
 * switches the view's loading state on, runs off the UI thread and delivers the category through
 * setCategory. Requests are tracked in a CompositeSubscription that unsubscribe clears.
 */
package com.pelvanix.app.products;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.utils.schedulers.BaseSchedulerProvider;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ProductsPresenter implements ProductsContract.Presenter {

    @NonNull
    private ProductsContract.View view;

    @NonNull
    private BaseSchedulerProvider schedulerProvider;

    @NonNull
    private PelvanixRepository pelvanixRepository;

    /**
     * clear() in unsubscribe cancels pending requests but keeps the container usable, so a later
     * loadCategory still works.
     */
    private CompositeSubscription subscription;
    private static final String TAG = "ProductsPresenter";

    ProductsPresenter(@NonNull ProductsContract.View view,
                      @NonNull BaseSchedulerProvider schedulerProvider, @NonNull PelvanixRepository pelvanixRepository) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.pelvanixRepository = pelvanixRepository;
        subscription = new CompositeSubscription();
        view.setPresenter(this);
    }

    @Override
    public void unsubscribe() {
        subscription.clear();
    }

    @Override
    public void loadCategory(String category) {
        view.setLoading(true);
        // retry(3) allows up to four attempts before onError, and the callbacks run on the UI
        // thread.
        subscription.add(pelvanixRepository.getCategoryById(category, null)
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.computation())
                .retry(3)
                .subscribe(new Subscriber<CategoryModel>() {
                    @Override
                    public void onCompleted() {
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                        // Loading is switched off on both completion and failure, so a failed load
                        // leaves the spinner hidden and no pager set up.
                        view.setLoading(false);
                    }

                    @Override
                    public void onNext(CategoryModel model) {
                        Log.d(TAG, "onNext: " + model);
                        view.setCategory(model);
                    }
                }));
    }

    @Override
    public void subscribe() {

    }
}
