/*
 * Shows a two-column grid of products for either a subcategory or a search phrase, depending on
 * which newInstance factory filled its arguments. onCreate reads the arguments and builds the
 * presenter. onViewCreated sets up the grid and requests the first page. Scrolling the nested
 * scroll view to its bottom requests the next page. The presenter calls back into the view methods
 * to toggle progress, gate paging and hand over products. Adapter cart callbacks go to the
 * presenter, and detail clicks go to the host activity, which must implement
 * ProductDetailsListener.
 */
package com.pelvanix.app.productsList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.model.SubCategory;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ProductsListFragment extends Fragment implements ProductsListContract.View, ProductsListRecyclerViewAdapter.ProductsListListener {
    private static final String KEY_SUBCATEGORY = "ProductsListFragment.KEY_SUBCATEGORY";
    private static final String KEY_SEARCH_PHRASE = "ProductsListFragment.KEY_SEARCH_PHRASE";
    private static final String KEY_BANNER_URL = "ProductsListFragment.KEY_BANNER_URL";
    public static final String TAG = "ProductsListFragment";

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.progress_view)
    AVLoadingIndicatorView progressView;

    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.product_list_form)
    LinearLayout productListFormView;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

    @BindView(R.id.banner_img)
    ImageView bannerImg;

    private SubCategory subcategory;
    private ProductsListRecyclerViewAdapter adapter;
    private ProductsListContract.Presenter presenter;
    private String searchPhrase;
    private String bannerUrl;
    private ProductDetailsListener listener;
    /**
     * Set through setLoadingState while a category page is loading, so the scroll listener does
     * not start a second request for the same position.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private boolean isFragmentStarted = false;
    /**
     * The last page number requested. Each scroll-triggered load pre-increments it, so the first
     * load-more after a reset asks for page 2.
     */
    private int page = 1;

    public ProductsListFragment() {
    }

    /**
     * Category mode with no banner. The search phrase and banner URL keys stay absent, so onCreate
     * reads them as null.
     */
    public static ProductsListFragment newInstance(SubCategory subCategory) {
        ProductsListFragment fragment = new ProductsListFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SUBCATEGORY, subCategory);
        fragment.setArguments(args);
        return fragment;
    }

    public static ProductsListFragment newInstance(SubCategory subCategory, String bannerUrl) {
        ProductsListFragment fragment = new ProductsListFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SUBCATEGORY, subCategory);
        args.putString(KEY_BANNER_URL, bannerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Search mode. Subcategory stays null, which makes onViewCreated and the scroll listener take
     * the search branch.
     */
    public static ProductsListFragment newInstance(String searchPhrase) {
        ProductsListFragment fragment = new ProductsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_PHRASE, searchPhrase);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            subcategory = getArguments().getParcelable(KEY_SUBCATEGORY);
            searchPhrase = getArguments().getString(KEY_SEARCH_PHRASE);
            bannerUrl = getArguments().getString(KEY_BANNER_URL);
        }
        // The presenter constructor calls setPresenter on this view, so the field is assigned
        // twice with the same object.
        presenter = new ProductsListPresenter(this, SchedulerProvider.getInstance(), PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()), PelvanixRemoteDataSource.getInstance()));
        isFragmentStarted = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the presenter's pending subscriptions so repository results no longer reach this
        // fragment's view methods.
        presenter.unsubscribe();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_products_list, container, false);
        // Fills the @BindView fields through the generated ProductsListFragment_ViewBinding. Every
        // field must exist in fragment_products_list or binding throws.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner only loads when the two-argument factory supplied a non-empty URL.
        if (bannerUrl != null && !bannerUrl.isEmpty()) {
            GlideApp.with(getContext())
                    .load(bannerUrl)
                    .placeholder(R.drawable.default_placeholder)
                    .into(bannerImg);
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        // The RecyclerView sits inside the NestedScrollView and does not scroll on its own. For
        // that reason, paging is driven by the scroll view's position rather than the
        // RecyclerView's.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ProductsListRecyclerViewAdapter(getContext(), this, 162);
        recyclerView.setAdapter(adapter);

        // Load the next page once the scroll view has been scrolled down to its bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // The last child is the scrolled content. Its measured height minus the viewport
                // height is the largest reachable scroll offset.
                View contentView = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                // With content 3000 px tall and a 1200 px viewport, this fires once y reaches 1800
                // or more. The check y > oldY limits it to downward scrolls.
                if (contentView != null && y >= contentView.getMeasuredHeight() - nestedScrollView.getMeasuredHeight() && y > oldY) {
                    // Subcategory is tested first, so search paging happens only after subcategory
                    // is null. The search-mode factory and searchForProducts both guarantee that.
                    if (!isLoading && subcategory != null)
                        presenter.loadMoreProducts(subcategory.getCategoryId(), ++page);
                    else if (!isLoading && searchPhrase != null)
                        presenter.loadMoreSearchResults(searchPhrase,String.valueOf(++page),"10");
                }
            }
        });

        // Resetting here makes a recreated view page again from page 1, matching the initial
        // request below.
        page = 1;
        isLoading = false;
        if (subcategory != null)
            presenter.getProducts(subcategory.getCategoryId());

        // Search loads use page size 10, while the presenter's category loads use 20.
        if (searchPhrase != null)
            presenter.searchForProducts(searchPhrase, "1", "10");


    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showProgress(final boolean isShowing) {
        // Presenter callbacks can arrive after the fragment has been removed, and getResources
        // would then fail, so nothing is touched unless it is added.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            // Visibility is set both now and when the fade ends, so the list ends up GONE while
            // loading and VISIBLE afterwards.
            nestedScrollView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
            nestedScrollView.animate().setDuration(shortAnimTime).alpha(
                    isShowing ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    nestedScrollView.setVisibility(isShowing ? View.GONE : View.VISIBLE);
                }
            });
            if (isShowing)
                progressView.show();
            else
                progressView.hide();

            // Hides any earlier empty-state message when a new load starts.
            if(isShowing)
                emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingMore(boolean isShowing) {
        if (isAdded()) {
            if (isShowing)
                progressView.show();
            else
                progressView.hide();
        }
    }

    @Override
    public void showToast(int messageResourceId) {
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void searchForProducts(String searchQuery) {
        searchPhrase = searchQuery;
        subcategory = null;
        page = 1;
        adapter.clearProducts();
        presenter.searchForProducts(searchQuery, "1", "10");
    }

    @Override
    public void showProducts(List<ProductModel> productModels) {
        adapter.showProducts(productModels);
    }

    @Override
    public void setPresenter(ProductsListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onAddToCart(ProductModel productModel, int pos) {
        // The boolean goes back to the adapter unchanged. The position is not used here.
        return presenter.addToCart(productModel);
    }

    @Override
    public boolean onSubtractFromCart(ProductModel productModel, int pos) {
        return presenter.subtractFromCart(productModel);
    }

    @Override
    public void onViewDetails(ProductModel productModel, int pos) {
        if (listener != null)
            listener.onViewDetails(productModel, pos);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ProductDetailsListener fails immediately on attach rather
        // than later on a click.
        if (context instanceof ProductDetailsListener) {
            listener = (ProductDetailsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProductDetailsListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, detail clicks arriving after detach are ignored.
        listener = null;
        presenter.unsubscribe();
    }

    public interface ProductDetailsListener {
        void onViewDetails(ProductModel productModel, int pos);
    }

    /**
     * Lets outside code rebind the visible items. It does nothing once the view has been
     * destroyed.
     */
    public void notifyAdapters() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter releases the old view tree. onViewCreated builds a fresh adapter
        // the next time a view is created.
        recyclerView.setAdapter(null);
        adapter = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFragmentStarted) {
        }
    }
}
