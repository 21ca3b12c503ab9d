/*
 * Holds an activity type's ids, sort order and text key from JSON, and maps the key to an
 * ActivityType through TypeStringConverter each time getActivityType is called.
 */
package com.selrato.diarygarmin.garminconnect.data.json.activityNew;

import com.selrato.diarygarmin.helper.TypeStringConverter;
import com.selrato.diarygarmin.types.ActivityType;
import com.google.gson.annotations.Expose;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JSON_ActivityTypeDTO {
    @Expose private long typeId        = 0;
    @Expose private long parentTypeId  = 0;
	@Expose private long sortOrder        = 0;
    @Expose private String  typeKey;

    // Leaves typeKey null and the numbers at 0; the String constructor below sets only typeKey.
    public JSON_ActivityTypeDTO() {
    }
    
    // A null typeKey is passed straight to the converter.
    public ActivityType getActivityType() {
    	return TypeStringConverter.getActivityType(typeKey);
    }

    public long getParentTypeId() {
        return parentTypeId;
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

    public void setParentTypeId(long parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

	// The Long argument is unboxed into the long field, so passing null throws
	// NullPointerException.
	public void setSortOrder(Long sortOrder) {
		this.sortOrder = sortOrder;
	}

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

	public JSON_ActivityTypeDTO(String typeKey) {
		this.typeKey = typeKey;
	}
}
