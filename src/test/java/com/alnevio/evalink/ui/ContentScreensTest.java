package com.alnevio.evalink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alnevio.evalink.EvaApplication;
import com.alnevio.evalink.R;
import com.alnevio.evalink.biz.UserBiz;
import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evalink.model.entity.AgentInfo;
import com.alnevio.evalink.ui.activity.FeedActivity;
import com.alnevio.evalink.ui.activity.WebViewActivity;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/** The content jobs: news, messages, feedback and the web page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

	/** Registers phone on the server stand-in and signs the app in as it, with agent 10001. */
	private static void signIn(String phone) throws Exception {
		StandIns.server();
		final AtomicReference<Object> reply = new AtomicReference<Object>();
		UserBiz.getInstance(RuntimeEnvironment.getApplication()).register(phone, "secret", new OnBizListener() {
			@Override
			public void onSuccess(Object... obj) {
				reply.set(obj[0]);
			}

			@Override
			public void onFailed(String message) {
				reply.set(message);
			}
		});
		StandIns.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return reply.get() != null;
			}
		});
		EvaApplication.setTicket(((EvaResult) reply.get()).getTicket());
		EvaApplication.setUserPhone(phone);
		AgentInfo agent = new AgentInfo();
		agent.setServiceId("10001");
		EvaApplication.setAgentInfo(agent);
	}

	private static void type(FeedActivity feed, int id, String text) {
		((EditText) feed.findViewById(id)).setText(text);
	}

	@Test
	public void feedbackRefusesEachEmptyRequiredFieldThenSubmits() throws Exception {
		signIn("13900007001");
		final FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
		View submit = feed.findViewById(R.id.bt_feed);

		submit.performClick();
		assertEquals("请输入你的问题描述", ShadowToast.getTextOfLatestToast());
		type(feed, R.id.et_description_feed, "净水机漏水");
		submit.performClick();
		assertEquals("请输入你的手机码号", ShadowToast.getTextOfLatestToast());
		type(feed, R.id.et_phone_feed, "13900007001");
		submit.performClick();
		assertEquals("请输入你的姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(feed.isFinishing());

		feed.findViewById(R.id.bt_fault_declaration_feed).performClick();
		type(feed, R.id.et_name_feed, "张三");
		submit.performClick();
		StandIns.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return feed.isFinishing();
			}
		});
		assertEquals("感谢您的支持，我们会尽快回复你！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageLoadsItsUrlAndSharesItOnlyWhenAsked() {
		String url = "http://api.vendor.example/AlticleApi/Page?Id=n1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
		WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(url, shadowOf((WebView) plain.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.GONE, plain.findViewById(R.id.iv_share).getVisibility());

		WebViewActivity shared = Robolectric.buildActivity(WebViewActivity.class, intent.putExtra("isShare", true)).setup().get();
		shared.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(shared).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
