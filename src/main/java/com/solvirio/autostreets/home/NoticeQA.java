/*
 * Holds one notice; fillValue copies its title, content and id from JSON, and missing keys become
 * empty strings.
 */
package com.solvirio.autostreets.home;

import org.json.JSONObject;

class NoticeQA {

	String title;
	String content;
	String id;
	
	public void fillValue(JSONObject obj){
		content = obj.optString("content");
		id = obj.optString("id");
		title= obj.optString("title");		
	}
}
