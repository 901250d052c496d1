/*
 * Static helpers that turn Wi-Fi and raw byte data into InetAddress objects and parse a
 * colon-separated hex BSSID into bytes. The phone's own Wi-Fi address goes from WifiManager
 * through __intToByteArray and __formatString into a dotted string that InetAddress.getByName
 * resolves. Both address builders return null when that lookup throws UnknownHostException.
 */
package com.draratra.wiz.communication.pairing.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EspNetUtil
{
	private EspNetUtil()
	{

	}

	public static InetAddress getLocalInetAddress(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();

		// WifiInfo.getIpAddress packs the first octet into the lowest byte, so the int must be
		// written out lowest byte first.
		String ipString = __formatString(ip);
		InetAddress localInetAddress = null;
		try
		{
			localInetAddress = InetAddress.getByName(ipString);
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		return localInetAddress;
	}

	private static String __formatString(int value)
	{
		byte[] src = __intToByteArray(value);
		StringBuilder sb = new StringBuilder();
		for (int i = src.length - 1; i >= 0; i--)
		{
			int v = src[i];
			sb.append(0xff & v);
			if (i > 0)
			{
				sb.append(".");
			}
		}
		return sb.toString();
	}

	private static byte[] __intToByteArray(int value)
	{
		byte[] src = new byte[4];
		for (int i = 0; i < src.length; i++)
		{
			// Index 0 takes the top byte (shift 24) and index 3 the bottom byte (shift 0).
			int offset = (src.length - 1 - i) * 8;
			src[i] = (byte)((value >>> offset) & 0xff);
		}
		return src;
	}

	public static InetAddress parseInetAddr(byte[] a, int offset, int aLength)
	{
		StringBuilder ipAddressStrBuilder = new StringBuilder();
		for (int i = 0; i < aLength; i++)
		{
			ipAddressStrBuilder.append(Integer.toString(a[offset + i] & 0xFF));
			if (i != aLength - 1)
			{
				ipAddressStrBuilder.append('.');
			}
		}
		InetAddress localInetAddress = null;
		try
		{
			localInetAddress = InetAddress.getByName(ipAddressStrBuilder.toString());
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}

		return localInetAddress;
	}

	public static byte[] parseBssid2bytes(String bssid)
	{
		String[] bssidSplits = bssid.split(":");
		byte[] result = new byte[bssidSplits.length];
		for (int i = 0; i < bssidSplits.length; i++)
		{
			// Each part is read as hex, so "aa:0b" yields {(byte)0xaa, 0x0b}; a part that is not
			// hex throws NumberFormatException.
			result[i] = (byte)Integer.parseInt(bssidSplits[i], 16);
		}
		return result;
	}
}
