package com.selrato.diarygarmin.drawercontrols.activity.details.adapter.item;

/**
 * One spinner entry: the text shown and the enum value handed out when it is selected.
 */
public class ViewSpinnerItem {
    private final String description;
    private final Enum value;

    public ViewSpinnerItem(String description, Enum value) {
        this.description = description;
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public Enum getValue() {
        return value;
    }
}
