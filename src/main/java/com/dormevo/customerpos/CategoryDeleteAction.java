package com.dormevo.customerpos;

import com.dormevo.customerpos.bean.Category;
import com.dormevo.customerpos.dialog.DialogDeleteListener;
import com.dormevo.customerpos.dialog.MessageDialog;

final class CategoryDeleteAction implements DialogDeleteListener {
    final MgrCategoryActivity activity;
    final Category category;

    CategoryDeleteAction(MgrCategoryActivity mgrcategoryactivity, Category selectedCategory)
    {
        activity = mgrcategoryactivity;
        category = selectedCategory;
    }

    @Override
    public final void onDelete()
    {
        String where = (new StringBuilder()).append(" c.rowid=").append(category.getId()).toString();
        if(activity.itemDao.hasOrderItems(where))
        {
            MessageDialog messagedialog = new MessageDialog(activity);
            messagedialog.setMessage(activity.resources.getString(R.string.dlgTitleCategoryDeleteFail));
            messagedialog.show();
        } else
        {
            activity.categoryDao.deleteById(category.getId());
            activity.loadCategories();
        }
    }
}
