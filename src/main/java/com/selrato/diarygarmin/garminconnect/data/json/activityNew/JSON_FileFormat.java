/*
 * Holds a numeric format id and a string format key read from JSON by Gson. When their keys are
 * absent, the id stays 0 and the key stays null.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.google.gson.annotations.Expose;

public class JSON_FileFormat {
		
		@Expose
		private long formatId = 0;
		@Expose
		private String formatKey;
		
		public long getFormatId() {
			return formatId;
		}
		public String getFormatKey() {
			return formatKey;
		}
		public void setFormatId(long formatId) {
			this.formatId = formatId;
		}
		public void setFormatKey(String formatKey) {
			this.formatKey = formatKey;
		}
}
