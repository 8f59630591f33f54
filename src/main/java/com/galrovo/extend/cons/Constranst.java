/*
 * Holds shared strings for ad platform names and ad strategy names, plus static ad unit ids that
 * stay null until some code assigns them.
 */
package com.galrovo.extend.cons;

public class Constranst {
	/**
	 * 广告平台
	 */
	public static final String INMOBI = "inmobi";
	public static final String AIREPUSH = "airpush";
	public static final String ADMOB = "admob";

	/**
	 * admob
	 */
	public static String ADMOB_UNIT_ID = null;

	/**
	 * startapp
	 */
	public static String STARTAPP_DI = null;
	public static String STARTAPP_AI = null;

	/**
	 * 策略
	 */
	public static final String STRATE_SEQUENCE = "sequence";

	public static final String STRATE_RANDOM = "random";

	public static final String STRATE_SUPER_RANDOM = "super_random";

}
