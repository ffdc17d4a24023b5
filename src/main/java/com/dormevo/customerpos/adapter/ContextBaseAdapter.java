/*
 * Base class for list adapters. It builds the layout inflater, resources, default shared
 * preferences and currency symbol once per instance from the given context, and subclasses read
 * them directly through public fields.
 */
package com.dormevo.customerpos.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.dormevo.customerpos.util.AppSettings;

/**
 * abstract adapter holding the context, inflater, resources, preferences and
 * currency for convenience.
 * 
 */
public abstract class ContextBaseAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public SharedPreferences preferences;
	public Resources resources;
	public String currency;

	public ContextBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// The symbol is copied into a field here, so a change to the setting after construction
		// only shows in adapters created later.
		currency = new AppSettings(context).getCurrencySymbol();
	}
}
