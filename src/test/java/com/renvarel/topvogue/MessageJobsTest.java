/*
 * Drives messaging and the comment inbox through the app's screens with accounts logged in on the
 * server the tests run with. meTab starts from the splash screen, logs in and opens the Me tab;
 * inbox goes on to MyInformationActivity. Helpers find list rows by their shown text and judge a
 * message's state from the visibility of its right_layout, sending and send_failed views. Tests
 * that then act as a second account clear currentAccount and the local tdc_chat_record table
 * first, so nothing of the first account's local state carries over.
 */
package com.renvarel.topvogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.renvarel.topvogue.StandInServer.click;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.type;
import static com.renvarel.topvogue.StandInServer.waitFor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.renvarel.topvogue.activity.PublishByGalleryActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.SelectPersonActivity;
import com.renvarel.topvogue.activity.StartActivity;
import com.renvarel.topvogue.activity.UnreadCommentDetailActivity;
import com.renvarel.topvogue.db.DatabaseHelper;
import com.renvarel.topvogue.emoji.EmojiParser;

/** Jobs: private messages between two accounts, and the comment inbox with its unread count on the Me tab. */
public class MessageJobsTest extends StandInServer.AppTest {

	/**
	 * Set by meTab; tests that reopen the message centre or pause and resume the Me tab go through
	 * it, so meTab must run first.
	 */
	private ActivityController<RootActivity> root;

	/** The child of a list built by ListViewBuilder (or a tab bar) that shows the text. */
	static View row(View list, String text) {
		// The view must be a ViewGroup; only its current children are searched, so a row a
		// ListView has not laid out is not found.
		ViewGroup g = (ViewGroup) list;
		for (int i = 0; i < g.getChildCount(); i++) {
			if (texts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
		}
		// The failure message lists every text shown, so the missing row can be compared with what
		// was there.
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The app's start, logged in, on the Me tab. */
	private RootActivity meTab(String phone) throws Exception {
		// Two seconds of main looper time let the splash screen start RootActivity, and that
		// intent builds the root controller.
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		root = Robolectric.buildActivity(RootActivity.class, shadowOf(start).getNextStartedActivity()).setup();
		// Every test account here shares the password 123456; the click and idle that follow lay
		// out the Me tab's content.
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
		// Letters load asynchronously, so the row is looked up only after its name appears.
		waitFor("the letter of " + name, () -> texts(letters).contains(name));
		row(letters, name).performClick();
		return next(inbox, PrivateMessageDialogActivity.class);
	}

	/** A message shown as sent by me: neither sending nor failed. */
	static boolean sent(View message) {
		// Sent by me means the message sits in its right-hand layout with both the sending and the
		// failed marks gone; a message still sending or marked failed does not count.
		return message.findViewById(R.id.right_layout).getVisibility() == View.VISIBLE && message.findViewById(R.id.sending).getVisibility() == View.GONE
				&& message.findViewById(R.id.send_failed).getVisibility() == View.GONE;
	}

	/** The messages shown as sent. */
	static int sentCount(ListView messages) {
		// Only laid-out children are counted, not every adapter item.
		int n = 0;
		for (int i = 0; i < messages.getChildCount(); i++) {
			if (sent(messages.getChildAt(i))) n++;
		}
		return n;
	}

	@Test
	public void messageReachesTheOtherAccountAndReadsAsRead() throws Exception {
		MyInformationActivity inbox = inbox("13800000001");
		View letters = inbox.findViewById(R.id.letter_list);
		waitFor("letters", () -> texts(letters).contains("Lily林"));
		// Before the conversation is opened, Tony's letter shows its unread point.
		assertEquals(View.VISIBLE, row(letters, "Tony王").findViewById(R.id.unread_point).getVisibility());
		PrivateMessageDialogActivity chat = openLetter(inbox, "Tony王");
		View screen = chat.getWindow().getDecorView();
		waitFor("the conversation", () -> texts(screen).contains("周六下午三点可以，到店找我就行。"));
		type(chat, R.id.input_text, "好的，周六见");
		click(chat, R.id.send);
		View messages = chat.findViewById(R.id.msg_list_view);
		// Both conditions must hold: the text has appeared and its row has reached the sent state.
		waitFor("the message sent", () -> texts(messages).contains("好的，周六见") && sent(row(messages, "好的，周六见")));
		// The server's messages table must mark the message from account 2001 as read once the
		// chat has been opened.
		waitFor("his message read at the stand-in", () -> StubServer.rows("messages").stream()
				.anyMatch(m -> m.get("fromId").getAsString().equals("2001") && m.get("is_read").getAsInt() == 1));
		// back in the message centre, his letter reads as read, hers not yet
		click(root.get(), R.id.information_layout);
		View again = next(root.get(), MyInformationActivity.class).findViewById(R.id.letter_list);
		assertEquals(View.GONE, row(again, "Tony王").findViewById(R.id.unread_point).getVisibility());
		assertEquals(View.VISIBLE, row(again, "Lily林").findViewById(R.id.unread_point).getVisibility());

		// the stylist reads on his own phone: a device without this one's chat records
		Constants.currentAccount = null;
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.clearTable(db.getWritableDatabase(), "tdc_chat_record");
		// The saved lastId value is emptied as well, so no state of the first account remains on
		// the device.
		Utils.setSpValue(inbox, "lastId", "");
		MyInformationActivity stylistInbox = inbox("13900000001");
		// Logged in as the stylist, the letter from the customer carries the message sent above.
		PrivateMessageDialogActivity reply = openLetter(stylistInbox, "小美");
		View replyScreen = reply.getWindow().getDecorView();
		waitFor("the message received", () -> texts(replyScreen).contains("好的，周六见"));
	}

	@Test
	public void commentInboxAndItsUnreadCount() throws Exception {
		RootActivity me = meTab("13900000002");
		TextView unread = (TextView) me.findViewById(R.id.information_number);
		// This account must show exactly one unread item on the Me tab's information_number badge.
		waitFor("the unread count", () -> unread.getVisibility() == View.VISIBLE && "1".equals(unread.getText().toString()));
		click(me, R.id.information_layout);
		MyInformationActivity inbox = next(me, MyInformationActivity.class);
		// The comments tab is reached through the tab bar's row showing its label.
		row(inbox.findViewById(R.id.tab_bar_layout), "评论").performClick();
		View comments = inbox.findViewById(R.id.comment_list);
		waitFor("the comment", () -> texts(comments).contains("颜色好美，周末想约"));
		row(comments, "小美").performClick();
		// Clicking a comment opens the work it was made on, here work id 3.
		Intent work = shadowOf(inbox).getNextStartedActivity();
		assertEquals(BarberWorkDetailActivity.class.getName(), work.getComponent().getClassName());
		assertEquals("3", work.getStringExtra("key_work_hair_id"));

		// Pausing and resuming RootActivity fetches the count again; once the inbox has been
		// viewed, the badge hides.
		root.pause().resume();
		waitFor("the count read", () -> unread.getVisibility() == View.GONE);
	}

	// ---------------------------------------------------------------- the rules these jobs rest on

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The letters tab of the account's inbox, once the stand-in's letters are in. */
	private View letters(String phone) throws Exception {
		View letters = inbox(phone).findViewById(R.id.letter_list);
		// Waiting for a known letter confirms the list has been filled from the server.
		waitFor("letters", () -> texts(letters).contains("Lily林"));
		return letters;
	}

	/** A letter's long press opens the choice of blacklisting or deleting. */
	private static void chooseOnLetter(View letters, String name, int option) {
		// A long press opens a dialog of options; the tests pass index 0 to blacklist and 1 to
		// delete.
		row(letters, name).performLongClick();
		((ViewGroup) latestDialog().findViewById(R.id.options_list)).getChildAt(option).performClick();
	}

	/** "Send a private message": the contact list, then the chat with the one picked (the list closes). */
	private static PrivateMessageDialogActivity chatFromContacts(MyInformationActivity inbox, String name) throws Exception {
		// right_btn opens the contact list.
		click(inbox, R.id.right_btn);
		SelectPersonActivity select = next(inbox, SelectPersonActivity.class);
		ListView people = (ListView) select.findViewById(R.id.personListView);
		waitFor("the contact " + name, () -> texts(people).contains(name));
		View person = row(people, name);
		// The item click uses the row's real position, as a tap would, and the list must finish
		// itself as the chat opens.
		people.performItemClick(person, people.getPositionForView(person), 0);
		assertTrue(select.isFinishing());
		return next(select, PrivateMessageDialogActivity.class);
	}

	private static int followIcon(PrivateMessageDialogActivity chat) {
		// The follow state is read from the resource the drawable was created from, so it can be
		// compared with attention_on_selector or attention_off_selector.
		return shadowOf(((ImageView) chat.findViewById(R.id.right_img)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void replyToMyServiceCommentOpensWithTheComment() throws Exception {
		MyInformationActivity inbox = inbox("13800000002");
		row(inbox.findViewById(R.id.tab_bar_layout), "评论").performClick();
		View comments = inbox.findViewById(R.id.comment_list);
		waitFor("the reply", () -> texts(comments).contains("感谢认可，欢迎再来！"));
		// Clicking the salon's reply opens UnreadCommentDetailActivity.
		row(comments, "名剪坊徐汇店").performClick();
		UnreadCommentDetailActivity detail = next(inbox, UnreadCommentDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		// The reply list must show both the salon's name and its reply, and the comment_detail
		// view must show the original comment.
		waitFor("the comment and its reply", () -> texts(detail.findViewById(R.id.reply_list)).containsAll(Arrays.asList("名剪坊徐汇店", "感谢认可，欢迎再来！")));
		assertTrue(texts(screen).contains("收到的评论"));
		assertTrue(texts(detail.findViewById(R.id.comment_detail)).toString().contains("剪得很满意，发型师很耐心。"));
	}

	@Test
	public void contactFromTheListAndFollowThroughTheChat() throws Exception {
		MyInformationActivity inbox = inbox("13800000001");
		PrivateMessageDialogActivity chat = chatFromContacts(inbox, "Lily林");
		// Picking Lily from the contacts opens a chat with account 2002.
		assertEquals("2002", chat.getTargetAccountId());
		View follow = chat.findViewById(R.id.right_img);
		// The follow button becomes visible only once the follow state has arrived; it starts as
		// not followed.
		waitFor("the follow state", () -> follow.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.attention_off_selector, followIcon(chat));
		follow.performClick();
		waitFor("the follow", () -> followIcon(chat) == R.drawable.attention_on_selector);

		// the stand-in keeps it: the next chat with her opens followed, and unfollowing clears it
		PrivateMessageDialogActivity again = openLetter(inbox, "Lily林");
		waitFor("the saved follow", () -> again.findViewById(R.id.right_img).getVisibility() == View.VISIBLE
				&& followIcon(again) == R.drawable.attention_on_selector);
		click(again, R.id.right_img);
		waitFor("the unfollow", () -> followIcon(again) == R.drawable.attention_off_selector);
	}

	@Test
	public void blacklistedAccountsMessagesAreRefused() throws Exception {
		View letters = letters("13800000001");
		// Option 0 followed by yes blacklists her: her letter leaves the list and a toast confirms
		// it.
		chooseOnLetter(letters, "Lily林", 0);
		latestDialog().findViewById(R.id.yes).performClick();
		waitFor("the blacklisting", () -> !texts(letters).contains("Lily林"));
		assertEquals("成功将对方拉入黑名单", ShadowToast.getTextOfLatestToast());

		// on her own phone, her message to the account is refused, and again when she resends it
		Constants.currentAccount = null;
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.clearTable(db.getWritableDatabase(), "tdc_chat_record");
		PrivateMessageDialogActivity chat = chatFromContacts(inbox("13900000002"), "小美");
		type(chat, R.id.input_text, "在吗？");
		click(chat, R.id.send);
		View messages = chat.findViewById(R.id.msg_list_view);
		// The message shows in the list, but with its failure mark visible.
		waitFor("the refusal", () -> texts(messages).contains("在吗？") && row(messages, "在吗？").findViewById(R.id.send_failed).getVisibility() == View.VISIBLE);
		// Tapping the failure mark asks whether to resend; yes resends, and the server refuses it
		// again.
		row(messages, "在吗？").findViewById(R.id.send_failed).performClick();
		latestDialog().findViewById(R.id.yes).performClick();
		waitFor("the resend refused", () -> row(messages, "在吗？").findViewById(R.id.send_failed).getVisibility() == View.VISIBLE);
		// Neither attempt may leave a message shown as sent.
		assertEquals(0, sentCount((ListView) messages));
	}

	@Test
	public void deletedConversationLeavesTheLetters() throws Exception {
		View letters = letters("13800000001");
		chooseOnLetter(letters, "Tony王", 1);
		// Deleting removes the letter from the list at once, without waiting on the server.
		assertFalse(texts(letters).contains("Tony王"));
		click(root.get(), R.id.information_layout);
		// A new message centre still lacks Tony's letter, so the deletion outlasts the screen,
		// while Lily's letter stays.
		View reopened = next(root.get(), MyInformationActivity.class).findViewById(R.id.letter_list);
		assertTrue(texts(reopened).contains("Lily林"));
		assertFalse(texts(reopened).contains("Tony王"));
	}

	@Test
	public void emojiAndPhotoMessagesButNoEmptyOne() throws Exception {
		PrivateMessageDialogActivity chat = openLetter(inbox("13800000001"), "Tony王");
		ListView messages = (ListView) chat.findViewById(R.id.msg_list_view);
		// The conversation holds one message when it opens.
		waitFor("the conversation", () -> messages.getAdapter().getCount() == 1);
		click(chat, R.id.send);
		// Sending with an empty input adds nothing.
		assertEquals(1, messages.getAdapter().getCount());

		click(chat, R.id.emoji_view);
		ViewPager emoji = (ViewPager) chat.findViewById(R.id.emoji_viewpager);
		assertEquals(View.VISIBLE, emoji.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		GridView page = (GridView) emoji.findViewById(R.id.emoji_gridview);
		page.performItemClick(page.getChildAt(0), 0, 0);
		// Tapping the first emoji puts the key that emojiKeyForName derives from the grid item's
		// name into the input.
		String emojiKey = EmojiParser.emojiKeyForName((String) page.getItemAtPosition(0));
		assertEquals(emojiKey, ((TextView) chat.findViewById(R.id.input_text)).getText().toString());
		click(chat, R.id.send);
		waitFor("the emoji sent", () -> sentCount(messages) == 1);
		// A second click on emoji_view hides the panel again.
		click(chat, R.id.emoji_view);
		assertEquals(View.GONE, emoji.getVisibility());

		click(chat, R.id.photo_btn);
		// The photo button starts PublishByGalleryActivity for a result.
		ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(PublishByGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
		// An 80x80 JPEG is written to the cache so the path handed back points to a real file.
		File photo = new File(chat.getCacheDir(), "look.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The chosen paths come back as a String array under btmPaths.
		shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("btmPaths", new String[] { photo.getPath() }));
		waitFor("the photo sent", () -> {
			// The last laid-out message must show its image on the right and have reached the sent
			// state.
			View last = messages.getChildAt(messages.getChildCount() - 1);
			return last.findViewById(R.id.right_img).getVisibility() == View.VISIBLE && sent(last);
		});
	}
}
