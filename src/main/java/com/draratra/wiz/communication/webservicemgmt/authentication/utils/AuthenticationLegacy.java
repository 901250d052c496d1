/*
 * Static helpers for web-service authentication and session handling. They build an HTTP Basic
 * client credential, report the app version and locale, hash a string to a lowercase hex SHA-1,
 * and log out by restarting the UI at the mode-selection screen. The version and locale methods
 * read from the context held in Wiz.application, so that context must be set before they are
 * called.
 */
package com.draratra.wiz.communication.webservicemgmt.authentication.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.squareup.okhttp.Credentials;
import com.draratra.wiz.application.Wiz;
import com.draratra.wiz.front.activities.usermgmt.selectionmode.ModeSelectionActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthenticationLegacy
{

	private static final String	TAG					= "AuthenticationLegacy";

	private static final String	ANDROID_CLIENT_ID		= "CLIENT_ID_PLACEHOLDER";
	private static final String	ANDROID_CLIENT_SECRET	= "CLIENT_SECRET_PLACEHOLDER";

	/**
	 * getClientAuthentication().
	 *
	 * @return String
	 */
	public static String getClientAuthentication()
	{
		// OkHttp builds "Basic " followed by the Base64 of "id:secret", ready to use as an
		// Authorization header value.
		return Credentials.basic(ANDROID_CLIENT_ID, ANDROID_CLIENT_SECRET);
	}

	/**
	 * getApplicationVersion().
	 *
	 * @return String
	 * @throws PackageManager.NameNotFoundException
	 */
	public static String getApplicationVersion() throws PackageManager.NameNotFoundException
	{

		final String packageName = Wiz.application.context.getPackageName();
		final PackageInfo info = Wiz.application.context.getPackageManager().getPackageInfo(packageName, 0);
		// Joins the version name and code, so name "1.2" with code 34 gives "1.2_34".
		return info.versionName + "_" + info.versionCode;
	}

	/**
	 * getApplicationLocale().
	 *
	 * @return String
	 */
	public static String getApplicationLocale()
	{
		String locale;
		// From API 24 the first locale in the list is given as a BCP 47 tag such as "en-US"; older
		// devices fall back to Locale.toString, such as "en_US".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			locale = Wiz.application.context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
		}
		else
		{
			locale = Wiz.application.context.getResources().getConfiguration().locale.toString();
		}
		return locale;
	}

	/**
	 * convertToHex().
	 *
	 * @param data
	 *           {@link byte[]}
	 * @return String
	 */
	private static String convertToHex(byte[] data)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length; i++)
		{
			// Each byte gives two lowercase digits, high nibble first: the loop runs twice, first
			// with the high nibble and then with the low nibble, so 0x3A becomes "3a".
			int halfbyte = (data[i] >>> 4) & 0x0F;
			int two_halfs = 0;
			do
			{
				if ((0 <= halfbyte) && (halfbyte <= 9))
				{
					buf.append((char)('0' + halfbyte));
				}
				else
				{
					buf.append((char)('a' + (halfbyte - 10)));
				}
				halfbyte = data[i] & 0x0F;
			}
			while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	/**
	 * sha1().
	 *
	 * @param pass
	 *           {@link String}
	 * @return String
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public static String sha1(String pass) throws NoSuchAlgorithmException, UnsupportedEncodingException
	{

		MessageDigest md;
		md = MessageDigest.getInstance("SHA-1");

		byte[] sha1hash;
		// ISO-8859-1 gives one byte per char, so pass.length() equals the byte count here.
		md.update(pass.getBytes("iso-8859-1"), 0, pass.length());
		sha1hash = md.digest();
		return convertToHex(sha1hash);
	}

	/**
	 * logoutToLoginScreen().
	 *
	 * @param activity
	 *           {@link Activity}
	 */
	public static void logoutToLoginScreen(Activity activity)
	{
		Intent intent = new Intent(activity, ModeSelectionActivity.class);
		// These flags clear the existing task, so Back cannot return to a screen from the ended
		// session.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.finish();
		activity.startActivity(intent);
	}

	/**
	 * This class shouldn't be instantiated.
	 */
	private AuthenticationLegacy()
	{

	}
}
