/*
 * Fragment that shows one tab per category and, when a tab is selected, puts a products list for
 * that category into a child container. onCreate reads the starting tab index from its arguments
 * and builds the presenter, onViewCreated asks it for categories, and the presenter's call to
 * showCategories builds the tabs. From then on each tab selection goes through initFragment, which
 * replaces the child fragment.
 */
package com.pelvanix.app.categorytabs;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelvanix.app.R;
import com.pelvanix.app.data.model.CategoryModel;
import com.pelvanix.app.data.source.PelvanixRepository;
import com.pelvanix.app.data.source.local.PelvanixLocalDataSource;
import com.pelvanix.app.data.source.remote.PelvanixRemoteDataSource;
import com.pelvanix.app.products.ProductsFragment;
import com.pelvanix.app.utils.GlideApp;
import com.pelvanix.app.utils.schedulers.SchedulerProvider;

import java.util.List;

public class CategoryTabsFragment extends Fragment implements CategoryTabContract.View {

    private static final String TAG = "CategoryTabsFragment";
    private static final String ARG_CAT_INDEX = "category.index";

    /**
     * Stays -1 when no arguments were set; setupTabs handles index 0 directly and any other value
     * by a delayed tab selection.
     */
    private int categoryIndex = -1;
    Unbinder unbinder;
    private CategoryTabContract.Presenter presenter;

    /**
     * The index goes into the arguments bundle so it is read again if the fragment is recreated.
     */
    public static CategoryTabsFragment newInstance(int index) {
        CategoryTabsFragment fragment = new CategoryTabsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CAT_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryIndex = getArguments().getInt(ARG_CAT_INDEX);
        }
        // The presenter's constructor calls setPresenter on this fragment, so the field ends up
        // holding the same object twice over; getActivity() must be non-null here.
        presenter = new CategoryTabPresenter(this,
                SchedulerProvider.getInstance(),
                PelvanixRepository.getInstance(PelvanixLocalDataSource.getInstance(getActivity().getApplicationContext()),
                        PelvanixRemoteDataSource.getInstance()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_category_tabs, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because setupTabs finds the tab layout through
        // getView().
        presenter.loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showProgress(boolean active) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showCategories(List<CategoryModel> categories) {
        setupTabs(categories);
    }

    @Override
    public void setCategory(CategoryModel category) {

    }

    @Override
    public void setPresenter(CategoryTabContract.Presenter presenter) {
        this.presenter = presenter;
    }

    // Setup the tabs
    public void setupTabs(final List<CategoryModel> categories) {
        Log.e(TAG, "setting up cats");
        final TabLayout tabLayout =  getView().findViewById(R.id.main_tabs);

        // Tab order matches list order, which initFragment relies on when it maps a tab position
        // back to a category; each tab shows the trimmed name and a thumbnail sized 75 by 75 with
        // a placeholder until it loads.
        for (CategoryModel category :
                categories) {
            // get the tab layout
            LinearLayout tabLayoutView = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.tab_categories_layout, tabLayout, false);
            // get tab text view
            TextView tabText = tabLayoutView.findViewById(R.id.category_title);
            ImageView tabImage = tabLayoutView.findViewById(R.id.category_img);

            tabText.setText(category.getName().trim());
            // An OutOfMemoryError while starting the image request is caught so the tab is still
            // added with its text.
            try {
                GlideApp.with(getContext())
                        .load(category.getThumbnailUrl())
                        .placeholder(R.drawable.default_placeholder)
                        .override(75, 75)
                        .into(tabImage);
            } catch (OutOfMemoryError oome) {
                // ignore
            }
            // add the view to tab
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabLayoutView));
        }

        // The first addTab selects tab 0 before this listener exists, so that selection never
        // reaches initFragment; the index-0 branch below makes up for it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Skips the child transaction once the fragment is detached, since
                // getChildFragmentManager needs a host.
                if (CategoryTabsFragment.this.isAdded()) {
                    initFragment(categories, tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Tab 0 is already selected, so selecting it again would not fire onTabSelected; its
        // products are loaded directly. Any other index is selected 100 ms later; an index with no
        // tab, such as 5 with three categories or the default -1, makes getTabAt return null and
        // nothing is loaded.
        if (categoryIndex == 0) {
            initFragment(categories, 0);
        } else {
            // new Handler() binds to the current thread's looper, here the UI thread because
            // showCategories is observed on the UI scheduler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabLayout.Tab tab = tabLayout.getTabAt(categoryIndex);
                    if (tab != null) {
                        tab.select();
                    }

                }
            }, 100);
        }

    }

    /**
     * Replaces whatever products fragment is in the child container with one for the category at
     * position; commitAllowingStateLoss lets this run after state is saved, though such a change
     * is not kept in the saved state.
     */
    private void initFragment(List<CategoryModel> categories, int position) {
        ProductsFragment productsFragment = ProductsFragment.newInstance(categories.get(position).getCategoryId(), "");
        getChildFragmentManager().beginTransaction().replace(R.id.categories_view_pager, productsFragment).commitAllowingStateLoss();
    }
}
