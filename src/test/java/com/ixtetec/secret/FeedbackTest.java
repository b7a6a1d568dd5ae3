/*
 * Checks that the feedback entry of PopularizeActivity starts an ACTION_SEND mail to the feedback
 * address, with a subject carrying the version, the explanation text in the body, and a zip
 * attachment that holds the log provider's database as the entry Provider_DB.
 */
package com.ixtetec.secret;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.ixtetec.exception.ScProvider;
import com.ixtetec.secret.secret.SecretManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.util.zip.ZipFile;

public class FeedbackTest extends AppTestBase {

	@Test
	public void feedbackMailCarriesSubjectTextAndZippedLogDatabase() throws Exception {
		// ErrorMailer wants free space on the system partition.
		ShadowStatFs.registerStats(Environment.getRootDirectory(), 10000, 10000, 10000);
		// The system creates the log provider at process start; the list screen's store leaves
		// <external storage>/systemSecret/ behind.
		Robolectric.setupContentProvider(ScProvider.class);
		// Getting the SecretManager instance is what the comment above relies on to leave the
		// systemSecret directory behind.
		SecretManager.getInstance();
		PopularizeActivity more = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
		more.findViewById(R.id.feedback_layout).performClick();

		// The click starts the send intent directly, so the next started activity is the mail
		// itself and not a chooser.
		Intent mail = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@mail.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Issue report(version:"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(
				more.getString(R.string.feed_back_file_explain)));
		Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file Uri, so its path opens the zip directly.
		ZipFile zip = new ZipFile(attached.getPath());
		assertNotNull(zip.getEntry("Provider_DB"));
		zip.close();
	}
}
