/*
 * Drives the news, messages, feedback and web-page screens with Robolectric against the server
 * from StandIns.server(). Each test first registers a fresh phone and sets the app-wide ticket,
 * phone and agent on EvaApplication. Replies arrive asynchronously, so checks wait with
 * StandIns.await on a condition (a reply set, a row count reached, a screen finishing) instead of
 * asserting at once. tearDown destroys the main screen and lets calls still in flight land before
 * the next test.
 */
package com.alnevio.evalink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.entity.AgentInfo;
import com.alnevio.evalink.model.entity.MessageInfo;
import com.alnevio.evalink.ui.activity.FeedActivity;
import com.alnevio.evalink.ui.activity.MainTabActivity;
import com.alnevio.evalink.ui.activity.MessagesListActivity;
import com.alnevio.evalink.ui.activity.NewsListActivity;
import com.alnevio.evalink.ui.activity.WebViewActivity;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.standin.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The content jobs: news, messages, feedback and the web page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
	/**
	 * Holds the first success argument or the failure message. awaitReply takes and clears it, so
	 * consecutive calls each wait for their own answer.
	 */
	private final AtomicReference<Object> reply = new AtomicReference<Object>();
	private final OnBizListener listener = new OnBizListener() {
		@Override
		public void onSuccess(Object... obj) {
			reply.set(obj[0]);
		}

		@Override
		public void onFailed(String message) {
			// Failures share the success slot, so signIn's cast to EvaResult fails with a
			// ClassCastException on a refusal rather than waiting.
			reply.set(message);
		}
	};
	private ActivityController<MainTabActivity> main;

	private Object awaitReply() throws Exception {
		StandIns.await(() -> reply.get() != null);
		return reply.getAndSet(null);
	}

	/** Registers phone on the server stand-in and signs the app in as it, with agent 10001. */
	private void signIn(String phone) throws Exception {
		StandIns.server();
		// Registering yields a ticket directly, so no separate login is made.
		UserBiz.getInstance(RuntimeEnvironment.getApplication()).register(phone, "secret", listener);
		EvaApplication.setTicket(((EvaResult) awaitReply()).getTicket());
		EvaApplication.setUserPhone(phone);
		AgentInfo agent = new AgentInfo();
		agent.setServiceId("10001");
		// The same service id is passed to CustomerBookAdd in the message tests.
		EvaApplication.setAgentInfo(agent);
	}

	@After
	public void tearDown() throws Exception {
		if (main != null) {
			// Runs the rest of the main screen's lifecycle so it does not outlive the test.
			main.pause().stop().destroy();
		}
		StandIns.landCallsInFlight();
	}

	/** Opens the screen that row of the main screen's Find tab starts. */
	private <T extends Activity> T fromFindTab(Class<T> screen, int row) {
		// Kept in the field so that tearDown can destroy it.
		main = Robolectric.buildActivity(MainTabActivity.class).setup();
		// id_indicator_three selects the Find tab, whose rows start the content screens.
		main.get().findViewById(R.id.id_indicator_three).performClick();
		main.get().findViewById(row).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the exact intent the main screen started, so it receives the
		// same extras.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void awaitRows(final ListView list, final int rows) throws Exception {
		// The adapter is null until the first page arrives. Waiting for an exact count also
		// catches a page that was added twice.
		StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private static int colour(ViewGroup tabs, int tab) {
		// Used to check tab highlighting: the selected tab is 0xFF1283EC and the others
		// 0xFF646464.
		return ((TextView) tabs.getChildAt(tab)).getCurrentTextColor();
	}

	/** Drags list down from its top and lets go. */
	private static void pull(ListView list) {
		// A 390-pixel downward drag starting near the top, released at y 400. The feedback test
		// uses it to make the list fetch again.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	@Test
	public void newsTabsListTheirTypeLoadMoreAndOpenARow() throws Exception {
		signIn("13900007001");
		NewsListActivity news = fromFindTab(NewsListActivity.class, R.id.ll_find_news);
		ViewGroup tabs = (ViewGroup) news.findViewById(R.id.kyIndicator_news);
		ViewPager pager = (ViewPager) news.findViewById(R.id.vp_news);
		ListView all = (ListView) news.findViewById(R.id.lv_news_all);
		ListView newsTab = (ListView) news.findViewById(R.id.lv_news_news);
		// Tapped while the All tab's first page is on its way: both lists fill.
		tabs.getChildAt(1).performClick();
		// A tap on a tab moves the pager to that page and recolours the tabs.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0xFF1283EC, colour(tabs, 1));
		assertEquals(0xFF646464, colour(tabs, 0));
		awaitRows(newsTab, 4);
		// The All tab's first page has 10 rows; selecting the last row loads more, bringing the
		// count to 12.
		awaitRows(all, 10);
		all.setSelection(9);
		awaitRows(all, 12);

		// Moving the pager directly recolours the tabs just as a tap does.
		pager.setCurrentItem(2);
		assertEquals(0xFF1283EC, colour(tabs, 2));
		assertEquals(0xFF646464, colour(tabs, 1));
		awaitRows((ListView) news.findViewById(R.id.lv_news_article), 4);

		final ImageView image = (ImageView) newsTab.getChildAt(0).findViewById(R.id.iv_news_item_preview);
		// Preview images load after the rows, so the test waits for a bitmap before reading the
		// row.
		StandIns.await(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals("本市启动老旧供水管网改造", text(newsTab, 0, R.id.tv_news_item_title));
		assertEquals("2015-08-11 15:20", text(newsTab, 0, R.id.tv_news_item_time));
		// The row opens WebViewActivity with the item's page URL and with isShare set.
		newsTab.performItemClick(newsTab.getChildAt(0), 0, 0);
		Intent page = shadowOf(news).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://api.vendor.example/AlticleApi/Page?Id=n2", page.getStringExtra("url"));
		assertTrue(page.getBooleanExtra("isShare", false));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void messagesListActivitiesAndTheUsersMessagesWithAnswers() throws Exception {
		signIn("13900007002");
		// Eleven questions, one more than the 10-row first page, so a second page is needed.
		for (int i = 1; i <= 11; i++) {
			UserBiz.getInstance(RuntimeEnvironment.getApplication()).CustomerBookAdd(EvaApplication.getTicket(), "10001",
					"13900007002", "业务咨询", "问题" + i, "李四", "13900007002", "", listener);
			// Each add is awaited so its reply does not mix with the next one in the shared slot.
			awaitReply();
		}
		MessagesListActivity messages = fromFindTab(MessagesListActivity.class, R.id.ll_find_new_2);
		ViewGroup tabs = (ViewGroup) messages.findViewById(R.id.kyIndicator_messages);
		ListView activities = (ListView) messages.findViewById(R.id.lv_ad);
		// The server's activity list holds 3 entries; tapping the first opens its page URL.
		awaitRows(activities, 3);
		activities.performItemClick(activities.getChildAt(0), 0, 0);
		assertEquals("http://api.vendor.example/AlticleApi/Page?Id=a1", shadowOf(messages).getNextStartedActivity().getStringExtra("url"));

		tabs.getChildAt(1).performClick();
		assertEquals(0xFF1283EC, colour(tabs, 1));
		ListView mine = (ListView) messages.findViewById(R.id.lv_message);
		awaitRows(mine, 10);
		// Newest first, so question 11 heads the list. The description and reply are shown with
		// four leading spaces, and the reply also has a trailing newline.
		assertEquals("    问题11", text(mine, 0, R.id.tv_message_item_description));
		assertEquals("    【自动回复】您的留言已收到，服务商会尽快与您联系。\n", text(mine, 0, R.id.tv_message_item_reply));
		assertEquals("清泉净水服务中心", text(mine, 0, R.id.tv_message_item_agent_name));
		mine.setSelection(9);
		// Scrolling to row 9 fetches page 2, which holds the eleventh question.
		awaitRows(mine, 11);

		// Back on the activities tab, its list is fetched again.
		List<Object> data = (List<Object>) StandIns.server().data.get("activities");
		// A copy of the first activity with a new Id. The finally block removes it, so the
		// server's list is left as it was.
		Map<String, Object> added = new HashMap<String, Object>((Map<String, Object>) data.get(0));
		added.put("Id", "a9");
		data.add(added);
		try {
			tabs.getChildAt(0).performClick();
			// Reselecting the tab fetches the list again, so the added entry shows as a fourth
			// row.
			awaitRows(activities, 4);
		} finally {
			data.remove(added);
		}
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
		signIn("13900007004");
		for (int i = 1; i <= 11; i++) {
			UserBiz.getInstance(RuntimeEnvironment.getApplication()).CustomerBookAdd(EvaApplication.getTicket(), "10001",
					"13900007004", "业务咨询", "问题" + i, "李四", "13900007004", "", listener);
			awaitReply();
		}
		// Opened directly, not from the Find tab, so main stays null and tearDown skips it.
		MessagesListActivity messages = Robolectric.buildActivity(MessagesListActivity.class).setup().get();
		((ViewPager) messages.findViewById(R.id.vp_messages)).setCurrentItem(1);
		final ListView mine = (ListView) messages.findViewById(R.id.lv_message);
		awaitRows(mine, 10);
		// The server refuses the first load-more: its ticket is unknown.
		String ticket = EvaApplication.getTicket();
		// With an unknown ticket, the server refuses the load-more request.
		EvaApplication.setTicket("T-unknown");
		mine.setSelection(9);
		// Runs the main looper so the scroll sends its request, then lands that request while the
		// unknown ticket is still set.
		shadowOf(Looper.getMainLooper()).idle();
		StandIns.landCallsInFlight();
		// The real ticket is restored only after the refused reply has landed.
		EvaApplication.setTicket(ticket);
		// The refusal leaves the first page's 10 rows in place.
		assertEquals(10, mine.getAdapter().getCount());
		// Scrolled to the end again, the list gets page 2.
		StandIns.await(() -> {
			// Alternates between top and bottom on each poll, so the end of the list keeps being
			// reached until page 2, holding one row, arrives.
			mine.setSelection(mine.getLastVisiblePosition() == 9 ? 0 : 9);
			return mine.getAdapter().getCount() == 11;
		});
		// The oldest question comes last, at row 10.
		assertEquals("问题1", ((MessageInfo) mine.getAdapter().getItem(10)).getAlticleContent());
	}

	@Test
	public void feedbackRefusesEachEmptyRequiredFieldThenShowsInServiceSupport() throws Exception {
		signIn("13900007003");
		MessagesListActivity messages = Robolectric.buildActivity(MessagesListActivity.class).setup().get();
		((ViewPager) messages.findViewById(R.id.vp_messages)).setCurrentItem(1);
		// bt_add_message starts FeedActivity, and the intent it started is used to build that
		// screen.
		messages.findViewById(R.id.bt_add_message).performClick();
		final FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
		View submit = feed.findViewById(R.id.bt_feed);

		// Each submit with an empty required field shows that field's toast. The order of checks
		// is description, then phone, then name, and the screen stays open throughout.
		submit.performClick();
		assertEquals("请输入你的问题描述", ShadowToast.getTextOfLatestToast());
		((EditText) feed.findViewById(R.id.et_description_feed)).setText("净水机漏水");
		submit.performClick();
		assertEquals("请输入你的手机码号", ShadowToast.getTextOfLatestToast());
		((EditText) feed.findViewById(R.id.et_phone_feed)).setText("13900007003");
		submit.performClick();
		assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(feed.isFinishing());

		// Picks the fault-declaration type, which the list row shows afterwards as its type.
		feed.findViewById(R.id.bt_fault_declaration_feed).performClick();
		((EditText) feed.findViewById(R.id.et_name_feed)).setText("张三");
		submit.performClick();
		// A successful submit finishes the screen and shows the thank-you toast.
		StandIns.await(() -> feed.isFinishing());
		assertEquals("感谢您的支持，我们会尽快回复你！", ShadowToast.getTextOfLatestToast());

		ListView mine = (ListView) messages.findViewById(R.id.lv_message);
		// Pulled down so the list fetches again and picks up the new message.
		pull(mine);
		awaitRows(mine, 1);
		assertEquals("故障申报", text(mine, 0, R.id.tv_message_item_type));
		assertEquals("    净水机漏水", text(mine, 0, R.id.tv_message_item_description));
	}

	@Test
	public void webPageLoadsItsUrlAndSharesItOnlyWhenAsked() {
		String url = "http://api.vendor.example/AlticleApi/Page?Id=n1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
		WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// Without isShare, the URL is loaded and the share icon is hidden.
		assertEquals(url, shadowOf((WebView) plain.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.GONE, plain.findViewById(R.id.iv_share).getVisibility());

		WebViewActivity shared = Robolectric.buildActivity(WebViewActivity.class, intent.putExtra("isShare", true)).setup().get();
		// With isShare, the share icon starts a chooser that wraps an ACTION_SEND intent whose
		// text is the page URL.
		shared.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(shared).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
