/*
 * Sleep result ratings: ok, great, bad, or unknown.
 */
package com.selrato.diarygarmin.types;

public enum SleepResultType {
    ok,
    great,
    bad,
    unknown
}
