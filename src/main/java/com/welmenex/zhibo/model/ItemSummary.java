/*
 * Mutable holder for one list entry: an id, a position, a label, and selected and expanded flags,
 * read and written through plain accessors without validation.
 */
package com.welmenex.zhibo.model;

public class ItemSummary {

    private int itemId;
    private int position;
    private String label;
    private boolean selected;
    private boolean expanded;

    /**
     * Every argument goes through its setter. The call order differs from the parameter order,
     * which is harmless because each setter writes only its own field.
     */
    public ItemSummary(int itemId, int position, String label, boolean selected, boolean expanded) {
        setItemId(itemId);
        setExpanded(expanded);
        setPosition(position);
        setLabel(label);
        setSelected(selected);
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public int getItemId() {
        return itemId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

}
