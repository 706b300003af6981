// Stand-in for the Qiyu SDK's EvaluationOptionEntry (not served): one score option with its tags.
package com.qiyukf.unicorn.api.evaluation.entry;

import java.io.Serializable;
import java.util.List;

public class EvaluationOptionEntry implements Serializable {
    private String name;
    private int value;
    private List<String> tagList;

    public EvaluationOptionEntry(String name, int value, List<String> tagList) {
        this.name = name;
        this.value = value;
        this.tagList = tagList;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
