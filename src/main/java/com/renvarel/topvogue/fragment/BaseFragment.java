/*
 * Inflates a subclass layout, runs the subclass's initView, and sends data-binding calls to
 * initData only once the view exists. bindData runs initData at once when the view is ready and
 * nothing is waiting; otherwise it queues the call, and onStart drains the queue in arrival order.
 * onAttach stores the activity, fragment managers, resources and broadcast manager for subclasses.
 * After the view is built, onCreateView tells the callback the current flag.
 */
package com.renvarel.topvogue.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

public abstract class BaseFragment extends Fragment {
	// ------------------------ statics ------------------------
	public interface FragmentCallBack {
		/**
		 * 回调不同的Flag， 执行不同的代码
		 * 
		 * @param flag
		 * @param params
		 */
		void callOther(int flag, Object... params);
	}
	/**
	 * Flag sent to callOther when setFlag has not been called; it equals Integer.MAX_VALUE.
	 */
	public static final int FLAG = 0x7FFFFFFF;// 基础代码Flag
	// ------------------------ fields ------------------------
	protected FragmentManager childFragmentManager; // 管理者
	protected FragmentManager fragmentManager;
	protected LocalBroadcastManager broadcastManager;
	protected Activity activity;
	protected FragmentCallBack cBack;
	protected Resources res;
	protected LayoutInflater inflater;
	private View content;
	private boolean viewReady = false;
	private int flag = FLAG;
	private String activityName; // activity的名称
	private String classNmae = toString(); // 记录类型
	/**
	 * Pending bindData calls, oldest first; 5 is only the starting capacity, and the deque grows
	 * as needed.
	 */
	protected ArrayDeque<FragmentParams> paramsDeque = new ArrayDeque<FragmentParams>(5);
	// ------------------------ methods ------------------------
	/**
	 * 根据用户控制 和 参数队列尺寸控制是否已经调用了initDat
	 * 
	 * @param tag
	 * @param params
	 */
	public synchronized void bindData(int tag, Object... params) {
		// Queueing whenever the deque is non-empty keeps the order: a call made after the view is
		// ready still waits behind earlier queued calls until executeDeque drains them.
		if (!viewReady || !paramsDeque.isEmpty()) {
			FragmentParams paramsObject = new FragmentParams(tag, params);
			paramsDeque.offerLast(paramsObject);
		} else {
			flowLog("initData");
			initData(tag, params);
		}
	}

	/**
	 * 同jview中的findById 只不过是调用的contentView的findbyid
	 * 
	 * @param resId
	 * @return
	 */
	public final View findViewById(int resId) {
		// content is set only in onCreateView, so a call made before then dereferences null.
		return (View) content.findViewById(resId);
	}

	public final View findViewWithTag(Object tag) {
		return content.findViewWithTag(tag);
	}

	/**
	 * 生命周期日志，当前不输出
	 * 
	 * @param message
	 */
	private void flowLog(String message) {
	}

	protected abstract int getContentView();

	/**
	 * 初始化自己的数据。绑定数据时候调用
	 */
	protected abstract void initData(int tag, Object... params);

	/**
	 * 初始化界面
	 */
	protected abstract void initView();

	/**
	 * 判断是否需要日志信息
	 * 
	 * @return
	 */
	protected boolean isOpenFlowLog() {
		return false;
	}

	// ------------------------ override methods ------------------------
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		flowLog("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activityName = activity.toString();
		flowLog("onAttach");
		this.activity = activity;
		this.childFragmentManager = getChildFragmentManager();
		this.fragmentManager = getFragmentManager();
		// An activity that implements FragmentCallBack becomes the callback here and replaces any
		// listener set earlier through setCallBackListener.
		if (activity instanceof FragmentCallBack) {
			cBack = (FragmentCallBack) activity;
		}
		res = getResources();
		broadcastManager = LocalBroadcastManager.getInstance(activity);
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		flowLog("onCreateView");
		this.inflater = inflater;
		// attachToRoot is false because the fragment system adds the returned view to the
		// container itself.
		this.content = inflater.inflate(getContentView(), container, false);
		flowLog("initView");
		initView();
		// Set only after initView, so bindData calls made during initView are queued instead of
		// running against a half-built view; nothing here resets it.
		viewReady = true;
		// 执行代码
		if (cBack != null) {
			cBack.callOther(flag);
		}
		return content;
	}

	@Override
	public void onDestroy() {
		flowLog("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		flowLog("onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		flowLog("onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		flowLog("onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		flowLog("onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		flowLog("onStart");
		// 执行排队等待的数据绑定
		executeDeque();
		super.onStart();
	}

	private synchronized void executeDeque() {
		if (!paramsDeque.isEmpty()) {
			FragmentParams params;
			do {
				params = paramsDeque.pollFirst();
				// pollFirst returns null once the deque is empty, which ends the loop.
				if (params == null) {
					break;
				}
				flowLog("initData");
				initData(params.tag, params.params);
			} while (true);
		}
	}

	@Override
	public void onStop() {
		flowLog("onStop");
		super.onStop();
	}

	/**
	 * 设置监听回调
	 * 
	 * @param iFragmentCallBack
	 */
	public void setCallBackListener(FragmentCallBack iFragmentCallBack) {
		this.cBack = iFragmentCallBack;
	}

	/**
	 * 设置不同的flag 方便监听执行不同的代码
	 */
	public void setFlag(int flag) {
		// Changes only the value that onCreateView later passes to callOther.
		this.flag = flag;
	}

	// ------------------------ inner class ------------------------
	private class FragmentParams {
		private int tag;
		private Object[] params;

		private FragmentParams(int tag, Object... params) {
			this.tag = tag;
			this.params = params;
		}
	}
}
