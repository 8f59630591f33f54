/*
 * Supplies the rows of a list view, one per ad item bean, each showing an icon, a title, a
 * description and a fixed price label. Rows are recycled through a holder stored as the view tag,
 * so child views are looked up only when a row is first inflated. The language is checked once in
 * the constructor. The English fields are used only when both titles are present.
 */
package com.galrovo.extend.adatper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovo.extend.R;
import com.galrovo.extend.utils.AdCfgHelper;
import com.galrovo.extend.utils.LanguageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.simple2fan.FontUtil;

import java.util.List;

public class MoreListAdapter extends BaseAdapter {
	private Activity mAct;
	/* 广告图片配置，下载等信息 */
	private List<AdCfgHelper.ItemBean> mItemBeanList;
	private ImageLoader imageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Set once in the constructor, so a language change afterwards shows only in a newly built
	 * adapter.
	 */
	private boolean isEnLan;

	public MoreListAdapter(Activity act, List<AdCfgHelper.ItemBean> itemBeanList,
			DisplayImageOptions options, ImageLoader imageLoader) {
		mAct = act;
		mItemBeanList = itemBeanList;
		this.imageLoader = imageLoader;
		mOptions = options;
		isEnLan = LanguageUtils.isEnLan(act);
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, because its size is read on every
		// call.
		return mItemBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is used as the id, so an id follows the row slot rather than the
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AdCfgHelper.ItemBean itemBean = mItemBeanList.get(position);
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered, and the holder keeps its four
		// child views so later bindings skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mAct.getLayoutInflater().inflate(
					R.layout.me_more_listitem, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.tv = (TextView) convertView.findViewById(R.id.appName);
			holder.detailTv = (TextView) convertView.findViewById(R.id.appDesc);
			holder.priceTv = (TextView) convertView.findViewById(R.id.appPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// If either title is empty, the Chinese fields are shown whatever the language. For
		// example, an empty title_e on an English device still shows title_z.
		if (TextUtils.isEmpty(itemBean.title_z) || TextUtils.isEmpty(itemBean.title_e)) {
			holder.tv.setText(FontUtil.getText(mAct, FontUtil.getText(mAct, itemBean.title_z)));
			holder.detailTv.setText(FontUtil.getText(mAct, itemBean.detail_z));
		} else {
			if (isEnLan) {
				holder.tv.setText(itemBean.title_e);
				holder.detailTv.setText(itemBean.detail_e);
			} else {
				holder.tv.setText(FontUtil.getText(mAct, itemBean.title_z));
				holder.detailTv.setText(FontUtil.getText(mAct, itemBean.detail_z));
			}
		}

		// Every row gets the literal text "free".
		holder.priceTv.setText("free");
		// Loading runs asynchronously into the recycled icon view, so each binding hands over the
		// current row's URL for that view.
		imageLoader.displayImage(itemBean.imgUrl, holder.iv, mOptions);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tv;
		TextView detailTv;
		TextView priceTv;
	}
}
