/* Stand-in for Answers (Fabric; not served by any registry): called members only; events go to logcat. */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseEvent {

    final Map<String, Object> attributes = new LinkedHashMap<>();

    public PurchaseEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        return putCustomAttribute("itemName", name);
    }

    public PurchaseEvent putItemType(String type) {
        return putCustomAttribute("itemType", type);
    }

    public PurchaseEvent putItemId(String id) {
        return putCustomAttribute("itemId", id);
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }
}
