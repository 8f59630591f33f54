/*
 * Stores an ad list from JSON into the private "ad_controller" SharedPreferences and returns one
 * ad name on each call to getAd. initParseFromJson must run first: it stores the strategy, the
 * count under ad_num, names under "ad" + index and, for super_random only, weights under "per" +
 * index. getAd keeps its sequence position in the same preferences, and "airpush" is returned
 * whenever no stored entry applies.
 */
package com.galrovo.extend.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdControllerHelper {

    private SharedPreferences pref;
    private SharedPreferences.Editor edit;

    public AdControllerHelper(Activity act) {

        pref = act.getSharedPreferences("ad_controller", Context.MODE_PRIVATE);
        edit = pref.edit();
    }

    public void initParseFromJson(JSONObject jsonObject) {
        try {
            // Clearing first also drops last_num, so a sequence strategy restarts at entry 0 after
            // every parse.
            edit.clear();
            edit.commit();
            String jsonContent = jsonObject.getString("ad_list");
            JSONObject jobj = new JSONObject(jsonContent);
            String strategy = jobj.getString("strategy");
            edit.putString("strategy", strategy);
            edit.commit();

            JSONArray jListArray = jobj.getJSONArray("list");
            int adNum = jListArray.length();
            // ad_num is committed before the entries. If an entry lacks a field, the loop ends,
            // and getAd returns "airpush" for the indexes that were never stored.
            edit.putInt("ad_num", adNum);
            edit.commit();

            if (adNum > 0) {
                for (int i = 0; i < adNum; i++) {
                    JSONObject itemObj = jListArray.getJSONObject(i);
                    String name = itemObj.getString("name");
                    edit.putString("ad" + i, name);

                    if ("super_random".equals(strategy)) {
                        // per is read only for super_random, so other strategies need no weights
                        // in the JSON.
                        int per = itemObj.getInt("per");
                        edit.putInt("per" + i, per);
                    }
                    edit.commit();
                }
            }
        } catch (Exception e) {
            LogUtil.e("AdControllerHelper initParseFromJson " + e.toString());
        }
    }

    // Picks an ad name by the stored strategy: "sequence", "random" or
    // "super_random" (weighted by each entry's "per" percentage).
    public String getAd() {
        String strategy = pref.getString("strategy", "");
        if (!TextUtils.isEmpty(strategy)) {
            int totalNum = pref.getInt("ad_num", 0);
            if (totalNum > 0) {
                if ("sequence".equals(strategy)) {
                    // The counter starts at -1, so the first call uses entry 0. With 3 ads, calls
                    // return entries 0, 1, 2, 0 and so on.
                    int lastNum = pref.getInt("last_num", -1);
                    lastNum++;
                    edit.putInt("last_num", lastNum);
                    edit.commit();

                    return pref.getString("ad" + (lastNum % totalNum), "airpush");
                } else if ("random".equals(strategy)) {
                    int random = (int) (Math.random() * totalNum);
                    return pref.getString("ad" + random, "airpush");
                } else if ("super_random".equals(strategy)) {
                    // random is in 0..99, and each entry owns the range from the running sum
                    // before it up to, not including, that sum plus its per. For example, per
                    // values 30 and 70 give entry 0 for 0..29 and entry 1 for 30..99.
                    int random = (int) (Math.random() * 100);
                    int compPer = 0;
                    int per;
                    // When the per values sum to less than 100, random values past the sum match
                    // no entry. For example, with 30 and 50, values 80..99 fall through to
                    // "airpush".
                    for (int i = 0; i < totalNum; i++) {
                        String adName = pref.getString("ad" + i, "airpush");
                        per = pref.getInt("per" + i, 0);
                        if (random < (compPer + per) && random >= compPer) {
                            return adName;
                        } else {
                            compPer += per;
                        }
                    }
                }
            }
        }
        // Also reached for an empty or unknown strategy, or when ad_num is 0.
        return "airpush";
    }
}
