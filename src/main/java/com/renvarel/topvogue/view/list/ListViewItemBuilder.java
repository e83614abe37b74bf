/*
 * Callbacks that both list classes use to build a row view for its data and position, keep a
 * per-row holder, and load the holder's images.
 */
package com.renvarel.topvogue.view.list;

import android.view.View;

public interface ListViewItemBuilder {

	/**
	 * 构造列表项，需与buildViewHolder配合使用
	 * */
	public void buildItem(IListView listView, View view, Object data, int idx);

	/***
	 * 持有每个item的子控件，避免重复findView
	 * */
	public ListViewItemHolder buildViewHolder(View view);

	/**
	 * 将Map中的键值对显示到目标ImageView上
	 * */
	public void displayImage(View view);

	public int getIdx(View view);

	public ListViewItemHolder getViewHolder(View view);

	public void resetImage(View view);
}
