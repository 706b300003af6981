/*
 * Provides two independent static helpers: a cached lookup of the process Application found
 * through reflection, and a check that the Taobao package is installed, resolves a given intent,
 * and reports a version of at least 5.4.0.
 */
package c.g.a.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import app.applink.client.dispatch.AppLinkDispatcher;

public final class AppUtils {
	private static Application application = null;

	/**
	 * A null result is not cached, so each later call tries the reflective lookup again.
	 */
	public static synchronized Application getApplication() {
		if (application == null) {
			application = findApplication();
		}
		return application;
	}

	public static boolean supportsTaobaoIntent(Context context, Intent intent) {
		PackageManager localPackageManager = context.getPackageManager();
		PackageInfo localPackageInfo = null;
		try {
			// If the package is not installed, this throws a NameNotFoundException, which the
			// catch below turns into false.
			localPackageInfo = localPackageManager.getPackageInfo("com.taobao.taobao", 0);
			if (localPackageInfo != null) {
				if (intent == null) {
					return false;
				} else {
					// Only activities accepting CATEGORY_DEFAULT count.
					List<ResolveInfo> resolveInfos = localPackageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
					if (resolveInfos.size() > 0) {
						String app_version = AppLinkDispatcher.getTaobaoVersion(context);
						if (AppLinkDispatcher.isBlank(app_version)
								|| TextUtils.isEmpty(app_version)
								|| TextUtils.isEmpty("5.4.0")) {
							return false;
						}
						// Segments are compared numerically left to right. For example, "5.10"
						// against "5.4.0" gives 5 == 5, then 10 > 4, so the result is true. A
						// non-numeric segment throws and yields false.
						String[] currentVersions = app_version.split("[.]");
						String[] minVersions = "5.4.0".split("[.]");
						int length = currentVersions.length < minVersions.length ? currentVersions.length
								: minVersions.length;
						for (int i = 0; i < length; i++) {
							int current = Integer.valueOf(currentVersions[i]);
							int min = Integer.valueOf(minVersions[i]);
							if (current != min) {
								return current > min;
							} else {
								continue;
							}
						}
						for (int i = length; i < minVersions.length; i++) {
							if (Integer.valueOf(minVersions[i]) != 0) {
								return false;
							}
						}
						return true;
					} else {
						return false;
					}
				}

			} else {
				return false;
			}
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	private static Application findApplication() {
		try {
			// currentActivityThread is static, so it is invoked with a null receiver, and the
			// mInitialApplication field is then read from the returned thread object. Any failure
			// returns null.
			Class st = Class.forName("android.app.ActivityThread");
			Method m = st.getDeclaredMethod("currentActivityThread", new Class[0]);

			Field f = st.getDeclaredField("mInitialApplication");
			f.setAccessible(true);

			return (Application) f.get(m.invoke(null, new Object[0]));
		} catch (Exception e) {
			e.toString();
		}
		return null;
	}
}
