package com.ixtetec.secret;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.ixtetec.action.Action;
import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.SecretDetailAction;
import com.ixtetec.action.SecretListAction;
import com.ixtetec.action.SendMessageAction;
import com.ixtetec.action.UploadSecretAction;
import com.ixtetec.secret.secret.Secret;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's own action classes against the stand-in server that the setting points at. */
public class ServerActionsTest extends AppTestBase {

	@Test
	public void listsWhatPublishStoredAndLoadsOneWithItsComments() throws Exception {
		login("5551234");
		final List<Object> results = new CopyOnWriteArrayList<Object>();
		ActionUtils.execute(new UploadSecretAction("stored secret", "#3F51B5") {
			public void onResult(boolean result, Action.ActionResultCode code) {
				results.add(code);
			}
		});
		await(() -> !results.isEmpty());
		assertEquals(Action.ActionResultCode.SUCCESS, results.remove(0));

		ActionUtils.execute(new SecretListAction("-1", false, 10, "0") {
			public void onSecretsResult(ArrayList<Secret> list, ArrayList<Secret> noContent,
					Bundle desc, Action.ActionResultCode code) {
				results.add(list);
			}
		});
		await(() -> !results.isEmpty());
		List<?> listed = (List<?>) results.remove(0);
		assertEquals(1, listed.size());
		Secret secret = (Secret) listed.get(0);
		assertEquals("stored secret", secret.getContent());

		ActionUtils.execute(new SendMessageAction(secret.getId(), "a comment") {
			public void onResult(Bundle bundle, Action.ActionResultCode code) {
				results.add(code);
			}
		});
		await(() -> !results.isEmpty());
		assertEquals(Action.ActionResultCode.SUCCESS, results.remove(0));

		ActionUtils.execute(new SecretDetailAction(secret.getId(), "0", true, 1000) {
			public void onSecretResult(Secret secret, Bundle response, Action.ActionResultCode code) {
				results.add(secret);
			}
		});
		await(() -> !results.isEmpty());
		Secret loaded = (Secret) results.remove(0);
		assertEquals("stored secret", loaded.getContent());
		assertEquals(1, loaded.getComments().size());
		assertEquals("a comment", loaded.getComments().get(0).getContent());
	}
}
