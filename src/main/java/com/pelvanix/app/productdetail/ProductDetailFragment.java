/*
 * Displays one product's detail page and lets the user change how many of it are in the cart. The
 * product and its list position arrive as arguments, and onViewCreated asks the presenter to load
 * details by entity id. The presenter holds this fragment as its view and can call showDetails,
 * showProgress and setProductCartCount. productModel is the shared state: showDetails copies the
 * fetched price, image and name into it, and every cart button passes it to the presenter and then
 * displays its count. While resumed, the page hides the action bar and navigation bar; on stop it
 * restores them and posts a notify event carrying the position.
 */
package com.pelvanix.app.productdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvanix.app.App;
import com.pelvanix.app.BaseFragment;
import com.pelvanix.app.R;
import com.pelvanix.app.confirmorder.OrderActivity;
import com.pelvanix.app.data.model.ProductDetail;
import com.pelvanix.app.data.model.ProductModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.home.HomeActivity;
import com.pelvanix.app.productsList.ProductsListFragment;
import com.pelvanix.app.productsList.ProductsListRecyclerViewAdapter;
import com.pelvanix.app.utils.AlertDialogUtil;
import com.pelvanix.app.utils.ColorUtils;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.SpacesItemDecoration;
import com.pelvanix.app.utils.eventbus.NavigationBarEventBus;
import com.pelvanix.app.utils.eventbus.ProductsEventBus;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.parceler.Parcels;

/**
 * Shows the details of a single product.
 * Use the {@link ProductDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProductDetailFragment extends BaseFragment implements ProductDetailsContract.View,
        ProductsListRecyclerViewAdapter.ProductsListListener {
    /**
     * Bundle keys that newInstance writes the arguments under and onCreate reads them back from.
     */
    private static final String ARG_PRODUCT = "product";
    private static final String ARG_POSITION = "position";
    private static final String TAG = "ProductDetailFragment";

    @BindView(R.id.product_detail_img)
    ImageView productDetailImgView;
    @BindView(R.id.product_detail_title)
    TextView productDetailTitleView;
    @BindView(R.id.product_detail_price)
    TextView productDetailPriceView;
    @BindView(R.id.product_detail_desc)
    TextView productDetailDescView;
    @BindView(R.id.product_detail_progress)
    AVLoadingIndicatorView productDetailProgressView;
    @BindView(R.id.product_detail_add_btn)
    Button productDetailAddBtn;
    @BindView(R.id.product_detail_count)
    TextView productDetailCountView;
    @BindView(R.id.product_detail_subtract_btn)
    Button productDetailSubtractBtn;
    @BindView(R.id.product_detail_form)
    View productDetailFormView;
    @BindView(R.id.description_view)
    View descriptionView;
    @BindView(R.id.product_detail_close)
    ImageView productDetailClose;
    @BindView(R.id.product_details_related_products_list)
    RecyclerView relatedProductRecyclerView;
    @BindView(R.id.product_detail_similar_items_header)
    View productDetailSimilarItemsHeader;
    @BindView(R.id.count_form)
    LinearLayout countForm;
    @BindView(R.id.add_to_cart_form)
    LinearLayout addToCartForm;
    @BindView(R.id.product_detail_share)
    ImageView shareImg;
    @BindView(R.id.product_detail_share_label)
    TextView shareLabel;
    @BindView(R.id.product_detail_desc_label)
    TextView descLabel;
    @BindView(R.id.list_more_images)
    RecyclerView rvMoreImages;

    private ProductModel productModel;
    /**
     * Stays -1 when no arguments were given, and sendProductEvent posts it unchanged.
     */
    private int position = -1;
    /**
     * Host activity callback, set in onAttach and cleared in onDetach; onViewDetails checks it for
     * null.
     */
    private ProductsListFragment.ProductDetailsListener listener;
    /**
     * Built in onCreate. setPresenter can replace it, and onDestroy unsubscribes whichever one is
     * current.
     */
    private ProductDetailsContract.Presenter presenter;
    private Tracker tracker;

    public ProductDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param product  the product to show.
     * @param position the product's position in the calling list.
     * @return A new instance of fragment ProductDetailFragment.
     */
    public static ProductDetailFragment newInstance(ProductModel product, int position) {
        // The product is wrapped with Parceler because putParcelable needs a Parcelable; onCreate
        // unwraps it under the same key.
        ProductDetailFragment fragment = new ProductDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, Parcels.wrap(product));
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showToast(int stringId) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments productModel stays null, and the log call below then throws a
        // NullPointerException, so instances must come from newInstance.
        if (getArguments() != null) {
            productModel = Parcels.unwrap(getArguments().getParcelable(ARG_PRODUCT));
            position = getArguments().getInt(ARG_POSITION);
        }
        Log.d(TAG, "onCreate: " + productModel.toString());

        // The presenter receives this fragment as its view, along with the schedulers and a
        // repository over the local and remote sources.
        this.presenter = new ProductDetailsPresenter(this, SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(
                        PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance()
                )
        );

        App application = (App) getActivity().getApplication();
        tracker = application.getDefaultTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Related products scroll horizontally with 10 units of spacing between items. Their
        // adapter is attached later, in showDetails, once the list is known.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        relatedProductRecyclerView.setLayoutManager(layoutManager);
        relatedProductRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        // Starts loading by the product's entity id; showDetails is the method that puts a loaded
        // detail on screen.
        presenter.loadDetails(productModel.getEntityId());

        setStoreColor();
    }

    /**
     * Applies the store colour from the repository to the cart controls, the share icon and the
     * labels. A null or empty colour leaves the layout's own colours, and Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void setStoreColor() {
        PelvanixRepository repository = PelvanixRepository.create(getContext().getApplicationContext());
        String storeColor = repository.getStoreColor();
        if (!TextUtils.isEmpty(storeColor)) {
            addToCartForm.setBackgroundColor(Color.parseColor(storeColor));
            productDetailAddBtn.setBackgroundColor(Color.parseColor(storeColor));
            productDetailSubtractBtn.setBackgroundColor(Color.parseColor(storeColor));
            // The count cell uses the same colour darkened by a factor of 0.2, so it stands apart
            // from the buttons.
            productDetailCountView.setBackgroundColor(ColorUtils.darken(Color.parseColor(storeColor), 0.2f));
            // SRC_IN keeps the icon's shape from its alpha and fills it with the store colour.
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.parseColor(storeColor), PorterDuff.Mode.SRC_IN);
            shareImg.setColorFilter(colorFilter);
            shareLabel.setTextColor(Color.parseColor(storeColor));
            descLabel.setTextColor(Color.parseColor(storeColor));
        }
    }


    interface MoreImagesListener {
        public void onItemClick(String src);
    }
    /**
     * Swaps the main product image to the tapped thumbnail's URL, showing the default placeholder
     * while it loads.
     */
    private MoreImagesListener moreImagesListener = new MoreImagesListener() {
        @Override
        public void onItemClick(String src) {
            GlideApp.with(getContext()).load(src).placeholder(R.drawable.default_placeholder).into(productDetailImgView);
        }
    };
    /**
     * Builds a new adapter over the gallery URLs on every call. setHasFixedSize tells the list
     * that its size does not depend on its contents.
     */
    private void setupMoreImages(List<String> data){


        MoreImagesAdapter adapter = new MoreImagesAdapter(data,moreImagesListener);

        rvMoreImages.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvMoreImages.setLayoutManager(linearLayoutManager);
        rvMoreImages.setAdapter(adapter);


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showDetails(ProductDetail detail) {

        // A null description hides the whole description section, and nothing here makes it
        // visible again.
        if (detail.getDescription() != null) {
            productDetailDescView.setText(detail.getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        Log.d(TAG, "showDetails: " + detail.toString());
        // Copying these fields into productModel means later cart calls receive the fetched price,
        // image and name.
        productModel.setPrice(detail.getPrice());
        productModel.setImageUrl(detail.getImageUrl());
        productModel.setName(detail.getName());

        productDetailTitleView.setText(detail.getName());
        // For example, a price of 3.5 shows as 3.5, then a space, then the currency string.
        productDetailPriceView.setText(detail.getPrice() + " " + getString(R.string.kuwaiti_currency));


        // An OutOfMemoryError while starting the image load is caught and ignored, so the rest of
        // the page is still filled in.
        try {
            GlideApp.with(getContext())
                    .load(detail.getImageUrl())
                    .placeholder(R.drawable.default_placeholder)
                    .into(productDetailImgView);

        } catch (OutOfMemoryError err) {
        }
        // getMediaGallery must not be null here. With three URLs the thumbnail row is shown with
        // three items; with none it is hidden.
        if(detail.getMediaGallery().size()>0){
            rvMoreImages.setVisibility(View.VISIBLE);
            setupMoreImages(detail.getMediaGallery());
        }else{
            rvMoreImages.setVisibility(View.GONE);
        }

        // A product already in the cart, say with count 2, opens on the count form showing 2
        // instead of the add-to-cart form.
        if (productModel.getCount() > 0) {
            productDetailCountView.setText(String.valueOf(productModel.getCount()));
            showAddToCartForm(false);
        }


        // Null or empty related products hide only the header. Otherwise the adapter gets this
        // fragment as its listener, so its cart and details actions come back through onAddToCart,
        // onSubtractFromCart and onViewDetails.
        if (detail.getRelatedProducts() == null || detail.getRelatedProducts().isEmpty()) {
            productDetailSimilarItemsHeader.setVisibility(View.GONE);
        } else {
            ProductsListRecyclerViewAdapter adapter = new ProductsListRecyclerViewAdapter(detail.getRelatedProducts(), getContext(),
                    this, ProductsListRecyclerViewAdapter.MODE_HORIZONTAL);
            relatedProductRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void setProductCartCount(int count) {
        // Updates the model's count and the count text together.
        productModel.setCount(count);
        productDetailCountView.setText(String.valueOf(productModel.getCount()));
    }


    @Override
    public void showProgress(final boolean show) {
        // Skipped when the fragment is not attached, because getResources needs a host.
        if (isAdded()) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // The form and the spinner cross-fade. Each view's visibility is set at once for the
            // target state and set again when its alpha animation ends. With show true, the form
            // fades to 0 and is GONE while the spinner fades to 1 and is VISIBLE.
            productDetailFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            productDetailFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    productDetailFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            if (show) {
                productDetailProgressView.show();
            } else {
                productDetailProgressView.hide();
            }
            productDetailProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            productDetailProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    productDetailProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public void setPresenter(ProductDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.product_detail_close, R.id.product_detail_add_btn, R.id.product_detail_subtract_btn,
            R.id.add_to_cart_form})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_cart_form:
                // First add, from the add-to-cart form. On success the count is read back from
                // productModel and the count form replaces the add form. The same event name is
                // then sent to Mixpanel and to the Analytics tracker. A false result is shown as
                // the store-closed error.
                boolean isAdded = presenter.addToCart(productModel);
                if (isAdded) {
                    productDetailCountView.setText(String.valueOf(productModel.getCount()));
                    showAddToCartForm(false);
                    MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity(), getString(R.string.mix_panel_token));
                    String eventName = "Product is added to cart from details page";
                    mixpanel.track(eventName);
                    tracker.send(new HitBuilders.EventBuilder().setAction(eventName).build());
                } else {
                    AlertDialogUtil.showError(getActivity(), getString(R.string.error_store_closed));
                }
                break;
            case R.id.product_detail_add_btn:
                // The plus button on the count form sends no analytics, and a false result changes
                // nothing on screen.
                boolean added = presenter.addToCart(productModel);
                if (added) {
                    productDetailCountView.setText(String.valueOf(productModel.getCount()));
                }
                break;
            case R.id.product_detail_subtract_btn:
                // A subtract is only tried above zero. From a count of 1, a successful subtract
                // reads back 0 and swaps the count form for the add-to-cart form.
                if (productModel.getCount() > 0) {
                    boolean subtracted = presenter.subtractFromCart(productModel);
                    if (subtracted) {
                        productDetailCountView.setText(String.valueOf(productModel.getCount()));
                        if (productModel.getCount() == 0) {
                            showAddToCartForm(true);
                        }
                    }
                }
                break;
            case R.id.product_detail_close:
                // Compares simple class names to pick out OrderActivity; in either branch the
                // activity's onBackPressed is called.
                if (getActivity().getClass().getSimpleName().equals(OrderActivity.class.getSimpleName())) {
                    ((OrderActivity) getActivity()).onBackPressed();
                } else
                    getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Switches between the two forms: true shows the add-to-cart form and hides the count form,
     * and false does the reverse. Each change is made only from the state it checks for, VISIBLE
     * or GONE, so a form that is INVISIBLE stays INVISIBLE.
     */
    private void showAddToCartForm(boolean show) {
        if (show) {
            if (addToCartForm.getVisibility() == View.GONE)
                addToCartForm.setVisibility(View.VISIBLE);
            if (countForm.getVisibility() == View.VISIBLE)
                countForm.setVisibility(View.GONE);
        } else {
            if (addToCartForm.getVisibility() == View.VISIBLE)
                addToCartForm.setVisibility(View.GONE);
            if (countForm.getVisibility() == View.GONE)
                countForm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ProductDetailsListener; any other host fails here with a
        // RuntimeException.
        if (context instanceof ProductsListFragment.ProductDetailsListener) {
            listener = (ProductsListFragment.ProductDetailsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProductDetailsListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onViewDetails stops forwarding once the host is gone.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscriptions only when the fragment itself is destroyed.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be an AppCompatActivity with a support action bar, or the hide call below
        // has nothing to act on.
        NavigationBarEventBus.getInstance().post(HomeActivity.NavAction.HIDE);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        actionBar.hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.show();
        // The restore runs on every stop and is followed by the NOTIFY event from
        // sendProductEvent.
        NavigationBarEventBus.getInstance().post(HomeActivity.NavAction.SHOW);
        sendProductEvent();
    }

    @Override
    public boolean onAddToCart(ProductModel productModel, int adapterPosition) {
        return presenter.addToCart(productModel);
    }

    @Override
    public boolean onSubtractFromCart(ProductModel productModel, int adapterPosition) {
        return presenter.subtractFromCart(productModel);
    }

    @Override
    public void onViewDetails(ProductModel model, int adapterPosition) {
        // Opening a related product is handed to the host activity while one is attached.
        if (listener != null) listener.onViewDetails(model, adapterPosition);
    }

    @OnClick(R.id.product_detail_share)
    public void share() {
        // Shares a plain-text message that ends with the product's URL key, through any app that
        // accepts ACTION_SEND.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Checkout this product on Pelvanix " + productModel.getUrlKey());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void sendProductEvent() {
        ProductsEventBus.getInstance().post(new ProductsEventBus.ProductAction(ProductsEventBus.Action.NOTIFY, position));
    }


    /**
     * Adapter for the horizontal thumbnail row. It keeps the list it is given by reference and
     * reports taps to the given listener.
     */
    class MoreImagesAdapter extends RecyclerView.Adapter<MoreImagesAdapter.ViewHolder>{

        List<String> moreImages;
        MoreImagesListener  listener;
        MoreImagesAdapter(@NonNull List<String> data,@NonNull  MoreImagesListener listener){
            this.moreImages = data;
            this.listener = listener;

        }
        @Override
        public MoreImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_images_thumbnail,viewGroup,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MoreImagesAdapter.ViewHolder holder, int position) {
            holder.bind(moreImages.get(position));
        }

        @Override
        public int getItemCount() {
            return moreImages.size();
        }

        /**
         * Holds one thumbnail and keeps the item view's context for Glide.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_image)
            ImageView ivItemImage;
            private Context context;


            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                context = itemView.getContext();
            }
            /**
             * Loads the URL centred inside the image, with the default placeholder; an
             * OutOfMemoryError is ignored.
             */
            public void bind(String src){
                try{
                    GlideApp.with(context).
                            load(src)
                            .placeholder(R.drawable.default_placeholder).centerInside()
                            .into(ivItemImage);
                }catch (OutOfMemoryError error){
                }
            }


            /**
             * Here listener is the adapter's MoreImagesListener field, which shadows the
             * fragment's field of the same name. It receives the URL at the holder's current
             * adapter position.
             */
            @OnClick(R.id.contentFrame)
            void onClick() {
                listener.onItemClick(moreImages.get(getAdapterPosition()));
            }
        }
    }
}
