/*
 * Holds empty checks, keyword colouring and text sharing. Sharing builds one text/plain
 * ACTION_SEND intent with the content, then the url on a new line, and the title as the subject.
 * startShare opens it through the system chooser, unless a target package has been set. The
 * friend-circle methods set WEIXIN_PACKAGE as the target when that app is installed. They are
 * instance methods, reached through getInstance, while the other helpers are static.
 */
package com.milavo.originsupp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.umeng.socialize.media.UMImage;

import java.util.Collection;

/**
 * 通用工具：判空、关键字着色、分享
 */
public class CommonUtils {

	/** 微信的包名，分享到朋友圈时优先交给它 */
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";

	/**
	 * Created lazily by getInstance; it carries no state of its own.
	 */
	private static CommonUtils instance = null;

	/**
	 * 分享完成的回调
	 */
	public interface ShareI {
		void shareSuccess();
	}

	private CommonUtils() {
	}

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized CommonUtils getInstance() {
		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

	/**
	 * null, blank text and the text "null" (what a null field turns into when concatenated) count
	 * as empty.
	 */
	public static boolean isEmpty(String str) {
		// The check trims first, so "  NULL " counts as empty while "nulls" does not.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * true only when every argument is non-empty in the sense of isEmpty(String)
	 */
	public static boolean isAllNotEmpty(String... strs) {
		// A null array is false, but a call with no arguments is true because the loop has nothing
		// to reject.
		if (strs == null) {
			return false;
		}
		for (String str : strs) {
			if (isEmpty(str)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 把content中所有的keyword着成colorResId的颜色
	 */
	@SuppressWarnings("deprecation")
	public static Spannable setTextColorForAllKeyword(Context context, String content, String keyword, int colorResId) {
		// A null content becomes "", so a Spannable is always returned.
		SpannableString spannable = new SpannableString(content == null ? "" : content);
		// Blank content and the text "null" also come back uncoloured, per isEmpty.
		if (isEmpty(content) || keyword == null || keyword.length() == 0) {
			return spannable;
		}
		// The colour resource is resolved once and shared by every span below.
		int color = context.getResources().getColor(colorResId);
		int index = content.indexOf(keyword);
		while (index >= 0) {
			spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes after the end of the match, so matches never overlap. In "aaa"
			// with keyword "aa", only positions 0 to 2 are coloured.
			index = content.indexOf(keyword, index + keyword.length());
		}
		return spannable;
	}

	/**
	 * 分享：标题、内容和链接交给系统的分享面板。The image stays with the caller: the system
	 * share sheet gets text only.
	 */
	public static void share(Context context, View view, UMImage image, String url, String content, String title) {
		// The title serves both as the chooser's title and as the intent's subject.
		startShare(context, buildShareIntent(url, content, title), title);
	}

	/**
	 * 分享到微信朋友圈：装了微信就交给微信，否则用系统分享面板。The callback runs once the share
	 * screen was opened (the system gives no answer about the share itself).
	 */
	public void shareWeiXinFriend(Context context, View view, UMImage image, String url, String title,
			String content, ShareI shareI) {
		Intent intent = buildShareIntent(url, content, title);
		if (isInstalled(context, WEIXIN_PACKAGE)) {
			// With a package set, startShare skips the chooser and sends the intent straight to
			// that app.
			intent.setPackage(WEIXIN_PACKAGE);
		}
		// The callback runs only when startActivity did not throw ActivityNotFoundException.
		if (startShare(context, intent, title) && shareI != null) {
			shareI.shareSuccess();
		}
	}

	/**
	 * 新版的朋友圈分享（新年活动页使用），与shareWeiXinFriend相同的分享方式
	 */
	public void newShareWeiXinFriend(Context context, View view, UMImage image, String url, String title,
			String content, ShareI shareI) {
		// Delegates with the same arguments, so both entry points share one behaviour.
		shareWeiXinFriend(context, view, image, url, title, content, shareI);
	}

	private static Intent buildShareIntent(String url, String content, String title) {
		// Parts that isEmpty rejects are left out. Content "Hi" with url "U" gives "Hi\nU", url
		// alone gives "U", and neither gives "".
		StringBuilder text = new StringBuilder();
		if (!isEmpty(content)) {
			text.append(content);
		}
		if (!isEmpty(url)) {
			if (text.length() > 0) {
				text.append("\n");
			}
			text.append(url);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// A null title becomes an empty subject.
		intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		return intent;
	}

	/**
	 * @return whether a share screen was started
	 */
	private static boolean startShare(Context context, Intent intent, String title) {
		// Only an intent with no package set is wrapped in a chooser.
		Intent chooser = intent.getPackage() == null ? Intent.createChooser(intent, title) : intent;
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
			return true;
		} catch (ActivityNotFoundException e) {
			// A missing handler is logged and reported as false rather than thrown.
			Log.w("CommonUtils", "share failed: " + e.getMessage());
			return false;
		}
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package it cannot find, which is
			// read as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
