/*
 * Derives a repeatable device UUID by joining the Android secure ID, a CPU serial read from
 * /proc/cpuinfo and the wlan0 MAC address, then hashing their UTF-8 bytes with
 * UUID.nameUUIDFromBytes (an MD5, version 3 UUID). All the work happens in the constructor;
 * getDeviceUuid only returns the stored result, which is null if any step there threw.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public class DeviceUuidFactory {
	private UUID uuid;
	private final String getCpuCmd = "cat /proc/cpuinfo";
	private final String getMacCmd = "cat /sys/class/net/wlan0/address";

	public DeviceUuidFactory(Context ctx) {
		try {
			String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			String cpuSerial = getCpuSerial();
			String macAddress = getMacAddress();
			// The same three inputs always give the same UUID, and a failed CPU or MAC read still
			// contributes its fixed fallback text, so the hash is computed anyway.
			String androidIdCpuMacText = androidId + cpuSerial + macAddress;
			byte[] data = androidIdCpuMacText.getBytes("utf8");
			uuid = UUID.nameUUIDFromBytes(data);

		} catch (Exception e) {
			e.printStackTrace();
			uuid = null;
		}

	}

	public String getCpuSerial() {
		String realSerial = "0000000000000000";
		String tempText = "";
		try {
			Process pp = Runtime.getRuntime().exec(getCpuCmd);
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			while (true) {
				tempText = input.readLine();
				if (tempText == null)
					break;
				// The first line containing "Serial" wins, and its value is everything after the
				// first colon, trimmed, so "Serial : 00ab" gives "00ab".
				if (tempText.indexOf("Serial") > -1) {
					realSerial = tempText.substring(tempText.indexOf(":") + 1, tempText.length()).trim();
					break;
				}
			}
			input.close();
			pp.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return realSerial;
	}

	public String getMacAddress() {
		String realMac = "00:00:00:00:00:00"; // default fix mac address.
		String tempText = "";
		try {
			Process pp = Runtime.getRuntime().exec(getMacCmd);
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			while (true) {
				tempText = input.readLine();
				if (tempText == null)
					break;
				// Takes the first line at least as long as the 17-character fallback and trims it;
				// shorter lines are skipped, and if none qualifies the fallback is returned.
				if (tempText.length() >= realMac.length()) {
					realMac = tempText.trim();
					break;
				}

			}
			input.close();
			pp.destroy();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return realMac;
	}

	public UUID getDeviceUuid() {
		return uuid;
	}

}
