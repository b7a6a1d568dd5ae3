/*
 * Checks how AppUtils.readChannelId finds the channel id in the package file. readFrom writes the
 * given bytes to a temp file and hands the reader a context whose package path points at that
 * file. The test covers the id the app started with, a block that fails its check, a zip entry
 * holding a block, and a bare block.
 */
package com.ixtetec.exception;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContextWrapper;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.secret.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelIdTest extends AppTestBase {

	/** Channel block for id 10000: magic, id little-endian, CRC-16/CCITT-FALSE of the id bytes. */
	private static final byte[] BLOCK = { (byte) 0xB5, (byte) 0x9E, 0x07, (byte) 0xB0, 0x10, 0x27,
			0, 0, 0x31, (byte) 0x9C };

	/** Reads the channel as the application does, from a package file with the given bytes. */
	private static String readFrom(byte[] packageBytes) throws Exception {
		final File file = File.createTempFile("package", ".apk");
		FileOutputStream out = new FileOutputStream(file);
		out.write(packageBytes);
		out.close();
		Application app = RuntimeEnvironment.getApplication();
		// Only getPackageResourcePath is overridden; every other call reaches the real
		// application.
		return AppUtils.readChannelId(new ContextWrapper(app) {
			@Override
			public String getPackageResourcePath() {
				return file.getPath();
			}
		}, app);
	}

	@Test
	public void channelFromTrailerOrRawFileElseZero() throws Exception {
		// Started from a package without a channel block.
		assertEquals("0", AppConfig.channelId);
		assertEquals("0", ActionUtils.createRequestBundle().getString("partner"));

		// Changing one byte of a clone leaves BLOCK intact for the last check, and the changed
		// block is rejected, so the reader answers "0".
		byte[] wrong = BLOCK.clone();
		wrong[8]++;
		assertEquals("0", readFrom(wrong));

		// Here the block is the content of the zip entry res/raw/channel.dat instead of the file's
		// own bytes.
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		entries.putNextEntry(new ZipEntry("res/raw/channel.dat"));
		entries.write(new byte[] { (byte) 0xB5, (byte) 0x9E, 0x07, (byte) 0xB0, 7, 0, 0, 0,
				(byte) 0xED, (byte) 0xD5 });
		entries.close();
		assertEquals("7", readFrom(zip.toByteArray()));

		assertEquals("10000", readFrom(BLOCK));
	}
}
