/*
 * Kinds of gear: shoes, bikes, or anything else as Other.
 */
package com.selrato.diarygarmin.types;

public enum GearType {
    Shoes,
    Bike,
    Other
}
