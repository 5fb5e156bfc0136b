/*
 * Robolectric tests that drive MainActivity through the calls the game makes and read the answers
 * back from the log. Game messages appear under the tag Unity, analytics under TalkingData, shares
 * under WeChat and Egame events under Egame. The IMSI passed to start chooses the carrier, and
 * with it the billing library that handles a payment. The static paid flags on SMSPurchase,
 * UnicomPay and EgamePay decide whether an order succeeds. unpaid resets these flags after every
 * test so that one test's purchase never carries into the next.
 */
package com.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePay;
import cn.ralnevan.baidu.shin.qq.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.pay.UnicomPay;

import java.io.File;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The pay request the game sends. payMessageMissingAFieldPaysNothing renames itemMMId to show
	 * that a missing field stops the payment.
	 */
	private static final String ITEM = "{\"itemId\":\"gem10\",\"itemPrice\":\"6\",\"itemName\":\"Gems\",\"userData\":\"u1\",\"itemMMId\":\"300008\"}";

	@After
	public void unpaid() {
		SMSPurchase.paid = false;
		UnicomPay.paid = false;
		EgamePay.paid = false;
	}

	/**
	 * Grants READ_PHONE_STATE and sets the subscriber id before the activity is built and set up,
	 * so the activity starts with that IMSI. A null IMSI is expected to give the MM pay mode.
	 */
	private static ActivityController<MainActivity> start(String imsi) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * Builds and fully sets up the next activity the app asked to start, found by its component
	 * class name. It throws NullPointerException if no activity was started.
	 */
	private static Activity startNext() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Returns the text of the newest log entry under tag, or null if nothing has been logged under
	 * that tag.
	 */
	private static String last(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** The text of the game's last message, which goes to this method. */
	private static String sent(String method) {
		String message = last("Unity");
		assertTrue(message, message.startsWith("UserDataObj." + method + "("));
		// "UserDataObj." is 12 characters and "(" is one more, hence 13. For
		// UserDataObj.sdkInfoRespond(x), the substring starts at 12 + 14 + 1 = 27 and drops the
		// final ")".
		return message.substring(method.length() + 13, message.length() - 1);
	}

	/**
	 * Checks the success toast and the order JSON that every billing path must send. orderId is
	 * only required to be non-empty, because it changes from order to order.
	 */
	private static void assertPaid() throws Exception {
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		JSONObject order = new JSONObject(sent("DKOnPaymentSuccess"));
		assertEquals("gem10", order.getString("itemId"));
		assertEquals("6", order.getString("itemPrice"));
		assertEquals("Complete", order.getString("orderStatus"));
		assertEquals("10001", order.getString("payChannel"));
		assertFalse(order.getString("orderId").isEmpty());
	}

	/**
	 * With no IMSI the mode is MM. Each entry's first five digits, padded to a full IMSI, must
	 * then give the mode named by its last two letters, and getPayMode must read the IMSI again on
	 * each call. For example, 46001CU becomes 460010123456789, which must give CU.
	 */
	@Test
	public void payModeFollowsTheImsi() {
		MainActivity game = start(null).get();
		assertEquals(MainActivity.PayMode.MM, game.getPayMode());
		for (String c : "46000MM 46002MM 46007MM 46001CU 46006CU 46003CT 46005CT 31026MM".split(" ")) {
			shadowOf(game.getSystemService(TelephonyManager.class)).setSubscriberId(c.substring(0, 5) + "0123456789");
			assertEquals(c, c.substring(5), game.getPayMode().toString());
		}
	}

	/**
	 * Idling the main looper runs the work posted during setup, after which the init-result toast
	 * is expected. Pausing the activity must also reach TalkingData.
	 */
	@Test
	public void startInitsBillingAndAnalytics() {
		ActivityController<MainActivity> game = start(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("初始化结果：init ok", ShadowToast.getTextOfLatestToast());
		assertEquals("init YOUR_TALKINGDATA_APP_ID channel 10001", ShadowLog.getLogsForTag("TalkingData").get(0).msg);
		game.pause();
		assertEquals("onPause", last("TalkingData"));
	}

	@Test
	public void sdkRequestAnswersChannelAndPayMode() {
		// An IMSI starting with 46003 must give CT in the JSON answer.
		start("460030123456789").get().sdkRequest("");
		assertEquals("{\"payChannel\":\"10001\",\"payMode\":\"CT\"}", sent("sdkInfoRespond"));
	}

	/**
	 * The first order is unpaid, so the reason must reach the game, and a dialog must already have
	 * been shown and dismissed. After paid is set, the same call must succeed.
	 */
	@Test
	public void mmPayAnswersTheGame() throws Exception {
		MainActivity game = start("460001234567890").get();
		game.dkPayClicked(ITEM);
		assertEquals("unpaid: no carrier billing here", sent("DKOnPaymentFailed"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		SMSPurchase.paid = true;
		game.dkPayClicked(ITEM);
		assertPaid();
	}

	/**
	 * With itemMMId renamed, the game must get no message and no dialog may be shown.
	 */
	@Test
	public void payMessageMissingAFieldPaysNothing() {
		start(null).get().dkPayClicked(ITEM.replace("itemMMId", "other"));
		assertNull(last("Unity"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void unicomPayAnswersTheGame() throws Exception {
		MainActivity game = start("460011234567890").get();
		game.dkPayClicked(ITEM);
		assertEquals("unpaid: no carrier billing here", sent("DKOnPaymentFailed"));
		UnicomPay.paid = true;
		game.dkPayClicked(ITEM);
		assertPaid();
	}

	/**
	 * On this carrier the game is expected to receive the failure toast text as the reason, not a
	 * reason string from billing. Pausing must reach Egame.
	 */
	@Test
	public void telecomPayAnswersTheGameAndPauseReachesEgame() throws Exception {
		ActivityController<MainActivity> game = start("460051234567890");
		game.get().dkPayClicked(ITEM);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("支付失败", sent("DKOnPaymentFailed"));
		EgamePay.paid = true;
		game.get().dkPayClicked(ITEM);
		assertPaid();
		game.pause();
		assertEquals("onPause", last("Egame"));
	}

	/**
	 * One IMSI starting 46003 and one starting 46002. Either way ShinActivityFinish must leave the
	 * activity finishing.
	 */
	@Test
	public void shinActivityFinishFinishesThroughEgameOnTelecomElseDirectly() {
		for (String imsi : new String[] {"460031234567890", "460021234567890"}) {
			MainActivity game = start(imsi).get();
			game.ShinActivityFinish("");
			assertTrue(imsi, game.isFinishing());
		}
	}

	@Test
	public void accountIsTheDeviceId() {
		MainActivity game = start(null).get();
		game.SetShinTDGAAccount("");
		assertEquals("account " + TalkingDataGA.getDeviceId(game), last("TalkingData"));
	}

	@Test
	public void missionsCarryTheGamesId() {
		MainActivity game = start(null).get();
		game.ShinTDGAMissionOnBegin("level1");
		assertEquals("mission begin level1", last("TalkingData"));
		game.ShinTDGAMissionOnCompleted("level2");
		assertEquals("mission completed level2", last("TalkingData"));
	}

	/**
	 * The first sign-in fails because no user is set, and the sign-in activity must still finish.
	 * After setTestUser the uid comes back and the user info carries the name. After logout the
	 * token is gone, so user info answers 未登录 ("not logged in").
	 */
	@Test
	public void sinaSignInUserInfoAndLogout() throws Exception {
		MainActivity game = start(null).get();
		game.SinaWeiboOnAuth("");
		assertTrue(startNext().isFinishing());
		sent("SinaOnAuthFailed");
		WeiboAuth.setTestUser("1001", "Shin");
		game.SinaWeiboOnAuth("");
		startNext();
		assertEquals("1001", sent("SinaOnAuthSuccess"));
		game.SinaGetUsersInfo("");
		assertTrue(sent("SinaUsersInfoRespond").contains("\"Shin\""));
		game.SinaOnLogout("");
		sent("SinaOnLogoutRespond");
		game.SinaGetUsersInfo("");
		assertEquals("未登录", sent("SinaUsersInfoFailed"));
	}

	/**
	 * Each share must be logged with its scene and object. The text share also starts the WeChat
	 * answer activity, which must show 发送成功 ("sent successfully") and finish. The image is a new,
	 * empty temporary file, hence 0 bytes.
	 */
	@Test
	public void weixinSharesReachWeChatAndItsAnswerShows() throws Exception {
		MainActivity game = start(null).get();
		game.WeixinMessageShare("");
		assertTrue(last("WeChat").startsWith("timeline text "));
		assertTrue(startNext().isFinishing());
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		game.WeixinShareAppToFriend("level=3");
		assertEquals("friend appdata level=3", last("WeChat"));
		File image = File.createTempFile("share", ".png");
		game.WeixinImageShare(image.getPath());
		assertEquals("timeline image " + image + ", 0 bytes", last("WeChat"));
		game.WeixinShareWebPageToFriend("http://127.0.0.1/page");
		assertEquals("friend webpage http://127.0.0.1/page", last("WeChat"));
	}

	@Test
	public void missingImageSendsNothing() {
		start(null).get().WeixinImageShare("/no/such/image.png");
		assertNull(last("WeChat"));
	}

	/**
	 * Feeds WXEntryActivity each result code directly and expects the matching toast each time. A
	 * code outside the listed ones, here -5, must give 未知错误 ("unknown error"). The activity must
	 * be finishing after the answers.
	 */
	@Test
	public void wxEntryShowsWeChatsAnswerAndCloses() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, -5};
		String[] words = {"发送成功", "拒绝", "取消", "未知错误"};
		for (int i = 0; i < codes.length; i++) {
			BaseResp resp = new BaseResp();
			resp.errCode = codes[i];
			entry.onResp(resp);
			assertEquals(words[i], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(entry.isFinishing());
	}
}
