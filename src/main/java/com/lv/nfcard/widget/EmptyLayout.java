/*
 * The constructor adds both views next to the list, hidden. showLoading and showError make one of
 * them the list's empty view and hide the other.
 */
package com.lv.nfcard.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lv.nfcard.R;

/**
 * Loading and error views for a list: both are added to the list's parent and one of them is the
 * list's empty view, so it shows only while the list has no rows.
 */
public class EmptyLayout {
	private ListView listView;
	private View loadingView;
	private View errorView;

	public EmptyLayout(Context context, ListView listView) {
		this.listView = listView;
		// The list must already sit in a ViewGroup, or this cast or the addView calls below fail.
		ViewGroup parent = (ViewGroup) listView.getParent();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating against parent gives the views its layout params; attachToRoot false leaves
		// the adding to addView below.
		loadingView = inflater.inflate(R.layout.view_loading, parent, false);
		errorView = inflater.inflate(R.layout.view_error, parent, false);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		parent.addView(loadingView);
		parent.addView(errorView);
	}

	public void showLoading() {
		show(loadingView, errorView);
	}

	public void showError() {
		show(errorView, loadingView);
	}

	private void show(View shown, View hidden) {
		// Once another empty view is set, the list no longer manages the old one, so it is hidden
		// here.
		hidden.setVisibility(View.GONE);
		listView.setEmptyView(shown);
	}

	public void setErrorButtonClickListener(View.OnClickListener listener) {
		errorView.findViewById(R.id.buttonError).setOnClickListener(listener);
	}
}
