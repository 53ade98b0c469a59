/*
 * Shows one product category as a banner image above a tabbed pager of product lists. The
 * arguments carry the category id and the banner URL. onCreate builds the presenter, and
 * onViewCreated starts the banner load and asks the presenter for the category. The presenter
 * answers through setLoading and setCategory. setCategory adds an all-items tab at the front and
 * builds the pager, with one ProductsListFragment page per subcategory and tab titles drawn in a
 * custom layout.
 */
package com.pelvanix.app.products;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.model.SubCategory;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.productsList.ProductsListFragment;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

public class ProductsFragment extends Fragment implements ProductsContract.View {
    private static final String TAG = "ProductsFragment";

    /**
     * Set at the end of onCreate. setUserVisibleHint can run before that, and this flag keeps it
     * from logging before the arguments are read.
     */
    private boolean isFragmentStarted = false;
    private ProductsContract.Presenter presenter;
    private String categoryId, bannerUrl;
    private CategoryModel categoryModel;
    private ViewPager viewPager;
    private SampleFragmentPagerAdapter adapter;

    /**
     * Argument keys are prefixed with the class tag so they stay distinct from other keys in the
     * bundle.
     */
    private static final String ARG_CATEGORY_ID = TAG + ".ARG_CATEGORY_ID";
    private static final String ARG_BANNER_URL = TAG + ".ARG_BANNER_URL";

    @BindView(R.id.progress_view)
    AVLoadingIndicatorView progressView;
    @BindView(R.id.contentFrame)
    View contentFrame;
    @BindView(R.id.main_category_img)
    ImageView mainCategoryImg;
    public ProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Either value may be null. A null or empty banner URL simply skips the banner load in
     * onViewCreated.
     */
    public static ProductsFragment newInstance(String categoryId, String bannerUrl) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_BANNER_URL, bannerUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_CATEGORY_ID);
            bannerUrl = getArguments().getString(ARG_BANNER_URL);
        }
        // Needs an attached activity, because the local data source is built from its application
        // context. The presenter's constructor calls setPresenter on this fragment, which assigns
        // the same instance again.
        presenter = new ProductsPresenter(this, SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(
                        PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance())
        );
        isFragmentStarted = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_products, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide shows the placeholder until the image loads. With no URL, the image view keeps
        // what the layout gives it.
        if (bannerUrl != null && !bannerUrl.isEmpty())
            GlideApp.with(getContext()).load(bannerUrl)
                    .placeholder(R.drawable.default_placeholder)
                    .into(mainCategoryImg);
        // Runs after ButterKnife binding, so the loading callbacks find progressView and
        // contentFrame set. categoryId is null when the fragment was created without arguments.
        presenter.loadCategory(categoryId);
    }

    /**
     * Needs both categoryModel and the fragment's view to exist, so it runs only from setCategory
     * once a category has loaded.
     */
    private void setupPager() {

        adapter = new SampleFragmentPagerAdapter(getChildFragmentManager(), categoryModel.getSubCategories());
        viewPager = getView().findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = getView().findViewById(R.id.main_tabs);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so the
        // loop below walks exactly the subcategory tabs.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Replaces each tab's default view with a custom layout and copies the tab's title
            // into it.
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.tab_products_layout, tabLayout, false);
            TextView tabTitle = frameLayout.findViewById(R.id.tab_title);
            tabTitle.setText(tab.getText());
            tab.setCustomView(frameLayout);
        }
        viewPager.setCurrentItem(0);
        Log.d("productIsThisScreen", "prod");
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Skips UI updates when a result arrives while the fragment is not added.
        if (isAdded()) {
            if (isLoading) {
                progressView.setVisibility(View.VISIBLE);
                progressView.show();
                contentFrame.setVisibility(View.GONE);
            } else {
                progressView.hide();
                progressView.setVisibility(View.GONE);
                contentFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCategory(CategoryModel model) {
        Log.d(TAG, "setCategory: " + model.toString());
        categoryModel = model;
        // Builds an extra subcategory titled with the 'all' string and carrying the parent
        // category id. It is inserted at index 0, so the first tab lists the whole category. The
        // model's own list is changed in place.
        SubCategory subCategory = new SubCategory();
        subCategory.setName(getString(R.string.all_text));
        subCategory.setCategoryId(model.getCategoryId());
        categoryModel.getSubCategories().add(0, subCategory);
        setupPager();
    }

    @Override
    public void setPresenter(ProductsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFragmentStarted)
            Log.e(TAG, "fragment: " + categoryId + " " + isVisibleToUser);
    }

    /**
     * Pages over the list it is given, which is the category's own list with the all entry first.
     */
    private class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<SubCategory> subcategories;

        SampleFragmentPagerAdapter(FragmentManager fm, List<SubCategory> subcategories) {
            super(fm);
            this.subcategories = subcategories;
            Log.d(TAG, "SampleFragmentPagerAdapter: " + subcategories.size());
        }


        @Override
        public int getCount() {
            return subcategories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // and otherwise reuses the one its fragment manager kept.
            return ProductsListFragment.newInstance(subcategories.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subcategories.get(position).getName();
        }
    }
}
