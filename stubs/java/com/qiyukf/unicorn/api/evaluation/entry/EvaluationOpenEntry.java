// Stand-in for the Qiyu SDK's EvaluationOpenEntry (not served): what an evaluation message carries.
package com.qiyukf.unicorn.api.evaluation.entry;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for the fields of an evaluation message; setters store values without
 * checks, and unset fields stay null or zero.
 */
public class EvaluationOpenEntry implements Serializable {
    private List<EvaluationOptionEntry> evaluationEntryList;
    private String exchange;
    private int resolvedEnabled;
    private int resolvedRequired;
    private long sessionId;
    private int type;

    public List<EvaluationOptionEntry> getEvaluationEntryList() {
        return evaluationEntryList;
    }

    public void setEvaluationEntryList(List<EvaluationOptionEntry> evaluationEntryList) {
        this.evaluationEntryList = evaluationEntryList;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public int getResolvedEnabled() {
        return resolvedEnabled;
    }

    public void setResolvedEnabled(int resolvedEnabled) {
        this.resolvedEnabled = resolvedEnabled;
    }

    public int getResolvedRequired() {
        return resolvedRequired;
    }

    public void setResolvedRequired(int resolvedRequired) {
        this.resolvedRequired = resolvedRequired;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
