/*
 * A power zone: the from..to range and colour of SimpleDefinition, plus a zone number fixed at
 * construction.
 */
package com.selrato.diarygarmin.zoneDefinitions.definitions;

public class PowerDefinition extends SimpleDefinition {
    private final int zone;

    public PowerDefinition(float from, float to, int zone, int color) {
        super(from, to, color);
        this.zone = zone;
    }

    public int getZone() {
        return zone;
    }
}
