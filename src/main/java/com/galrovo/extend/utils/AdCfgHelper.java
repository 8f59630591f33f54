/*
 * Parses a JSON config into the private "ad_cfg" SharedPreferences as flat, index-numbered keys,
 * then rebuilds bean objects from those keys on demand. initParseFromJson writes splash entries,
 * counted under splash_num, and tabs of items, counted under tab_num and a per-tab list_num. Item
 * keys join tab index, field name and item index. Every reader loops only up to the stored counts,
 * so the parse must run before reads return anything. The random pickers also write their last
 * choices (last_index1, last_index2, last_pkg_name) into the same preferences, so that repeated
 * calls steer away from recent picks.
 */
package com.galrovo.extend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCfgHelper {

    /**
     * One editor is shared by all methods, and each group of puts is committed at once, so earlier
     * writes stay stored even when a later step throws.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    private Activity act;

    /**
     * The activity is kept so that getSplashBean can compare entries against this app's own
     * package name.
     */
    public AdCfgHelper(Activity act) {
        pref = act.getSharedPreferences("ad_cfg",
                Context.MODE_PRIVATE);
        editor = pref.edit();
        this.act = act;
    }

    /**
     * Wipes every key, including the remembered last picks, so the next random choices start with
     * no exclusions.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * The two parses are independent and each catches its own exceptions, so a bad splash_list
     * still lets more_list be stored. Old keys are not removed first; a section that fails early
     * keeps its previous count.
     */
    public void initParseFromJson(JSONObject jsonObject) {
        initSplashList(jsonObject);
        initMoreList(jsonObject);
    }

    private void initSplashList(JSONObject jsonObject) {
        try {
            // The "splash_list" value is read as text and parsed again as its own JSON object.
            String jsonContent = jsonObject.getString("splash_list");
            JSONObject jObj = new JSONObject(jsonContent);
            int delayTime = jObj.getInt("delay_time");
            int handTime = jObj.getInt("hand_time");
            editor.putInt("delay_time", delayTime);
            editor.putInt("hand_time", handTime);

            JSONArray jsonArray = jObj.getJSONArray("list");
            int splashNum = jsonArray.length();
            // splash_num is committed before the items. If an item lacks a field, the loop stops
            // there, but the count still covers the unwritten entries, and reads of those entries
            // get "" defaults.
            editor.putInt("splash_num", splashNum);
            editor.commit();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemObj = jsonArray.getJSONObject(i);
                String pkgName = itemObj.getString("pkg_name");
                String link = itemObj.getString("link");
                String por = itemObj.getString("por");
                String lan = itemObj.getString("lan");
                editor.putString("splash_pkg_name" + i, pkgName);
                editor.putString("splash_link" + i, link);
                editor.putString("splash_por" + i, por);
                editor.putString("splash_lan" + i, lan);
                editor.commit();
            }
        } catch (Exception e) {
            LogUtil.e("initSplashList " + e.toString());
        }
    }

    private void initMoreList(JSONObject jsonObject) {
        try {
            String jsonContent = jsonObject.getString("more_list");
            // The text passes through getJsonArray, which strips newline characters before it is
            // parsed as an array.
            JSONArray jsonArray = new JSONArray(getJsonArray(jsonContent));
            // tab_num is stored up front. Each tab has its own try, so a broken tab is logged and
            // skipped while the later tabs keep their JSON positions as indexes.
            editor.putInt("tab_num", jsonArray.length());
            editor.commit();


            int totalNum = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject itemObj = jsonArray.getJSONObject(i);
                    String tab_z = itemObj.getString("name_z");
                    String tab_e = itemObj.getString("name_e");
                    editor.putString("tab_z" + i, tab_z);
                    editor.putString("tab_e" + i, tab_e);
                    editor.commit();

                    JSONArray itemArray = itemObj.getJSONArray("list");
                    // list_num is stored before the items. A failing item aborts the rest of that
                    // tab, yet the count still includes it.
                    editor.putInt("list_num" + i, itemArray.length());
                    for (int j = 0; j < itemArray.length(); j++) {

                        JSONObject jobj = itemArray.getJSONObject(j);
                        String imgUrl = jobj.getString("img");
                        String linkUrl = jobj.getString("link");
                        String title_z = jobj.getString("title_z");
                        String title_e = jobj.getString("title_e");
                        String detail_z = jobj.getString("detail_z");
                        String detail_e = jobj.getString("detail_e");
                        // For tab 1, item 2 this gives keys such as "1img2" and "1title_e2".
                        editor.putString(i + "img" + j, imgUrl);
                        editor.putString(i + "link" + j, linkUrl);
                        editor.putString(i + "title_z" + j, title_z);
                        editor.putString(i + "title_e" + j, title_e);
                        editor.putString(i + "detail_z" + j, detail_z);
                        editor.putString(i + "detail_e" + j, detail_e);
                        editor.commit();
                        // totalNum counts only items whose six fields were all stored.
                        totalNum++;
                    }
                } catch (Exception e) {
                    LogUtil.e("initMoreList " + i + " " + e.toString());
                }
            }
            // total_num is reached only when the outer parse does not throw. Otherwise the
            // previous total stays.
            editor.putInt("total_num", totalNum);
            editor.commit();

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    /**
     * Returns 0 if no more_list has ever been parsed.
     */
    public int getTotalNum() {
        return pref.getInt("total_num", 0);
    }


    /**
     * Null or empty input is returned unchanged. Only "\n" is removed, not "\r".
     */
    private String getJsonArray(String jsonContent) {
        if (!TextUtils.isEmpty(jsonContent)) {
            jsonContent = jsonContent.replace("\n", "");
        }
        return jsonContent;
    }

    public int getItemListNum(int tabIndex) {
        return pref.getInt("list_num" + tabIndex, 0);
    }

    public int getSplashListNum() {
        return pref.getInt("splash_num", 0);
    }

    public int getTabListNum() {
        return pref.getInt("tab_num", 0);
    }

    /**
     * Returns two distinct items drawn from tab 0 only. It returns null when there are no tabs or
     * when tab 0 has fewer than two items.
     */
    public List<ItemBean> getRandomItemBeanList() {
        int tabNum = getTabListNum();
        if (tabNum > 0) {
            List<ItemBean> itemBeanList = getItemBeanList(0);
            if (itemBeanList != null && !itemBeanList.isEmpty()
                    && itemBeanList.size() > 1) {
                int lastIndex1 = pref.getInt("last_index1", -1);
                int lastIndex2 = pref.getInt("last_index2", -1);
                List<ItemBean> newItemBeanList = new ArrayList<ItemBean>();
                for (int i = 0; i < itemBeanList.size(); i++) {
                    // With four or more items, the two indexes picked last time are excluded,
                    // which still leaves at least two candidates. With two or three items, all of
                    // them stay. For example, with 5 items and last picks 1 and 3, the candidates
                    // are 0, 2 and 4.
                    if (itemBeanList.size() >= 4) {
                        if (i != lastIndex1 && i != lastIndex2) {
                            newItemBeanList.add(itemBeanList.get(i));
                        }
                    } else if (itemBeanList.size() < 4) {
                        newItemBeanList.add(itemBeanList.get(i));
                    }
                }

                List<ItemBean> list = new ArrayList<ItemBean>();
                // Math.random() is in [0,1), so the index falls in 0..size-1.
                int randomIndex = (int) (Math.random() * newItemBeanList.size());
                ItemBean itemBean = newItemBeanList.get(randomIndex);
                list.add(itemBean);
                // The stored value is the item's position in tab 0, not its position in the
                // filtered list, which matches the comparison against i above.
                editor.putInt("last_index1", itemBean.listIndex);
                editor.commit();
                // Removing the first pick before the second draw keeps the two results distinct.
                newItemBeanList.remove(randomIndex);


                randomIndex = (int) (Math.random() * newItemBeanList.size());
                ItemBean itemBean1 = newItemBeanList.get(randomIndex);
                list.add(itemBean1);
                editor.putInt("last_index2", itemBean1.listIndex);
                editor.commit();

                return list;
            }
        }
        return null;
    }

    /**
     * Returns null when tab_num is 0. A tab with no stored items gets a null itemList.
     */
    public List<TabBean> getTabBeanList() {
        int tabNum = getTabListNum();
        if (tabNum > 0) {
            List<TabBean> list = new ArrayList<TabBean>();
            for (int i = 0; i < tabNum; i++) {
                try {
                    TabBean tabBean = new TabBean();
                    tabBean.tabName_z = pref.getString("tab_z" + i, "");
                    tabBean.tabName_e = pref.getString("tab_e" + i, "");
                    tabBean.itemList = getItemBeanList(i);
                    list.add(tabBean);
                } catch (Exception e) {
                    LogUtil.e("getTabBeanList " + e.toString() + i);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Skips entries whose package is this app's own or the one shown last, then picks one of the
     * rest at random and remembers it. For example, with entries A, B and this app, and A shown
     * last, only B can be chosen.
     */
    public SplashBean getSplashBean() {
        int listNum = getSplashListNum();
        if (listNum > 0) {
            String currentPkg = act.getPackageName();
            SplashBean bean = new SplashBean();
            // Both times default to -1 when they were never stored.
            bean.handTime = pref.getInt("hand_time", -1);
            bean.delayTime = pref.getInt("delay_time", -1);

            List<SplashItemBean> itemBeanList = new ArrayList<SplashItemBean>();
            for (int i = 0; i < listNum; i++) {
                String pkgName = pref.getString("splash_pkg_name" + i, "");
                String lastPkgName = pref.getString("last_pkg_name", "");
                if (!currentPkg.equals(pkgName) && !pkgName.equals(lastPkgName)) {
                    SplashItemBean itemBean = new SplashItemBean();
                    itemBean.pkgName = pkgName;
                    itemBean.lan = pref.getString("splash_lan" + i, "");
                    itemBean.por = pref.getString("splash_por" + i, "");
                    itemBean.link = pref.getString("splash_link" + i, "");
                    itemBeanList.add(itemBean);
                }
            }

            // Returns null when every entry was filtered out, even though splash entries exist.
            if (!itemBeanList.isEmpty()) {
                int randomIndex = (int) (Math.random() * itemBeanList.size());
                bean.splashItem = itemBeanList.get(randomIndex);
                editor.putString("last_pkg_name", bean.splashItem.pkgName);
                editor.commit();
            } else {
                return null;
            }

            return bean;
        }
        return null;
    }

    /**
     * Returns null when the tab has no stored count. Fields that were never written come back as
     * "".
     */
    public List<ItemBean> getItemBeanList(int tabIndex) {
        int itemNum = getItemListNum(tabIndex);
        if (itemNum > 0) {
            List<ItemBean> list = new ArrayList<ItemBean>();
            for (int i = 0; i < itemNum; i++) {
                try {
                    String imgUrl = pref.getString(tabIndex
                            + "img" + i, "");
                    String linkUrl = pref.getString(tabIndex
                            + "link" + i, "");
                    String title_z = pref.getString(tabIndex
                            + "title_z" + i, "");
                    String title_e = pref.getString(tabIndex
                            + "title_e" + i, "");
                    String detail_z = pref.getString(tabIndex
                            + "detail_z" + i, "");
                    String detail_e = pref.getString(tabIndex
                            + "detail_e" + i, "");
                    ItemBean itemBean = new ItemBean();
                    itemBean.tabIndex = tabIndex;
                    itemBean.listIndex = i;
                    itemBean.imgUrl = imgUrl;
                    itemBean.linkUrl = linkUrl;
                    itemBean.title_z = title_z;
                    itemBean.title_e = title_e;
                    itemBean.detail_z = detail_z;
                    itemBean.detail_e = detail_e;
                    list.add(itemBean);
                } catch (Exception e) {
                    LogUtil.e("getItemBeanList " + i + e.toString());
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Holds the stored timing values plus the one splash entry chosen by getSplashBean.
     */
    public static class SplashBean {
        public int delayTime;
        public int handTime;
        public SplashItemBean splashItem;
    }

    public static class SplashItemBean {
        public String pkgName;
        public String link;
        public String por;
        public String lan;

    }

    /**
     * tabIndex and listIndex record where the item was read from. getRandomItemBeanList stores
     * listIndex as its last pick.
     */
    public static class ItemBean {
        public int tabIndex;
        public int listIndex;
        public String imgUrl;
        public String linkUrl;
        public String title_z;
        public String title_e;
        public String detail_z;
        public String detail_e;
    }

    public static class TabBean {
        public String tabName_z;
        public String tabName_e;
        public List<ItemBean> itemList;
    }

}
