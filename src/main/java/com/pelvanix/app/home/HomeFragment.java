/*
 * Builds the home screen: a category strip, a category list with product counts, best-offer and
 * best-selling product lists, a store logo, a slider image and a main category image. onCreate
 * makes a HomePresenter over the repository and sources obtained from getInstance, and
 * onCreateView binds the views. onViewCreated gives the lists their layout managers and product
 * adapters, and onActivityCreated subscribes the presenter, which then fills the screen through
 * the show methods. Category, header and detail taps go to the host activity, and cart changes go
 * to the presenter. Store and user ids are sent as push tags. onDestroyView drops every list
 * adapter, and onDestroy unsubscribes the presenter.
 */
package com.pelvanix.app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.StoreInfo;
import com.pelvanix.app.data.model.TopSlider;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.productsList.ProductsListRecyclerViewAdapter;
import com.pelvanix.app.store.StoreActivity;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.HorizontalSpacesItemDecoration;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.pushwoosh.PushManager;
import com.pushwoosh.SendPushTagsCallBack;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View, ProductsListRecyclerViewAdapter.ProductsListListener {

    public static final String TAG = "HomeFragment";

    @BindView(R.id.list)
    RecyclerView categoriesRecyclerView;
    @BindView(R.id.bottom_categories_list)
    RecyclerView bottomCategories;
    @BindView(R.id.best_selling_list)
    RecyclerView bestSellingList;
    @BindView(R.id.best_offer_list)
    RecyclerView bestOfferList;
    @BindView(R.id.store_img)
    ImageView storeImgView;
    @BindView(R.id.best_offers_header)
    View bestOffersHeader;
    @BindView(R.id.view_title_title)
    TextView bestOfferTitle;

    @BindView(R.id.best_selling_header)
    View bestSellingHeader;
    @BindView(R.id.home_form)
    LinearLayout homeFormView;
    @BindView(R.id.progress_view)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.vp_ads)
    ImageView vpAds;
    @BindView(R.id.main_category_img)
    ImageView mainCategoryImg;
    /**
     * Set in onAttach and nulled in onDetach. The category adapters receive it when showCategories
     * runs, and the click handlers call through it.
     */
    private OnHomeFragmentInteractionListener listener;
    /**
     * Created in onCreate. setPresenter replaces it, so subscribe, cart changes and login checks
     * use whichever presenter was set last.
     */
    private HomeContract.Presenter presenter;

    // for bottom recyclerview
    private CategoriesWithCountRecyclerViewAdapter categoriesWithCountRecyclerViewAdapter;
    // for horizontal recyclerview
    private HomeCategoryRecyclerViewAdapter homeCategoryRecyclerViewAdapter;
    /**
     * Both product adapters are created in onViewCreated, and showOffers and showBestSelling feed
     * them, so those calls need the view to be set up first.
     */
    private ProductsListRecyclerViewAdapter adapterBestOfferList;
    private ProductsListRecyclerViewAdapter adapterBestSellingList;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * factory method
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(int tag) {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // getActivity must be non-null here, which holds in onCreate. The local source is given
        // the application context rather than the activity itself.
        presenter = new HomePresenter(this, SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(
                        PelvanixLocalDataSource.getInstance(getActivity()
                                .getApplicationContext()), PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds every @BindView field and @OnClick handler to views in v; the fields can be used
        // only after this call.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBottomCategories();
        // Every RecyclerView needs its own LayoutManager. productsLayoutManager is created again
        // below because a manager cannot serve two lists.
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager productsLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoriesRecyclerView.setLayoutManager(horizontalLayoutManager);
        bestOfferList.setLayoutManager(productsLayoutManager);
        categoriesRecyclerView.addItemDecoration(new HorizontalSpacesItemDecoration(10));
        // The category strip starts GONE. showCategories later gives it an adapter without
        // changing its visibility.
        categoriesRecyclerView.setVisibility(View.GONE);
        bestOfferList.addItemDecoration(new SpacesItemDecoration(10));
        // Both product adapters get this fragment as their ProductsListListener, so add, subtract
        // and details taps arrive at onAddToCart, onSubtractFromCart and onViewDetails.
        adapterBestOfferList = new ProductsListRecyclerViewAdapter(getContext(), this, ProductsListRecyclerViewAdapter.MODE_HORIZONTAL);
        bestOfferList.setAdapter(adapterBestOfferList);
        productsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        bestSellingList.setLayoutManager(productsLayoutManager);
        adapterBestSellingList = new ProductsListRecyclerViewAdapter(getContext(), this, ProductsListRecyclerViewAdapter.MODE_HORIZONTAL);
        bestSellingList.setAdapter(adapterBestSellingList);
        // With nested scrolling off, these lists do not coordinate scrolls with a scrolling
        // parent; setupBottomCategories gives the bottom list the same setting.
        bestOfferList.setNestedScrollingEnabled(false);
        bestSellingList.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row of both product lists from their current data each time the fragment
        // resumes.
        if (adapterBestOfferList != null){
            adapterBestOfferList.notifyDataSetChanged();
        }

        if (adapterBestSellingList != null){
            adapterBestSellingList.notifyDataSetChanged();
        }
    }

    private void setupBottomCategories() {
        // The bottom categories list gets a vertical manager here; its adapter arrives only with
        // showCategories.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        bottomCategories.setNestedScrollingEnabled(false);
        bottomCategories.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribing here, after onViewCreated, means the views and product adapters that the
        // presenter's show calls use already exist. retryConnection repeats the same subscribe.
        presenter.subscribe();
    }

    @Override
    public void retryConnection() {
        super.retryConnection();
        presenter.subscribe();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail with RuntimeException,
        // so listener is non-null from here until onDetach.
        if (context instanceof OnHomeFragmentInteractionListener) {
            listener = (OnHomeFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnHomeFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Tapping either the offers header or the see1 view opens offers through the listener.
     */
    @OnClick({R.id.best_offers_header, R.id.see1})
    void onSeeAllOffersClick() {
        listener.onOffersSelected();
    }

    @OnClick(value = {R.id.see})
    void onSeeAllCategoriesClick() {
        listener.onCategoriesSelected();
    }

    @Override
    public void showProgress(boolean show) {
        // Passing false means the home form is hidden or shown along with the progress indicator.
        showProgress(show, false);
    }

    @Override
    public void showProgress(final boolean show, boolean formDataShown) {
        // getResources needs an attached fragment, so calls that arrive while detached do nothing.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            if (!formDataShown) {
                // Visibility is set at once and again when the animation ends. When show is true,
                // the form goes GONE while fading to alpha 0, and the progress view becomes
                // VISIBLE while fading to 1. When show is false, both are reversed.
                homeFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                homeFormView.animate().setDuration(shortAnimTime).alpha(
                        show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        homeFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });
            }
            if (show) {
                progressView.show();
            } else {
                progressView.hide();
            }
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void showCategories(List<CategoryModel> categories) {
        // Both category adapters wrap the same list and the same listener; each call builds new
        // adapters that replace the earlier ones.
        homeCategoryRecyclerViewAdapter = new HomeCategoryRecyclerViewAdapter(categories, listener);
        categoriesRecyclerView.setAdapter(homeCategoryRecyclerViewAdapter);
        categoriesWithCountRecyclerViewAdapter = new CategoriesWithCountRecyclerViewAdapter(categories, listener);
        bottomCategories.setAdapter(categoriesWithCountRecyclerViewAdapter);
    }

    @Override
    public void showOffers(List<ProductModel> offers) {
        // A null or empty list hides the offers header and does not call the adapter.
        if (offers != null && !offers.isEmpty()){
            adapterBestOfferList.showProducts(offers);
        } else {
            bestOffersHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMainCategory(String imgUrl) {
        // A null URL hides the main category image instead of showing the placeholder.
        if (imgUrl != null) {
            GlideApp.with(getContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.default_placeholder)
                    .into(mainCategoryImg);
        } else {
            mainCategoryImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBestSelling(List<ProductModel> list) {
        if (list != null && !list.isEmpty()){
            adapterBestSellingList.showProducts(list);
        } else {
            bestSellingHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopSlider(List<TopSlider> sliders) {
        // Only the first slider's image is shown; a null or empty list leaves vpAds with the
        // visibility it already had.
        if (sliders != null && !sliders.isEmpty()) {
            vpAds.setVisibility(View.VISIBLE);
            GlideApp.with(getContext())
                    .load(sliders.get(0).getImage())
                    .centerCrop()
                    .placeholder(R.drawable.default_placeholder)
                    .into(vpAds);
        }
    }

    @Override
    public void showStoreInfo(StoreInfo storeInfo) {
        // Requires a non-null StoreInfo, because storeInfo is used here before setTags sees it.
        GlideApp.with(getContext())
                .load(storeInfo.getLogo())
                .placeholder(R.drawable.default_placeholder)
                .into(storeImgView);
        setTags(storeInfo);
    }

    private void setTags(StoreInfo storeInfo) {
        try {
            Map<String, Object> tags = new HashMap<>();
            // For storeId "42" the tags are {store: 42}. A null id returns before anything is
            // sent, and a non-numeric id throws NumberFormatException, which the outer catch logs.
            if (storeInfo != null) {
                if (storeInfo.getStoreId() == null) return;
                tags.put("store", Integer.parseInt(storeInfo.getStoreId()));
            }
            // The callbacks only log, so the result of the send changes nothing on screen.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe calls in onActivityCreated and retryConnection.
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.store_img)
    public void changeStore() {
        Intent intent = new Intent(getActivity(), StoreActivity.class);
        // A logged-in user goes back from this screen; otherwise StoreActivity starts with the
        // logged-out process extra.
        if (presenter.isLoggedIn()) {
            getActivity().onBackPressed();
        } else {
            intent.putExtra("process", StoreActivity.EXTRA_LOGGED_OUT_FROM_STORE);
            startActivity(intent);
        }
    }

    @Override
    public boolean onAddToCart(ProductModel product, int pos) {
        // The adapter receives the presenter's boolean result unchanged.
        return presenter.addToCart(product);
    }

    @Override
    public boolean onSubtractFromCart(ProductModel product, int pos) {
        return presenter.subtractFromCart(product);
    }

    @Override
    public void onViewDetails(ProductModel product, int pos) {
        // With no host attached, listener is null and the tap is dropped.
        if(listener != null){
            listener.onViewDetails(product, pos);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapters lets the lists release them, along with their data and listener,
        // as the view is destroyed; onViewCreated sets the lists up again for a new view.
        bestOfferList.setAdapter(null);
        bestSellingList.setAdapter(null);
        categoriesRecyclerView.setAdapter(null);
        bottomCategories.setAdapter(null);
        Log.i(TAG, "onDestroyView");
    }

    @Override
    public void setTags(String userId) {
        try {
            Map<String, Object> tags = new HashMap<>();
            // For userId "7" the tags are {userid: 7}. A null or non-numeric id throws
            // NumberFormatException, which is caught and logged below, and nothing is sent.
            tags.put("userid", Integer.parseInt(userId));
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
    }

    @Override
    public void showToast(int res) {

    }

    /**
     * Implemented by the host activity; onAttach rejects any host that does not implement it.
     */
    public interface OnHomeFragmentInteractionListener {
        void onCategoriesSelected();
        void onCategorySelected(String categoryId, int position);
        void onOffersSelected();
        void onViewDetails(ProductModel model, int position);
    }
}
