/*
 * Holds one slice as three texts set together by the constructor; the fields stay public and
 * writable afterwards, and value is kept as text, not parsed.
 */
package com.valritix.sourcelife.model;

import java.io.Serializable;

/**
 * One slice of an energy-point pie: its label, colour ("#RRGGBB") and amount (decimal text).
 */
public class PieChartInitData implements Serializable {
    public String name;
    public String color;
    public String value;

    public PieChartInitData(String name, String color, String value) {
        this.name = name;
        this.color = color;
        this.value = value;
    }
}
