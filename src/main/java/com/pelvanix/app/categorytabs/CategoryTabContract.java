/*
 * Declares the two interfaces joining the category tab screen and its presenter: the presenter
 * loads categories, and the view gets progress, errors, the category list or a single category.
 */
package com.pelvanix.app.categorytabs;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.CategoryModel;

import java.util.List;

public class CategoryTabContract {

    interface View extends BaseView<Presenter> {

        void showProgress(boolean active);

        void showError(String error);

        void showCategories(List<CategoryModel> categories);

        void setCategory(CategoryModel category);

    }

    interface Presenter extends BasePresenter {

        void loadCategories();

        void loadCategory(String id);

    }

}
