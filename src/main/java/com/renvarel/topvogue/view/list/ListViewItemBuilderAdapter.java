/*
 * Supplies the shared row-builder parts, leaving subclasses only buildItem and buildViewHolder.
 * The holder is cached in each view's final_holder_key tag. The position comes from
 * final_index_key, and displayImage loads each ImageView-to-identifier pair the holder lists.
 */
package com.renvarel.topvogue.view.list;

import android.view.View;
import android.widget.ImageView;

import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.topvogue.R;

import java.util.Map;

public abstract class ListViewItemBuilderAdapter implements ListViewItemBuilder {

	public ListViewItemBuilderAdapter() {
		super();
	}

	@Override
	public final void displayImage(View view) {
		ListViewItemHolder holder = getViewHolder(view);
		if (null != holder) {
			Map<ImageView, String> photo = holder.getImageMap();
			if (null != photo) {
				for (Map.Entry<ImageView, String> p : photo.entrySet()) {
					ImageLoadUtil.setImage(p.getKey(), p.getValue());
				}
			}
		}
	}

	@Override
	public final int getIdx(View view) {
		return Integer.valueOf(view.getTag(R.id.final_index_key).toString());
	}

	@Override
	public final ListViewItemHolder getViewHolder(View view) {
		Object holderObj = view.getTag(R.id.final_holder_key);
		ListViewItemHolder holder;
		if (holderObj == null) {
			// 第一次创建
			holder = buildViewHolder(view);
			view.setTag(R.id.final_holder_key, holder);
		} else {
			holder = (ListViewItemHolder) holderObj;
		}
		return holder;
	}

	@Override
	public final void resetImage(View view) {
	}

}
