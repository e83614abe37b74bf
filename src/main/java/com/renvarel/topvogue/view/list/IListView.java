/*
 * Declares what a list-backed screen exposes to its helpers: the hosting activity, inflater,
 * resources and root view, plus the item count and data lookup by position.
 */
package com.renvarel.topvogue.view.list;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public interface IListView
{
	
	public Activity getActivity();
	
	public int getCount();
	
	public LayoutInflater getInflater();
	
	public Object getItemData(int indexPath);
	
	public List<Object> getListData();
	
	public Resources getRes();
	
	public ViewGroup getRoot();
	
}
