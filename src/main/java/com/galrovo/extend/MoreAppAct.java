/*
 * Builds a tabbed more-apps screen from AdCfgHelper's tab list. Each tab gets a title in English
 * or in the other language and its own ListView of items. The views feed MorePagerAdapter, which
 * TabPageIndicator follows. One DisplayImageOptions and the shared ImageLoader serve every list
 * adapter, so both must be set before any list is built. Tapping an item logs an analytics event
 * and opens its link with ACTION_VIEW; the loader is stopped on destroy.
 */
package com.galrovo.extend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galrovo.extend.adatper.MoreListAdapter;
import com.galrovo.extend.adatper.MorePagerAdapter;
import com.galrovo.extend.utils.AdCfgHelper;
import com.galrovo.extend.utils.LanguageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MoreAppAct extends Activity {

	
	
	public ImageLoader imageLoader;
	private DisplayImageOptions options;
	private AdCfgHelper adCfgHelper;
	private TabPageIndicator tabPageIndicator;
	private ViewPager tabViewPager;
	/**
	 * Kept parallel with tabNameList: index i in both lists describes the same tab.
	 */
	private List<ListView> listViewList = new ArrayList<ListView>();
	private List<String> tabNameList = new ArrayList<String>();
	private MorePagerAdapter pagerAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_more_act);
		
		adCfgHelper = new AdCfgHelper(this);
		
		tabPageIndicator = (TabPageIndicator)findViewById(R.id.indicator);
		tabViewPager = (ViewPager)findViewById(R.id.pager);
		
		// Shows the stub image until the download finishes and caches each image in memory and on
		// disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.common_more_default).cacheInMemory()
				.cacheOnDisc().build();
		imageLoader = ImageLoader.getInstance();		

		List<AdCfgHelper.TabBean> tabBeanList = adCfgHelper.getTabBeanList();

		boolean isEnLan = LanguageUtils.isEnLan(this);
		
		// A null or empty tab list still creates the adapter, just with zero pages.
		if(tabBeanList != null && tabBeanList.size() > 0){
			for (int i = 0; i < tabBeanList.size(); i++) {

				AdCfgHelper.TabBean tabBean = tabBeanList.get(i);
				// The language check runs once before the loop, so every tab uses the same
				// language for its title.
				if (isEnLan) {
					tabNameList.add(tabBean.tabName_e);
				} else {
					tabNameList.add(tabBean.tabName_z);
				}

				listViewList.add(createListView(i, tabBean.itemList));
				
			}
		}
		
		pagerAdapter = new MorePagerAdapter(tabNameList, listViewList);
		tabViewPager.setAdapter(pagerAdapter);
		tabPageIndicator.setViewPager(tabViewPager);
	}
	
	
	private ListView createListView(int index , final  List<AdCfgHelper.ItemBean> itemBeanList){
		ListView listView = new ListView(this);
		// Divider is a 1-pixel light grey line.
		listView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
		listView.setDividerHeight(1);
		MoreListAdapter listAdapter = new MoreListAdapter(this , itemBeanList,options,imageLoader);
		listView.setAdapter(listAdapter);
		// A transparent cache color hint keeps the list background from turning dark while it
		// scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// Any failure, such as no app able to open the link, is swallowed, so the tap does
				// nothing.
				try{
					// position indexes itemBeanList directly, which relies on the list having no
					// header rows.
					MobclickAgent.onEvent(MoreAppAct.this, "click_more_list_item" ,itemBeanList.get(position).linkUrl);
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setData(Uri
							.parse(itemBeanList.get(position).linkUrl));
					startActivity(installIntent);
				}catch(Exception e){}
			}
			
		});
		
		return listView;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared loader's pending tasks when this screen goes away.
		if(imageLoader != null){
			imageLoader.stop();
		}
	}
}
