/*
 * Sends server requests through one request object and hands each result to a single
 * ServerCallBack, adding the caller's time and expand values. Every asyncJson overload fills in
 * defaults and calls the seven-argument version. That version may show a progress dialog, then
 * builds the URL, swaps File parameters for scaled copies and wraps the callback. The dialog and
 * the counter showDialogNum are shared by every request and download from this instance. The
 * completion paths lower the counter and close the dialog once no request that showed it is still
 * open.
 */
package com.renvarel.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvarel.tdc.network.AQueryRequest;
import com.renvarel.tdc.network.IDownloadCallBack;
import com.renvarel.tdc.network.IHttpRequest;
import com.renvarel.tdc.network.IServerCallBack;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.ExProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 此类主要的作用：返回值直接为json数据
 *
 */
public class ServerTask {
	/**
	 * One dialog per instance, created lazily and only when a Context was supplied.
	 */
	private ExProgressDialog progressDialog;

	/**
	 * Guards the lazy creation and the first show of the dialog inside asyncJson.
	 */
	private Object locked = new Object();
	private boolean isShowing = false;
	/**
	 * Number of open requests that asked for the dialog; the dialog is cancelled when this falls
	 * below 1.
	 */
	private int showDialogNum = 0;

	private IHttpRequest request;

	private Context context;

	private ServerCallBack callBack;

	/**
	 * 任务
	 * 
	 * @param context
	 * @param callBack
	 */
	public ServerTask(Context context, ServerCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		// All instances share the object returned by AQueryRequest.getInstance().
		request = AQueryRequest.getInstance();
	}

	public ServerTask(ServerCallBack callBack) {
		// Without a Context the dialog is never created, so requests run with no visible progress.
		this(null, callBack);
	}

	// 将参数中的图片文件缩放后替换，返回缩放生成的临时文件
	private ArrayList<File> scaling(Map<String, Object> params) {
		// Changes the caller's map in place: each File value whose scaled path contains
		// Constants.scalingPath is replaced by that scaled file. The file is also collected so
		// complete() can delete it. A null or empty map gives an empty list.
		ArrayList<File> sFiles = new ArrayList<File>();
		if (params != null && params.size() >= 1) {
			Entry<String, Object> next;
			for (Iterator<Entry<String, Object>> it = params.entrySet()
					.iterator(); it.hasNext();) {
				next = it.next();
				if (next.getValue() instanceof File) {
					String path = BitmapUtils.scaling(
							((File) next.getValue()).getAbsolutePath(), 640);
					if (path.contains(Constants.scalingPath)) {
						File file = new File(path);
						sFiles.add(file);
						next.setValue(file);
					}
				}
			}
		}
		return sFiles;
	}

	/**
	 * 加载进度条并访问服务器
	 * 
	 * @param path
	 *            接口路径
	 * @param params
	 *            参数
	 * @param requestCode
	 * @param module
	 *            web模块项目名称
	 */
	public void asyncJson(final String path, Map<String, Object> params,
			int requestCode, String module) {
		// Defaults: dialog shown, time 0, no expand object.
		asyncJson(path, params, requestCode, module, true, 0, null);
	}

	public void asyncJson(String path, Map<String, Object> params,
			int requestCode, String module, long time) {
		asyncJson(path, params, requestCode, module, true, time, null);
	}

	public void asyncJson(String path, Map<String, Object> params,
			int requestCode, String module, long time, final Object expand) {
		asyncJson(path, params, requestCode, module, true, time, expand);
	}

	public void asyncJson(String path, Map<String, Object> params,
			int requestCode, String module, final Object expand) {
		asyncJson(path, params, requestCode, module, true, 0, expand);
	}

	public void asyncJson(String path, Map<String, Object> params,
			int requestCode, String module, boolean showDialog) {
		asyncJson(path, params, requestCode, module, showDialog, 0, null);
	}

	public void asyncJson(String path, Map<String, Object> params,
			int requestCode, String module, boolean showDialog, long time) {
		asyncJson(path, params, requestCode, module, showDialog, time, null);
	}

	/**
	 * 访问服务器，结果通过ServerCallBack返回
	 * 
	 * @param path
	 * @param params
	 * @param requestCode
	 * @param module
	 * @param showDialog
	 * @param time
	 * @param expand
	 */
	public void asyncJson(String path, final Map<String, Object> params,
			int requestCode, String module, final boolean showDialog,
			final long time, final Object expand) {

		// The counter rises even without a Context, which keeps the decrement in complete()
		// balanced.
		if (showDialog) {
			++showDialogNum;
			if (progressDialog == null && context != null) {
				synchronized (locked) {
					if (progressDialog == null) {
						progressDialog = new ExProgressDialog(context);
						progressDialog.setMessage(Utils.getStr(context,
								R.string.handling));
					}
				}
			}
			if (progressDialog != null && !isShowing) {
				synchronized (locked) {
					if (!isShowing) {
						progressDialog.show();
						isShowing = true;
					}
				}
			}
		}

		// Example: module "shop" and path "list" give WEB_URL_14 + "shop/list"; a null or empty
		// module gives WEB_URL + "list".
		String url = Constants.WEB_URL + path;
		if (!TextUtils.isEmpty(module)) {
			url = Constants.WEB_URL_14 + module + "/" + path;
		}

		// Scaling runs before the request is sent, so params already holds the scaled files.
		final ArrayList<File> sFiles = scaling(params);

		IServerCallBack mCallBack = new IServerCallBack() {

			@Override
			public void onServerSuccess(int requestCode, String result,
					long time) throws Exception {
				// The time forwarded here is the value the request layer reports, which shadows
				// the outer time argument; onServerError forwards the outer one.
				if (callBack != null) {
					callBack.onServerSuccess(requestCode, result, time, expand);
				}
			}

			@Override
			public void onServerError(int requestCode) {
				if (callBack != null) {
					callBack.onServerError(requestCode, time, expand);
				}
			}

			@Override
			public void complete() {
				// Only requests that raised the counter lower it, and the clamp keeps it at 0 or
				// above. Example: two dialog requests give 2; the first completion leaves 1 and
				// keeps the dialog, and the second reaches 0 and cancels it.
				if (showDialog) {
					--showDialogNum;
					if (showDialogNum < 0) {
						showDialogNum = 0;
					}
				}

				if (isShowing && showDialogNum < 1) {
					progressDialog.cancel();
					isShowing = false;
				}

				// Scaled files are deleted only when the request layer calls complete().
				for (File file : sFiles) {
					file.delete();
				}
			}
		};

		request.request(url, params, mCallBack, requestCode, time);
	}

	public void asyncJson(String path, Map<String, Object> params,
			int requestCode, String module, final boolean showDialog,
			final Object expand) {
		asyncJson(path, params, requestCode, module, showDialog, 0, expand);
	}

	/**
	 * The caller's time arrives as requestId together with expand, so one callback can tell apart
	 * requests that share a requestCode.
	 */
	public interface ServerCallBack {
		/**
		 * 服务器成功返回
		 * 
		 * @param requestCode
		 * @param jsonStr
		 */
		public void onServerSuccess(int requestCode, String jsonStr,
				long requestId, Object expand) throws Exception;

		/**
		 * 服务器连接异常
		 * 
		 * @param requestCode
		 */
		public void onServerError(int requestCode, long requestId, Object expand);
	}

	/**
	 * 下载文件
	 * 
	 * @param url
	 *            下载地址
	 * @param targetPath
	 *            文件下载后的路径（包括文件名一起）
	 * @param dcb
	 *            下载回调
	 */
	public void download(final String url, String targetPath,
			final IDownloadCallBack dcb) {

		// This path shares the dialog and the request count with asyncJson.
		++showDialogNum;
		// Unlike asyncJson, a download always counts toward the dialog and shows it.
		if (progressDialog == null && context != null) {

			progressDialog = new ExProgressDialog(context);
			progressDialog.setMessage(Utils.getStr(context, R.string.handling));
		}

		if (progressDialog != null && !isShowing) {
			progressDialog.show();
			isShowing = true;
		}

		IDownloadCallBack dcb_ = new IDownloadCallBack() {

			@Override
			public void onDownloadSuccess(File file) {
				// The dialog is released before the caller's callback runs.
				downloadComplete();
				if (dcb != null) {
					dcb.onDownloadSuccess(file);
				}
			}

			@Override
			public void onDownloadError() {
				downloadComplete();
				if (dcb != null) {
					dcb.onDownloadError();
				}
			}
		};
		request.download(url, targetPath, dcb_);
	}

	private void downloadComplete() {
		// Same rule as complete() in asyncJson: clamp at 0, and cancel once no dialog request
		// remains.
		--showDialogNum;
		if (showDialogNum < 0) {
			showDialogNum = 0;
		}
		if (isShowing && showDialogNum < 1) {
			progressDialog.cancel();
			isShowing = false;
		}
	}
}
