/*
 * Privacy levels from Private through subscribers and groups to Public.
 */
package com.selrato.diarygarmin.types;

public enum PrivacyType {
    Private,
    subscribers,
    groups,
    Public
}
