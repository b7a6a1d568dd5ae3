package com.ixtetec.secret;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SecretListTest extends AppTestBase {

	@Test
	public void allTabLoadsSecretsFromServer() throws Exception {
		publishAs(serverUrl, "someone", "first secret");
		publishAs(serverUrl, "someone", "second secret");
		final SecretListActivity activity = Robolectric.buildActivity(SecretListActivity.class)
				.setup().get();
		await(() -> {
			ListView list = (ListView) activity.findViewById(R.id.listView);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 2;
		});
	}
}
