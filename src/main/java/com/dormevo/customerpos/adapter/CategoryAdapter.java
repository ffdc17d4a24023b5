/*
 * Shows a list of categories as rows of names, one row per list entry, and reuses recycled rows
 * through a holder stored in each view's tag.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.customerpos.R;
import com.dormevo.customerpos.bean.Category;

import java.util.List;

public final class CategoryAdapter extends ContextBaseAdapter {
	private List<Category> categories;

	/**
	 * Constructor.
	 * 
	 */
	public CategoryAdapter(Context context, List<Category> categories) {
		super(context);
		this.categories = categories;

	}

	@Override
	public int getCount() {
		// The count comes from the list passed to the constructor, which is held by reference
		// rather than copied.
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id belongs to a slot and not to a particular
		// category.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		CategoryViewHolder holder;

		if (convertView == null) {
			// The row is inflated with no parent, so the list's layout parameters are not applied
			// to the layout's root.
			convertView = inflater.inflate(R.layout.field_list_item, null);
			holder = new CategoryViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the findViewById lookups run only once
			// per row.
			holder = (CategoryViewHolder) convertView.getTag();
		}
		Category category = (Category) getItem(index);
		holder.nameView.setText(category.getName());
		return convertView;
	}
}
