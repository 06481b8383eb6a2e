/*
 * Drives UserBiz's register and Login against the server from StandIns.server(). On success the
 * tests check that a ticket comes back; on refusal they check that the server's message reaches
 * onFailed. They also check that every password-carrying URL uses https and that a non-JSON reply
 * to an HttpManager POST reaches onFail. Each test uses its own phone number, because the server
 * refuses a phone that is already registered.
 */
package com.alnevio.evalink.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnevio.evalink.listener.OnBizListener;
import com.alnevio.evanetwork.manager.network.APIConfig;
import com.alnevio.evanetwork.manager.network.RequestUrl;
import com.alnevio.evanetwork.manager.network.entity.EvaResult;
import com.alnevio.evanetwork.manager.network.http.HttpManager;
import com.alnevio.evanetwork.manager.network.socket.listener.OnGetDataListener;
import com.alnevio.standin.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UserBizTest {
	/**
	 * Set by the shared listener and read by awaitAnswer, which ends as soon as either is
	 * non-null. A test must clear success before its next call, or the wait ends at once on the
	 * earlier answer.
	 */
	private final AtomicReference<Object> success = new AtomicReference<Object>();
	private final AtomicReference<String> failure = new AtomicReference<String>();
	private final OnBizListener listener = new OnBizListener() {
		@Override
		public void onSuccess(Object... obj) {
			// Only the first callback argument is kept; the tests cast it to EvaResult to read the
			// ticket.
			success.set(obj[0]);
		}

		@Override
		public void onFailed(String errorStr) {
			failure.set(errorStr);
		}
	};
	private UserBiz biz;

	@Before
	public void setUp() {
		StandIns.server();
		biz = UserBiz.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Returns on whichever outcome arrives first, so the assertions that follow check which one it
	 * was.
	 */
	private void awaitAnswer() throws Exception {
		StandIns.await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return success.get() != null || failure.get() != null;
			}
		});
	}

	@Test
	public void registeredPhoneLogsInWithItsPasswordAndGetsTicket() throws Exception {
		biz.register("13900000001", "secret", listener);
		awaitAnswer();
		// getAndSet clears the slot, so the next wait is ended by the Login answer and not by this
		// register answer.
		assertNotNull(((EvaResult) success.getAndSet(null)).getTicket());

		biz.Login("13900000001", "secret", listener);
		awaitAnswer();
		assertNull(failure.get());
		assertNotNull(((EvaResult) success.get()).getTicket());
	}

	@Test
	public void wrongPasswordReachesOnFailedWithServerMessage() throws Exception {
		biz.register("13900000002", "secret", listener);
		awaitAnswer();
		// Cleared so that the wait below is for the Login reply.
		success.set(null);
		biz.Login("13900000002", "wrong", listener);
		awaitAnswer();
		assertNull(success.get());
		// The server's message text is expected to reach onFailed unchanged.
		assertEquals("密码错误", failure.get());
	}

	@Test
	public void registeringAPhoneTwiceIsRefused() throws Exception {
		biz.register("13900000003", "secret", listener);
		awaitAnswer();
		success.set(null);
		biz.register("13900000003", "other", listener);
		awaitAnswer();
		assertEquals("用户已存在", failure.get());
	}

	@Test
	public void unknownPhoneIsRefused() throws Exception {
		biz.Login("13900009999", "secret", listener);
		awaitAnswer();
		assertEquals("用户不存在", failure.get());
	}

	@Test
	public void passwordsGoToTheServerOverHttps() {
		for (String url : new String[] {RequestUrl.getLoginUrl(), RequestUrl.getRegisterUrl(), RequestUrl.getReplacePasswordUrl(), RequestUrl.getResetPasswordUrl()}) {
			assertTrue(url, url.startsWith("https://"));
		}
	}

	@Test
	public void replyThatIsNotJsonReachesOnFail() throws Exception {
		// The stand-in answers an item's page as HTML.
		HttpManager.getInstance(RuntimeEnvironment.getApplication()).getHttpDataStringPost("http://api.vendor.example/AlticleApi/Page?Id=n1",
				"PageTag", new HashMap<String, String>(), new OnGetDataListener() {
					@Override
					public void onSuccess(Object... obj) {
						success.set(obj[0]);
					}

					@Override
					public void onFail(String s) {
						failure.set(s);
					}
				});
		// The assertion below expects onFail to receive this fixed text rather than the HTML body.
		awaitAnswer();
		assertEquals("Request Faile...", failure.get());
	}

	@Test
	public void apiConfigGivesTheLoginPath() {
		// APIConfig gives the bare path segment, without a host.
		assertEquals("login", APIConfig.getLoginUrl());
	}
}
