/*
 * Holds an id, a key and a sort order parsed from JSON, and turns the key into an EventType when
 * asked.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.EventType;
import com.google.gson.annotations.Expose;

public class JSON_EventTypeDTO {
	
	@Expose
	private long typeId = 0;
	@Expose
	private String typeKey;
	@Expose
	private long sortOrder = 0;
	
	/**
	 * Computed on each call from typeKey through TypeStringConverter instead of being stored. A
	 * later setTypeKey therefore changes the result, and Gson never writes it out as a field.
	 */
	public EventType getEventType() {
		return TypeStringConverter.getEventType(typeKey);
	}
	public long getSortOrder() {
		return sortOrder;
	}
	public long getTypeId() {
		return typeId;
	}
	public String getTypeKey() {
		return typeKey;
	}
	public void setSortOrder(long sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}
	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}
}
