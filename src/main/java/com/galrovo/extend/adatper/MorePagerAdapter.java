/*
 * Serves a fixed list of ListViews as pager pages, and each page's key is the view itself. Tab
 * titles come from a parallel list, looked up by the same position.
 */
package com.galrovo.extend.adatper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

/**
 * One ListView page per tab; the titles, kept at the same index, name the tabs.
 */
public class MorePagerAdapter extends PagerAdapter {
	private List<String> titleList;
	private List<ListView> viewList;

	public MorePagerAdapter(List<String> titleList, List<ListView> viewList) {
		this.titleList = titleList;
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		// The page count comes from viewList alone, so titleList needs at least as many entries.
		return viewList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the page. The view stays in viewList and is added again when the page is
		// revisited.
		container.removeView((View) object);
	}
}
