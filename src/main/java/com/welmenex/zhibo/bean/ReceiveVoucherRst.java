/*
 * Holds the result of receiving a voucher: vou_id and voucher_name as strings, plus five int
 * values for end time, condition value, benefit value, nondiscount_only and reason_id.
 */
package com.welmenex.zhibo.bean;

public class ReceiveVoucherRst {

    /**
     * Stored as a String, so it is null until set.
     */
    private String vou_id;
    /**
     * Each int field reads 0 when never set, so a 0 here cannot be told apart from a value that
     * was never filled in.
     */
    private int nondiscount_only;
    private int end_time;
    private int condition_value;
    private int benefit_value;
    private int reason_id;
    private String voucher_name;

    public int getBenefit_value() {
        return benefit_value;
    }

    public int getCondition_value() {
        return condition_value;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getNondiscount_only() {
        return nondiscount_only;
    }

    public int getReason_id() {
        return reason_id;
    }

    public String getVou_id() {
        return vou_id;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setBenefit_value(int benefit_value) {
        this.benefit_value = benefit_value;
    }

    public void setCondition_value(int condition_value) {
        this.condition_value = condition_value;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setNondiscount_only(int nondiscount_only) {
        this.nondiscount_only = nondiscount_only;
    }

    public void setReason_id(int reason_id) {
        this.reason_id = reason_id;
    }

    public void setVou_id(String vou_id) {
        this.vou_id = vou_id;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }
}
