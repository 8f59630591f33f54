package com.fenvimex.myclient;

import com.galrovo.extend.cons.Constranst;

public class Const {
	
	public static final String ADMOB_UNIT_ID = "YOUR_ADMOB_UNIT_ID";
	public static final String STARTAPP_DI = "YOUR_STARTAPP_DEVELOPER_ID";
	public static final String STARTAPP_AI = "YOUR_STARTAPP_APP_ID";

	/**
	 * Name prefixes of the yakyuken picture sets (a1..a10 and so on), in the order of R.array.mms.
	 */
	public static final String[] GRID_INDEX_ARRAY = { "a", "b", "c", "d", "e", "f", "g", "h" };

	
	/**
	 * Copies these IDs into the shared Constranst fields, which hold them only once this has run.
	 */
	public static void init(){
		Constranst.ADMOB_UNIT_ID = ADMOB_UNIT_ID;
		Constranst.STARTAPP_DI = STARTAPP_DI;
		Constranst.STARTAPP_AI = STARTAPP_AI;
		
	}

}
