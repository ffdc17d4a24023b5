/*
 * Renames the category that was selected when the edit dialog opened, writes it back through the
 * DAO, reloads the list and closes the dialog.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.dialog.EditItemDialog;
import com.dormevo.customerpos.dialog.ValueConfirmListener;

final class CategorySaveCallback implements ValueConfirmListener {
    final MgrCategoryActivity activity;
    final Category category;
    final EditItemDialog dialog;

    CategorySaveCallback(MgrCategoryActivity activity, Category selectedCategory, EditItemDialog dialog)
    {
        this.activity = activity;
        category = selectedCategory;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm(Object obj)
    {
        // Changes the selected Category instance itself, so any other reference to that object
        // also sees the new name.
        category.setName((String)obj);
        activity.categoryDao.update(category);
        activity.loadCategories();
        dialog.dismiss();
    }
}
