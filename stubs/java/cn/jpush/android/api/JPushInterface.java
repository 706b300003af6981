// Stand-in for JPush (cn.jpush.android, not served): records the aliases the app sets and answers its receivers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {

    /** The broadcast that carries an operation result to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    /** The aliases set, in order. */
    public static final List<String> aliases = new ArrayList<>();

    /** Records the alias and answers the app's receiver with a successful alias operation. */
    public static void setAlias(Context context, int sequence, String alias) {
        aliases.add(alias);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("op", "alias");
        intent.putExtra("sequence", sequence);
        intent.putExtra("alias", alias);
        context.sendBroadcast(intent);
    }
}
