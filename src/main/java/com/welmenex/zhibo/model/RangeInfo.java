/*
 * Mutable pair of int bounds. Nothing enforces start ≤ end, so a reversed range such as (5, 2) is
 * stored as given.
 */
package com.welmenex.zhibo.model;

public class RangeInfo {

    private int start, end;

    public RangeInfo(int start, int end) {
        setStart(start);
        setEnd(end);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}
