package com.renvarel.topvogue;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.DownloadManager;
import android.os.Build;
import android.os.Environment;

/**
 * Test support, the host's device as a real one is: an app that targets an SDK below 29 (this one targets 19) keeps
 * legacy external storage, where DownloadManager.Request makes any public folder it is given. Robolectric's own shadow
 * holds every app to the standard folders of SDK 29. Set for every test in robolectric.properties.
 */
@Implements(DownloadManager.Request.class)
public class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {

	@RealObject
	private DownloadManager.Request request;

	@Implementation
	@Override
	protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
			return super.setDestinationInExternalPublicDir(dirType, subPath);
		}
		File dir = Environment.getExternalStoragePublicDirectory(dirType);
		if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir);
		ReflectionHelpers.callInstanceMethod(request, "setDestinationFromBase", ClassParameter.from(File.class, dir),
				ClassParameter.from(String.class, subPath));
		return request;
	}
}
