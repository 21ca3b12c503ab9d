package com.selrato.diarygarmin.types;

public enum UnitSystemType {
    statute_us,
    statute_uk,
    metric
}
