/*
 * Pulls a 4 to 6 digit verification code out of incoming SMS and writes it into an input field.
 * autoFillVerifyCode registers a receiver for the SMS-received broadcast. On each broadcast, the
 * receiver joins the message parts with readMessageBody and extracts the code with getVerifyCode.
 * When a code is found, it sets the text and moves the cursor to the end.
 */
package com.milavo.originsupp.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填写
 */
public class SmsUtil {

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	/** 验证码：短信里单独的4到6位数字 */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

	/**
	 * 注册短信广播：收到的短信里有验证码就填进输入框。
	 * The receiver is registered on the given context, which unregisters it (unregisterReceiver)
	 * when done. Only the system's SMS sender (BROADCAST_SMS) can reach it.
	 */
	public static BroadcastReceiver autoFillVerifyCode(Context context, final EditText codeEditText) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String code = getVerifyCode(readMessageBody(intent));
				if (code != null && codeEditText != null) {
					codeEditText.setText(code);
					codeEditText.setSelection(code.length());
				}
			}
		};
		IntentFilter filter = new IntentFilter(SMS_RECEIVED_ACTION);
		// The high priority places this receiver ahead of lower-priority receivers of the same
		// ordered broadcast.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		// API 33 adds the export-flag argument, and the exported flag lets a broadcast sent by the
		// system reach the receiver; earlier versions use the four-argument call.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(receiver, filter, Manifest.permission.BROADCAST_SMS, null,
					Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter, Manifest.permission.BROADCAST_SMS, null);
		}
		return receiver;
	}

	/**
	 * 短信正文里的验证码，没有时为null
	 */
	public static String getVerifyCode(String body) {
		if (body == null) {
			return null;
		}
		// The lookarounds reject runs that touch other digits, so 7 digits in a row give no match,
		// and find() takes the first valid run: "code 4821, valid 5 min" gives "4821".
		Matcher matcher = CODE_PATTERN.matcher(body);
		return matcher.find() ? matcher.group(1) : null;
	}

	@SuppressWarnings("deprecation")
	private static String readMessageBody(Intent intent) {
		SmsMessage[] messages = null;
		// A long text arrives as several PDUs. From API 19 the platform helper decodes them;
		// before that, each raw PDU in the "pdus" extra is decoded here.
		if (Build.VERSION.SDK_INT >= 19) {
			messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		} else if (intent.getExtras() != null) {
			Object[] pdus = (Object[]) intent.getExtras().get("pdus");
			if (pdus != null) {
				messages = new SmsMessage[pdus.length];
				for (int i = 0; i < pdus.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
				}
			}
		}
		if (messages == null) {
			return null;
		}
		// Parts are joined in order so that a code split across PDUs is still found. Null parts
		// are skipped, and no parts give an empty string, which yields no code.
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : messages) {
			if (message != null && message.getMessageBody() != null) {
				body.append(message.getMessageBody());
			}
		}
		return body.toString();
	}
}
