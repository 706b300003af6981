package c.g.a.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import app.applink.client.dispatch.AppLinkDispatcher;
import com.welmenex.zhibo.utils.DeviceInfo;

public final class TaskRunner {
	CharSequence label;
	/**
	 * Stays "unkown" when DeviceInfo.getInfo throws in the constructor.
	 */
	public CharSequence info = "unkown";

	public TaskRunner(Context paramContext, CharSequence paramCharSequence) {
		try {
			this.label = paramCharSequence;
			this.info = DeviceInfo.getInfo(paramContext);
			return;
		} catch (Exception localException) {
			localException.getStackTrace().toString();
		}
	}

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	public final void execute2(String paramString1, String paramString2) {
		// A blank value in either argument starts no request.
		if ((AppLinkDispatcher.isBlank(paramString1))
				|| (AppLinkDispatcher.isBlank(paramString2))) {
			return;
		}
		// Each RequestTask is created and started while holding this runner's lock.
		synchronized (TaskRunner.this) {
			try {
				new RequestTask(this, paramString1, paramString2).execute(new Void[0]);
				return;
			} catch (Exception localException1) {
			localException1.getStackTrace().toString();
		}
		}
	}
}
