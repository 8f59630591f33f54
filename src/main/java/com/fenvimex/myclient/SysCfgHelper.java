/*
 * Keeps the sound switch and several integer values in the private preference file "syscfg". The
 * reader and a single editor are opened in the constructor and shared by every call. Each setter
 * writes one key and commits synchronously, so the value is stored when the setter returns. The
 * integer getters return -1 for a key that was never written, and isSound defaults to true.
 */
package com.fenvimex.myclient;

import android.content.Context;
import android.content.SharedPreferences;

public class SysCfgHelper {
	
	public Context cxt;
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	
	
	public SysCfgHelper(Context cxt){
		this.cxt = cxt;
		pref = cxt.getSharedPreferences("syscfg", Context.MODE_PRIVATE);
		editor = pref.edit();
	}
	
	/**
	 * 音效
	 * @param isSound
	 */
	public void setSound(boolean isSound){
		editor.putBoolean("sound", isSound);
		editor.commit();
	}
	
	public boolean isSound(){
		return pref.getBoolean("sound", true);
	}
	
	public void setFlag(int time){
		editor.putInt("flag", time);
		editor.commit();
	}
	
	public int getFlag(){
		return pref.getInt("flag",-1);
	}
	
	public void setFruit(int time){
		editor.putInt("fruit", time);
		editor.commit();
	}
	
	public int getFruit(){
		return pref.getInt("fruit",-1);
	}
	
	public void setTotalMax(int time){
		editor.putInt("total_max", time);
		editor.commit();
	}
	
	public int getTotalMax(){
		return pref.getInt("total_max",-1);
	}
	
	public int getEasy(){
		return pref.getInt("easy",-1);
	}
	public void setEasy(int time){
		editor.putInt("easy", time);
		editor.commit();
	}
	
	public void setNormal(int time){
		editor.putInt("normal", time);
		editor.commit();
	}
	
	public int getNormal(){
		return pref.getInt("normal",-1);
	}
	
	public void setHard(int time){
		editor.putInt("hard", time);
		editor.commit();
	}
	
	public int getHard(){
		return pref.getInt("hard",-1);
	}
	
	/**
	 * Removes every key in syscfg, so afterwards the integer getters return -1 and isSound returns
	 * true again.
	 */
	public void clear(){
		editor.clear();
		editor.commit();
	}

}
