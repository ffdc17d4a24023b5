/*
 * Deletes the selected category only when no order item refers to it; otherwise it shows a failure
 * message and leaves the row in place.
 */
package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.dialog.DialogDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class CategoryDeleteAction implements DialogDeleteListener {
    final MgrCategoryActivity activity;
    final Category category;

    CategoryDeleteAction(MgrCategoryActivity activity, Category selectedCategory)
    {
        this.activity = activity;
        category = selectedCategory;
    }

    @Override
    public final void onDelete()
    {
        // Builds a filter fragment for the order item query; a category with id 12 gives "
        // c.rowid=12".
        String where = (new StringBuilder()).append(" c.rowid=").append(category.getId()).toString();
        // A match blocks the delete, so existing order items keep their category.
        if(activity.orderItemDao.hasOrderItems(where))
        {
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setMessage(activity.resources.getString(R.string.dlgTitleCategoryDeleteFail));
            messageDialog.show();
        } else
        {
            activity.categoryDao.deleteById(category.getId());
            activity.loadCategories();
        }
    }
}
