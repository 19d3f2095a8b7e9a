// Stand-in for the push SDK's message (obfuscated member names as the app reads them), read from
// the push body JSON: {"display_type":"notification"|"custom","body":{"builder_id":1,
// "title":…,"text":…,"custom":…,"after_open":"go_custom"}}.
package com.umeng.message.a;

import org.json.JSONObject;

public class a_2 {
	/** Builder id: chooses the notification's layout. */
	public int A;
	/** Title. */
	public String n;
	/** Text. */
	public String o;
	/** Custom content. */
	public String u;
	/** "notification" or "custom". */
	public String displayType;
	/** What a click does: "go_custom" hands the message to the click handler's custom action. */
	public String afterOpen;

	public a_2(JSONObject json) throws org.json.JSONException {
		displayType = json.optString("display_type", "notification");
		JSONObject body = json.getJSONObject("body");
		A = body.optInt("builder_id");
		n = body.optString("title");
		o = body.optString("text");
		u = body.optString("custom");
		afterOpen = body.optString("after_open");
	}
}
