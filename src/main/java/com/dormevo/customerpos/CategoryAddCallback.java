/*
 * Turns the text confirmed in an edit dialog into a new category row, then reloads the activity's
 * category list and closes the dialog.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.dialog.EditItemDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CategoryAddCallback implements ValueConfirmListener {
    final MgrCategoryActivity activity;
    final EditItemDialog dialog;

    CategoryAddCallback(MgrCategoryActivity activity, EditItemDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        Category category = new Category();
        // The confirmed value must be a String, otherwise the cast throws a ClassCastException.
        category.setName((String)obj);
        activity.categoryDao.insert(category);
        activity.loadCategories();
        dialog.dismiss();
    }
}
