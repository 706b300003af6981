/*
 * Tests the one-tap sign-in through both auth managers. SDKManager is primed with a token and a
 * phone, and each manager loads the token, then authorizes it, while Answers records every
 * callback as text. Empty token or phone inputs must be refused with their error codes before any
 * token reaches SDKManager. SDKManager's primed answer and submitted tokens are static, so
 * tearDown resets them after each test.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.sdk.api.callback.ResultCallback;
import app.sdk.auth.direct.DirectAuthManager;
import app.sdk.auth.phone.PhoneAuthManager;

import com.sdk.base.module.manager.SDKManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-tap sign-in through the auth managers: the operator's token is fetched, then checked for the phone. */
@RunWith(RobolectricTestRunner.class)
public class OneTapAuthTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        SDKManager.reset();
    }

    @Test
    public void tokenFetchedAndCheckedGivesThePhone() {
        // Every token request answers "op-token-1", and checking it yields the phone
        // "13800000011".
        SDKManager.answerToken("op-token-1", "13800000011");
        Answers direct = new Answers();
        DirectAuthManager.getInstance(context).loadSimple(3000, direct);
        // last() takes the token that loadSimple just reported, so loadSimple must run before
        // authorize. For example, the answer "0 op-token-1" gives "op-token-1".
        DirectAuthManager.getInstance(context).authorizeWithPhone(direct.last(), "13800000011", 3000, direct);
        Answers phone = new Answers();
        PhoneAuthManager.getInstance(context).loadSimple(3000, phone);
        PhoneAuthManager.getInstance(context).authorize(phone.last(), 3000, phone);

        assertEquals(List.of("0 op-token-1", "0 13800000011"), direct.answers);
        assertEquals(List.of("0 op-token-1", "0 13800000011"), phone.answers);
        // Each manager submitted the token once, which gives two entries.
        assertEquals(List.of("op-token-1", "op-token-1"), SDKManager.submittedTokens);
    }

    @Test
    public void emptyTokenOrPhoneIsRefusedBeforeTheOperator() {
        Answers answers = new Answers();
        DirectAuthManager.getInstance(context).authorize("", 3000, answers);
        DirectAuthManager.getInstance(context).authorizeWithPhone("", "", 3000, answers);
        // A phone of one space counts as empty and gets code 101002, not the empty-token code
        // 101001.
        PhoneAuthManager.getInstance(context).authorizeWithPhone("op-token-1", " ", 3000, answers);

        assertEquals(List.of("101001 授权码不能为空", "101001 授权码不能为空", "101002 认证的手机号不能为空"), answers.answers);
        // All three calls were refused before SDKManager, so no token was submitted.
        assertTrue(SDKManager.submittedTokens.isEmpty());
    }

    /** Records each answer as "code result" (success) or "code msg" (failure). */
    private static final class Answers implements ResultCallback<String> {
        final List<String> answers = new ArrayList<>();

        @Override
        public void onSuccess(int code, String msg, String result) {
            // A success records the result and ignores msg, while a failure records msg.
            answers.add(code + " " + result);
        }

        @Override
        public void onFailed(int code, String msg) {
            answers.add(code + " " + msg);
        }

        String last() {
            // Needs at least one answer, because an empty list makes get(-1) throw.
            String answer = answers.get(answers.size() - 1);
            // Keeps the text after the first space. "0 op-token-1" becomes "op-token-1".
            return answer.substring(answer.indexOf(' ') + 1);
        }
    }
}
