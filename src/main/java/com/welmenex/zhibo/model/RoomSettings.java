/*
 * Mutable holder with the same six fields as RoomInfo: count, index, title, enabled and visible
 * flags, and total, exposed through plain accessors.
 */
package com.welmenex.zhibo.model;

public class RoomSettings {

    private int count;
    private int index;
    private String title;
    private boolean enabled;
    private boolean visible;
    private int total;

    /**
     * Takes enabled before visible, as RoomInfo does. Nothing relates count, index and total, so
     * an index larger than total is accepted unchanged.
     */
    public RoomSettings(int count, int index, String title, boolean enabled, boolean visible,
            int total) {
        setCount(count);
        setVisible(visible);
        setIndex(index);
        setTitle(title);
        setEnabled(enabled);
        setTotal(total);
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
