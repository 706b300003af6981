/*
 * Drives the customer-service evaluation from the chat message to the server. An entry with five
 * options scored 100 down to 20 is clicked through the chat listener, and DemoEvaluationActivity
 * opens from the resulting intent. The test picks a star and a tag and submits. That first submit
 * lacks the required solved answer, so it is refused with a toast and adds nothing. After choosing
 * "solved" it submits again. The recorded evaluation is checked, then the backend must hold
 * appraisal "1" and the screen must finish.
 */
package com.welmenex.zhibo.activity;

import static com.welmenex.zhibo.H5Bridges.idle;
import static com.welmenex.zhibo.H5Bridges.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qiyukf.unicorn.api.evaluation.EvaluationApi;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOpenEntry;
import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;
import com.welmenex.zhibo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.Backend;

/** The customer-service evaluation: opened from the chat's evaluation message, it sends the chosen answer. */
@RunWith(RobolectricTestRunner.class)
public class DemoEvaluationActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void evaluationSendsTheChosenAnswer() {
        backend.signIn("13800004444", "0");
        // The submit button's text comes from this server setting.
        backend.server.home.setRaiseButtonName("送出评价");
        List<EvaluationOptionEntry> options = new ArrayList<>();
        String[] names = {"非常满意", "满意", "一般", "不满意", "非常不满意"};
        for (int i = 0; i < names.length; i++) {
            // Scores step down by 20: index 0 gives 100, index 1 gives 80, and index 4 gives 20.
            // Only index 1, "满意", has tags.
            options.add(new EvaluationOptionEntry(names[i], 100 - 20 * i, i == 1 ? Arrays.asList("物流快", "态度好") : Collections.emptyList()));
        }
        EvaluationOpenEntry entry = new EvaluationOpenEntry();
        entry.setEvaluationEntryList(options);
        entry.setExchange("exchange-1");
        entry.setSessionId(42L);
        entry.setType(5);
        entry.setResolvedEnabled(1);
        // The solved answer is enabled and required, which is why the first submit is refused.
        entry.setResolvedRequired(1);

        // the chat's evaluation message is clicked
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        EvaluationApi.getInstance().getOnEvaluationEventListener().onEvaluationMessageClick(entry, chat);
        // The screen may be started after other-thread work, so the main looper runs until a start
        // appears, for at most 10 s.
        idle(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(DemoEvaluationActivity.class, intent).setup().get();
        Button submit = screen.findViewById(R.id.btn_submit);
        assertEquals("送出评价", submit.getText().toString());

        // the fourth of five stars
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.evaluation_dialog_radio_group)).getChildAt(3)).getChildAt(0).performClick();
        assertEquals("满意", ((TextView) screen.findViewById(R.id.evaluation_dialog_tvname)).getText().toString());
        // its second tag; without the solved/unsolved answer the session asks for nothing is sent
        ((ViewGroup) screen.findViewById(R.id.evaluation_tag_layout)).getChildAt(1).performClick();
        // The count before submitting shows whether the refused submit added anything.
        int before = EvaluationApi.getInstance().getEvaluations().size();
        submit.performClick();
        // The refusal is shown as a toast, and no evaluation is recorded.
        assertEquals("请选择问题是否解决", toast());
        assertEquals(before, EvaluationApi.getInstance().getEvaluations().size());
        // Answering "solved" satisfies the required choice, so the second submit goes through.
        screen.findViewById(R.id.tv_evaluator_solve).performClick();
        submit.performClick();

        // The latest recorded evaluation is read as an array of fields.
        Object[] sent = EvaluationApi.getInstance().getEvaluations().get(EvaluationApi.getInstance().getEvaluations().size() - 1);
        assertEquals("exchange-1", sent[0]);
        // 80 is option index 1's score: 100 - 20 * 1.
        assertEquals(80, sent[2]);
        // Only the clicked second tag, "态度好", is sent.
        assertEquals(Collections.singletonList("态度好"), sent[4]);
        assertEquals("满意", sent[5]);
        assertEquals(1, sent[6]);
        // The thank-you toast comes after the server answers on another thread, so the test waits
        // for it.
        idle(() -> "感谢您的评价".equals(toast()));
        assertEquals(Collections.singletonList("1"), backend.server.home.appraisals());
        assertTrue(screen.isFinishing());
    }
}
