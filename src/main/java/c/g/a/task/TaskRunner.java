/*
 * Holds a label and a device-info string captured at construction, then hands each non-blank URL
 * and value pair to a RequestTask that is given this runner.
 */
package c.g.a.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import app.applink.client.dispatch.AppLinkDispatcher;
import com.welmenex.zhibo.utils.DeviceInfo;

public final class TaskRunner {
	CharSequence label;
	public CharSequence info = "unkown";

	public TaskRunner(Context context, CharSequence label) {
		try {
			this.label = label;
			// If getInfo throws, label is already set and info keeps its default text.
			this.info = DeviceInfo.getInfo(context);
			return;
		} catch (Exception localException) {
			localException.getStackTrace().toString();
		}
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public final void execute(String url, String value) {
		// A blank URL or value means no task is created.
		if ((AppLinkDispatcher.isBlank(url))
				|| (AppLinkDispatcher.isBlank(value))) {
			return;
		}
		synchronized (TaskRunner.this) {
			try {
				// The task receives this runner, so it can read label and info, and is started
				// with no arguments.
				new RequestTask(this, url, value).execute(new Void[0]);
				return;
			} catch (Exception localException1) {
			localException1.getStackTrace().toString();
		}
		}
	}
}
