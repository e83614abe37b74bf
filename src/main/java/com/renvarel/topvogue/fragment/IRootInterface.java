/*
 * Navigation callbacks a host supplies to HomepageFragment through setDelegate; the fragment calls
 * them on clicks and hands the delegate to the works grid.
 */
package com.renvarel.topvogue.fragment;

import android.view.View;

public interface IRootInterface {
	void setTabSelection(int index);

	void showTabbarMask(float alpha);

	void dismissTabbarMask();

	void toCamera(int style);

	void toArticleDetail(View view, int type);

	void toArticleList(int type);

	void openWorkHairWithDefaultMarkId(int markId);

	void openFindBeautyWithSection(int sectionId);
	
	void openServiceZoneWithDefaultCategoryId(int categoryId);

}
