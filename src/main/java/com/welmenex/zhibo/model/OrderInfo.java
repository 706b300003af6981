/*
 * Mutable record holding an owner id, a page number, a code, locked and archived flags and a
 * weight, all set through the constructor or plain setters with no validation.
 */
package com.welmenex.zhibo.model;

public class OrderInfo {

    private int ownerId;
    private int pageNo;
    private String code;
    private boolean locked;
    private boolean archived;
    private int weight;

    /**
     * weight comes first here although it is declared last among the fields, so callers must pass
     * it before ownerId. Each value is assigned through its setter, and the order of those calls
     * does not matter.
     */
    public OrderInfo(int weight, int ownerId, int pageNo, String code, boolean locked,
            boolean archived) {
        setWeight(weight);
        setOwnerId(ownerId);

        setPageNo(pageNo);
        setArchived(archived);
        setCode(code);

        setLocked(locked);
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getCode() {
        return code;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isArchived() {
        return archived;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


}
