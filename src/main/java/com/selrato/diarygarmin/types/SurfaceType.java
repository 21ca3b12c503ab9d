/*
 * Surface kinds gravel, dirt, paved and mixed, plus an all value.
 */
package com.selrato.diarygarmin.types;

public enum SurfaceType {
    gravel,
    dirt,
    paved,
    mixed,
    all
}
