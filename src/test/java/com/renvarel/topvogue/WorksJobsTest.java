package com.renvarel.topvogue;

import static com.renvarel.topvogue.StandInServer.listed;
import static com.renvarel.topvogue.StandInServer.next;
import static com.renvarel.topvogue.StandInServer.texts;
import static com.renvarel.topvogue.StandInServer.waitFor;
import static com.renvarel.topvogue.StandInServer.waitForText;
import static com.renvarel.topvogue.StandInServer.withText;
import static com.renvarel.topvogue.StylistJobsTest.hairWorksTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.renvarel.common.util.Constants;
import com.renvarel.stubserver.StubServer;
import com.renvarel.topvogue.activity.BarberPageActivity;
import com.renvarel.topvogue.activity.BarberWorkDetailActivity;
import com.renvarel.topvogue.activity.ProjectDetailActivity;
import com.renvarel.topvogue.activity.RootActivity;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.fragment.ArticleListFragment;
import com.renvarel.topvogue.fragment.MarrowCommentsFragment;
import com.renvarel.topvogue.fragment.ShowHairFragment;
import com.renvarel.topvogue.model.BarberWork;
import com.renvarel.topvogue.model.tdcurl.TdcURLModel;

/** Jobs: browse hair works, like and comment one; read hair-fashion articles and five-star reviews. */
public class WorksJobsTest extends StandInServer.AppTest {

	/** The app's start, the hair show filtered by a tag, then the first work's page. */
	static BarberWorkDetailActivity workPage(String tag, String introduce) throws Exception {
		RootActivity root = StandInServer.startApp();
		View show = hairWorksTab(root, 0, ShowHairFragment.class).getView();
		waitForText(show, tag).performClick();
		// The tag click only starts a reload, so this waits for an image and the shop name before
		// clicking. Clicking sooner could find no image, or an image from the unfiltered list.
		waitFor("works tagged " + tag, () -> show.findViewById(R.id.article_img) != null && texts(show).indexOf("丝域造型静安店") >= 0);
		// findViewById returns the first matching view, so this opens the first work in the
		// filtered list.
		show.findViewById(R.id.article_img).performClick();
		BarberWorkDetailActivity work = next(root, BarberWorkDetailActivity.class);
		// Waiting on the introduce text means callers get a page whose data has already loaded.
		waitForText(work.getWindow().getDecorView(), introduce);
		return work;
	}

	/** A tag on the home tab lists that tag's works under one ad; a tdc://beautycenter link opens the sub-tab it names. */
	@Test
	public void homeTagAndBeautyCenterLinkOpenTheirLists() throws Exception {
		RootActivity root = StandInServer.startApp();
		View tags = root.findViewById(R.id.works_tags);
		waitForText(tags, "长发");
		StandInServer.tap(tags, "长发");
		// The check walks root_tab_2's child fragments and keeps ShowHairFragment lists.
		// BarberWork rows map to their introduce text and other rows to their class name.
		// List.equals checks the order, so the two works must come before the one Banner row.
		waitFor("the tag's works under one ad", () -> root.getSupportFragmentManager().findFragmentByTag("root_tab_2").getChildFragmentManager()
				.getFragments().stream().filter(f -> f instanceof ShowHairFragment).flatMap(f -> listed(f.getView()).stream())
				.map(r -> r instanceof BarberWork ? ((BarberWork) r).introduce : r.getClass().getSimpleName())
				.collect(Collectors.toList()).equals(Arrays.asList("温柔大波浪", "奶茶色渐变长发", "Banner")));

		// The link's path, essence_comment, should open a new RootActivity whose root_tab_2 tab
		// bar has the five-star tab selected.
		TdcURLModel.getInstance().handleTdcURL(root, "tdc://beautycenter/essence_comment");
		RootActivity linked = next(root, RootActivity.class);
		View tabs = linked.getSupportFragmentManager().findFragmentByTag("root_tab_2").getView().findViewById(R.id.tab_bar_layout);
		// withText is checked for null before isSelected is called on the same lookup.
		waitFor("the five-star tab chosen", () -> withText(tabs, "五星好评") != null && withText(tabs, "五星好评").isSelected());
	}

	static List<JsonObject> commentsOn(String work) {
		// works_hairId is compared as a string, so "4" matches. If the work has no comments, the
		// list is empty rather than null.
		return StubServer.rows("work_comments").stream().filter(c -> c.get("works_hairId").getAsString().equals(work)).collect(Collectors.toList());
	}

	@Test
	public void likeAndCommentAHairWork() throws Exception {
		StandInServer.logIn("13800000002", "123456");
		BarberWorkDetailActivity work = workPage("染发", "雾霾蓝短发");
		View screen = work.getWindow().getDecorView();
		assertTrue(texts(screen).containsAll(Arrays.asList("Lily林", "颜色好特别！", "谢谢喜欢～")));

		// like: the stand-in holds the praise, and the fifth praiser brings up the praise strip
		work.findViewById(R.id.icon_praise_area).performClick();
		waitForText(screen, "等5人点赞");
		// Exactly one praise row for work 4 by account 1002 must exist, so a doubled write fails
		// this assertion.
		assertEquals(1, StubServer.rows("praises").stream()
				.filter(p -> p.get("works_hairId").getAsString().equals("4") && p.get("accountId").getAsString().equals("1002")).count());
		View likeBar = work.findViewById(R.id.like_bar);
		assertEquals(Arrays.asList("5", "2"), texts(likeBar));	// praises, comments

		// a comment, then a reply to 小美's comment
		work.findViewById(R.id.icon_comment_area).performClick();
		StandInServer.type(work, R.id.etComment_content, "想约这个发型");
		// In this flow btCancel submits the typed comment, and the next wait checks that the
		// comment appears on screen.
		work.findViewById(R.id.btCancel).performClick();
		waitForText(screen, "想约这个发型");
		// Clicking another user's comment row starts a reply to it. The stored reply must carry
		// that comment's id, 2, as parentId.
		withinRow(screen, "颜色好特别！").performClick();
		StandInServer.type(work, R.id.etComment_content, "同感");
		work.findViewById(R.id.btCancel).performClick();
		waitFor("the reply", () -> commentsOn("4").stream().anyMatch(c -> c.get("content").getAsString().equals("同感")
				&& c.get("parentId").getAsString().equals("2")));
		waitForText(screen, "同感");
		// The comment count goes from 2 to 4 because the new comment and the reply each count
		// once.
		assertEquals(Arrays.asList("5", "4"), texts(likeBar));

		// deleting my comment: long press, confirm
		withinRow(screen, "想约这个发型").performLongClick();
		// The long press opens a confirmation dialog, and its yes button confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// Deletion is checked twice: first the server row must be gone, then the row on screen.
		waitFor("the deletion", () -> commentsOn("4").stream().noneMatch(c -> c.get("content").getAsString().equals("想约这个发型")));
		waitFor("the row to go", () -> StandInServer.withText(screen, "想约这个发型") == null);
	}

	/** The row of the work's comment list that shows the text. */
	static View withinRow(View screen, String text) {
		// Searches only the work page's comment list, so text elsewhere on the screen cannot
		// match.
		return MessageJobsTest.row(screen.findViewById(R.id.barber_work_detail_comments_list_view), text);
	}

	@Test
	public void readArticlesAndFiveStarReviews() throws Exception {
		RootActivity root = StandInServer.startApp();
		View articles = hairWorksTab(root, 2, ArticleListFragment.class).getView();
		waitForText(articles, "染发后的护理要点");
		StandInServer.tap(articles, "染发后的护理要点");
		TdcWebViewActivity article = next(root, TdcWebViewActivity.class);
		WebView web = (WebView) article.findViewById(R.id.webView);
		// The article's WebView must load the server URL with the article id 3 appended.
		assertEquals(Constants.SERVER_getBeatifulHair_URL + "3", shadowOf(web).getLastLoadedUrl());

		View reviews = hairWorksTab(root, 3, MarrowCommentsFragment.class).getView();
		waitForText(reviews, "剪得很满意，发型师很耐心。");
		reviews.findViewById(R.id.praise_icon).performClick();
		waitForText(reviews, "3");
		// The praise must be counted both on screen and in the first product_comments row, which
		// goes up to 3.
		waitFor("the praise held", () -> StubServer.rows("product_comments").get(0).get("praise_num").getAsInt() == 3);
		reviews.findViewById(R.id.stylist_layout).performClick();
		// getNextStartedActivity takes the next started intent, so the two calls get the stylist
		// page and then the project page, in click order.
		Intent stylist = shadowOf(root).getNextStartedActivity();
		assertEquals(BarberPageActivity.class.getName(), stylist.getComponent().getClassName());
		assertEquals("2001", stylist.getStringExtra("key_barber_id"));
		reviews.findViewById(R.id.detail).performClick();
		Intent product = shadowOf(root).getNextStartedActivity();
		assertEquals(ProjectDetailActivity.class.getName(), product.getComponent().getClassName());
		// getLongExtra falls back to 0, so a missing extra fails this assertion instead of
		// throwing.
		assertEquals(101L, product.getLongExtra("key_project_id", 0));
	}
}
