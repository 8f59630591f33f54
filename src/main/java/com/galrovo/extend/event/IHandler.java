package com.galrovo.extend.event;

/**
 * 
 * 对umeng 的<br>
 * {@link AdCfgHelper#initParseFromJson} 方法加一层包装 <br>
 * <br>
 * 
 * 加入一些事件的后续处理
 * 
 */
public interface IHandler {
	/**
	 * initAdCfg runs only the first handler passed, right away or when config data arrives.
	 */
	public void handler();
}
