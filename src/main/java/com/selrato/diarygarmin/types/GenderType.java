/*
 * Holds the two gender values, Male and Female.
 */
package com.selrato.diarygarmin.types;

public enum GenderType {
    Male,
    Female
}
