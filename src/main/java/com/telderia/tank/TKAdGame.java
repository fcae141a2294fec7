/*
 * Holds the TalkingData ad-tracking app and channel IDs that Main passes to
 * TalkingDataAppCpa.init. Static wrappers forward register, login and role-creation events to
 * TalkingDataAppCpa.
 */
package com.telderia.tank;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class TKAdGame {

	  public static final String TDAD_APP_ID = "YOUR_TALKINGDATA_AD_APP_ID";
	    public static final String TDAD_CHANNEL_ID = "anfanKoudai_client";

	    
	    public static void onRegister(String accountId) {
		TalkingDataAppCpa.onRegister(accountId);
	    }
	    
	    public static void onLogin(String accountId) {
		TalkingDataAppCpa.onLogin(accountId);
	    }
	    
	    public static void onCreatRole(String accountId) {
	    	TalkingDataAppCpa.onCreateRole("roleTalkingData");
	    }
	    
	    
}
