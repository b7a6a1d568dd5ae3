/*
 * Gives the rest of the app one entry point to two SecretListManager instances, the full list and
 * the friend list, each saved under its own cache name. Lookups by a single id go to
 * SecretMemoryCache instead of either list. clearAll empties both lists, their files and that
 * cache.
 */
package com.ixtetec.secret.secret;

import com.ixtetec.action.ActionUtils;

public class SecretManager {
    private static SecretListManager friendList;
    private static SecretManager instance;

    /**
     * 全量秘密
     */
    private static SecretListManager secretList;

    /**
     * The two list managers are built inside the first synchronized call, so every other method
     * needs getInstance to have run first; until then the static fields are null.
     */
    public static synchronized SecretManager getInstance() {
        if (instance == null) {
            instance = new SecretManager();
            secretList = new SecretListManager("secretList");
            friendList = new SecretListManager("secretFriendList");
        }
        return instance;
    }

    /**
     * 通过秘密id查找秘密内容
     *
     * @param secretId 秘密id
     * @return 秘密
     */
    public Secret findSecret(String secretId) {
        return SecretMemoryCache.getInstance().getSecret(secretId);
    }

    /**
     * 获取秘密列表中最新的count个秘密
     *
     * @param count    秘密个数
     * @param callback 回调
     */
    public void fetchRecentSecrets(int count, SecretListCallback callback) {
        secretList.fetchLatest(count, callback);
    }

    /**
     * 获取秘密列表中从id后向指定方向的个数
     *
     * @param secretId 秘密id
     * @param up       方向(true:向新的方向，false:向更老的方向)
     * @param count    秘密个数
     * @param callback 回调
     */
    public void fetchSecrets(String secretId, boolean up, int count, SecretListCallback callback) {
        secretList.fetchAround(secretId, up, count, callback, "0");
    }

    /**
     * 清除所有的秘密
     */
    public void clearAll() {
        secretList.clearAll();
        friendList.clearAll();
        SecretMemoryCache.getInstance().clear();
    }

    /**
     * 获取秘密朋友列表中最新的count个秘密
     *
     * @param count    秘密个数
     * @param callback 回调
     */
    public void fetchRecentFriendSecrets(int count, SecretListCallback callback) {
        friendList.fetchLatest(count, callback);
    }

    /**
     * 获取秘密朋友列表中从id后向指定方向个数的秘密
     *
     * @param secretId 秘密id
     * @param up       方向(true:向新的方向，false:向更老的方向)
     * @param count    秘密个数
     * @param callback 回调
     */
    public void fetchSecretsForUser(String secretId, boolean up, int count, SecretListCallback callback) {
        // The "1" list type, which logs friend-list page events, is used only when a user name is
        // present; otherwise the friend list is fetched with "0".
        if (ActionUtils.hasUserName()) {
            friendList.fetchAround(secretId, up, count, callback, "1");
        } else {
            friendList.fetchAround(secretId, up, count, callback, "0");
        }
    }

    /**
     * 删除某个秘密
     *
     * @param secretId 秘密id
     * @return true : 成功删除 false : 删除失败
     */
    public boolean removeSecret(String secretId) {
        // Both lists are always tried, because the same id may be held in each. The result is true
        // if either one removed it.
        boolean deleteSecretListSuccess = secretList.removeById(secretId);
        boolean deleteFriendSecretListSuccess = friendList.removeById(secretId);
        return deleteSecretListSuccess || deleteFriendSecretListSuccess;
    }
}
