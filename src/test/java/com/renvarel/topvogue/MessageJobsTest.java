package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.MyInformationActivity;
import com.renvarel.topvogue.activity.PrivateMessageDialogActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.StartActivity;
import com.renvarel.topvogue.db.DatabaseHelper;

/** Jobs: private messages between two accounts, and the comment inbox with its unread count on the Me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServer.class)
public class MessageJobsTest {

	private ActivityController<RootActivity> root;

	@Before
	public void setUp() {
		Constants.currentAccount = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** The child of a list built by ListViewBuilder (or a tab bar) that shows the text. */
	static View row(View list, String text) {
		ViewGroup g = (ViewGroup) list;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (texts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The app's start, logged in, on the Me tab. */
	private RootActivity meTab(String phone) throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		root = Robolectric.buildActivity(RootActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		StandInServer.logIn(phone, "123456");
		click(root.get(), R.id.me_btn_layout);
		shadowOf(Looper.getMainLooper()).idle();
		return root.get();
	}

	private MyInformationActivity inbox(String phone) throws Exception {
		RootActivity me = meTab(phone);
		click(me, R.id.information_layout);
		return next(me, MyInformationActivity.class);
	}

	private static PrivateMessageDialogActivity openLetter(MyInformationActivity inbox, String name) throws Exception {
		View letters = inbox.findViewById(R.id.letter_list);
		waitFor("the letter of " + name, () -> texts(letters).contains(name));
		row(letters, name).performClick();
		return next(inbox, PrivateMessageDialogActivity.class);
	}

	/** The sent message shows, neither sending nor failed. */
	static boolean sent(PrivateMessageDialogActivity chat, String text) {
		View list = chat.findViewById(R.id.msg_list_view);
		if (!texts(list).contains(text)) return false;
		View message = row(list, text);
		return message.findViewById(R.id.sending).getVisibility() == View.GONE && message.findViewById(R.id.send_failed).getVisibility() == View.GONE;
	}

	@Test
	public void messageReachesTheOtherAccountAndReadsAsRead() throws Exception {
		MyInformationActivity inbox = inbox("13800000001");
		View letters = inbox.findViewById(R.id.letter_list);
		waitFor("letters", () -> texts(letters).contains("Lily林"));
		assertEquals(View.VISIBLE, row(letters, "Tony王").findViewById(R.id.unread_point).getVisibility());
		PrivateMessageDialogActivity chat = openLetter(inbox, "Tony王");
		View screen = chat.getWindow().getDecorView();
		waitFor("the conversation", () -> texts(screen).contains("周六下午三点可以，到店找我就行。"));
		type(chat, R.id.input_text, "好的，周六见");
		click(chat, R.id.send);
		waitFor("the message sent", () -> sent(chat, "好的，周六见"));
		assertEquals(View.GONE, row(letters, "Tony王").findViewById(R.id.unread_point).getVisibility());
		assertEquals(View.VISIBLE, row(letters, "Lily林").findViewById(R.id.unread_point).getVisibility());

		// the stylist reads on his own phone: a device without this one's chat records
		Constants.currentAccount = null;
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.clearTable(db.getWritableDatabase(), "tdc_chat_record");
		Utils.setSpValue(inbox, "lastId", "");
		MyInformationActivity stylistInbox = inbox("13900000001");
		PrivateMessageDialogActivity reply = openLetter(stylistInbox, "小美");
		View replyScreen = reply.getWindow().getDecorView();
		waitFor("the message received", () -> texts(replyScreen).contains("好的，周六见"));
	}

	@Test
	public void commentInboxAndItsUnreadCount() throws Exception {
		RootActivity me = meTab("13900000002");
		TextView unread = (TextView) me.findViewById(R.id.information_number);
		waitFor("the unread count", () -> unread.getVisibility() == View.VISIBLE && "1".equals(unread.getText().toString()));
		click(me, R.id.information_layout);
		MyInformationActivity inbox = next(me, MyInformationActivity.class);
		row(inbox.findViewById(R.id.tab_bar_layout), "评论").performClick();
		View comments = inbox.findViewById(R.id.comment_list);
		waitFor("the comment", () -> texts(comments).contains("颜色好美，周末想约"));
		row(comments, "小美").performClick();
		Intent work = shadowOf(inbox).getNextStartedActivity();
		assertEquals(BarberWorkDetailActivity.class.getName(), work.getComponent().getClassName());
		System.out.println(work.getExtras());

		root.pause().resume();
		waitFor("the count read", () -> unread.getVisibility() == View.GONE);
	}
}
