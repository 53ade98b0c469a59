/*
 * Declares the products screen roles: the presenter loads one category by id, and the view toggles
 * a loading state and receives the loaded category.
 */
package com.pelvanix.app.products;

import com.pelvanix.app.BasePresenter;
import com.pelvanix.app.BaseView;
import com.pelvanix.app.data.model.CategoryModel;

public interface ProductsContract {
    interface View extends BaseView<Presenter> {
        void setLoading(boolean isLoading);

        void setCategory(CategoryModel categoryModel);
    }

    interface Presenter extends BasePresenter {
        void loadCategory(String category);
    }
}
