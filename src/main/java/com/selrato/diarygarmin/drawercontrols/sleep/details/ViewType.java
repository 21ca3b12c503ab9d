/*
 * Kinds of page the sleep detail pager can show; only one exists.
 */
package com.selrato.diarygarmin.drawercontrols.sleep.details;

public enum ViewType {
    sleep
}
