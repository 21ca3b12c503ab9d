/*
 * Compares the keys of a JSON object with the Gson-annotated fields of a target class. Any key
 * that has no matching field is logged through the tracker, and the input itself is never changed
 * or rejected. checkFormat parses the text and passes the class's declared fields to checkObject,
 * which recurses into nested objects using each field's type.
 */
package com.selrato.diarygarmin.helper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONDeserializeChecker {

    /**
     * HttpHelper calls this before Gson parses the same text, so a mismatch only produces log
     * entries. If parsing fails, as with input that is a JSON array, the check ends silently.
     */
    public static synchronized <T> void checkFormat(TrackerHelper tracker, String input, Class<T> c) {
        try {
            JSONObject object = new JSONObject(input);
            checkObject(tracker, object, c.getDeclaredFields(), c);
        } catch (Exception ex) {
        }
    }

    private static synchronized <T> void checkObject(TrackerHelper tracker, JSONObject object, Field[] fields, Class<T> c) {
        Iterator<String> keys = object.keys();
        // Maps each JSON name to its field. A @SerializedName value wins; a field with only
        // @Expose uses its Java name. For example, @SerializedName("activityId") long id is
        // entered as "activityId". Fields with neither annotation are left out, so their keys are
        // reported as new.
        HashMap<String, Field> expected = new HashMap<>();

        for (Field f : fields) {
            if (f.isAnnotationPresent(SerializedName.class) || f.isAnnotationPresent(Expose.class)) {
                if (f.isAnnotationPresent(SerializedName.class)) {
                    SerializedName annotation = f.getAnnotation(SerializedName.class);
                    if (annotation != null) {
                        expected.put(annotation.value(), f);
                    } else {
                        expected.put(f.getName(), f);
                    }
                } else {
                    expected.put(f.getName(), f);
                }
            }
        }

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (expected.containsKey(key)) {
                    if (object.get(key) instanceof JSONObject) {
                        Field f = expected.get(key);
                        Class type = f.getType();
                        Field[] sub = type.getDeclaredFields();
                        // Only the direct superclass's fields are added, so keys for fields
                        // inherited from higher up are logged as new.
                        if (f.getType().getSuperclass() != Object.class) {
                            // Include the fields declared by the direct superclass
                            Field[] superFields = f.getType().getSuperclass().getDeclaredFields();
                            Field[] newFields = new Field[sub.length + superFields.length];
                            System.arraycopy(sub, 0, newFields, 0, sub.length);
                            System.arraycopy(superFields, 0, newFields, sub.length, superFields.length);
                            sub = newFields;
                        }

                        checkObject(tracker, (JSONObject) object.get(key), sub, type);
                    } else if (object.get(key) instanceof JSONArray) {
                        ((JSONArray) object.get(key)).length();
                    }
                } else {
                    tracker.logEvent("Not implemented yet", "New property found in '" + c.getName() + "' (key: '" + key + "' content: '" + object.getString(key) + "')");
                }
            } catch (Throwable e) {
                // A key that throws is printed and skipped, and the remaining keys are still
                // checked.
                e.printStackTrace();
            }
        }
    }
}
