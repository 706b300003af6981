// Stand-in for the Qiyu SDK's EvaluationApi (not served): keeps the app's evaluation listener and records each evaluation sent.
package com.qiyukf.unicorn.api.evaluation;

import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;

import java.util.ArrayList;
import java.util.List;

public class EvaluationApi {

    private static final EvaluationApi INSTANCE = new EvaluationApi();

    private OnEvaluationEventListener onEvaluationEventListener;
    private final List<Object[]> evaluations = new ArrayList<>();

    public static EvaluationApi getInstance() {
        return INSTANCE;
    }

    public void setOnEvaluationEventListener(OnEvaluationEventListener listener) {
        this.onEvaluationEventListener = listener;
    }

    public OnEvaluationEventListener getOnEvaluationEventListener() {
        return onEvaluationEventListener;
    }

    /** Records the evaluation and answers as the cloud does on success (code 200). */
    public void evaluate(String exchange, long sessionId, int score, String remark, List<String> tags,
                         String name, int resolvedState, RequestCallbackWrapper<String> callback) {
        evaluations.add(new Object[]{exchange, sessionId, score, remark, tags, name, resolvedState});
        callback.onResult(200, null, null);
    }

    /** Each evaluation sent: exchange, sessionId, score, remark, tags, name, resolvedState. */
    public List<Object[]> getEvaluations() {
        return evaluations;
    }

    public interface OnEvaluationEventListener {
        void onEvaluationStateChange(int evaluationState);

        void onEvaluationMessageClick(EvaluationOpenEntry openEntry, Context context);
    }
}
