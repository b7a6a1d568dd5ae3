/*
 * Keeps one ordered list of secrets in memory, saved to a file through SecretStore, and serves
 * pages from it. The constructor loads the saved list and registers every item in
 * SecretMemoryCache. Each change rewrites the whole list on a background SecretSaveThread, and
 * clearAll deletes the file. fetchAround serves a page from memory when enough items follow the
 * given id; otherwise it starts a RemoteSecretListAction, whose result comes back through append
 * or mergeUntil. Most results are returned in the shared cachedResult list, which the next call
 * clears and refills.
 */
package com.ixtetec.secret.secret;

import android.text.TextUtils;

import com.ixtetec.action.ActionUtils;
import com.ixtetec.action.Action.ActionResultCode;

import java.util.ArrayList;
import java.util.LinkedList;

public class SecretListManager {
    private LinkedList<Secret> secrets = new LinkedList<Secret>();
    /**
     * Reused for every result, so a caller that keeps a returned list sees it change on the next
     * fetch or append.
     */
    private ArrayList<Secret> cachedResult = new ArrayList<Secret>();
    SecretStore store;
    /**
     * An id of "-1" means there is no anchor: fetchAround goes straight to the server, and
     * mergeUntil replaces the whole list.
     */
    private static final String NONE_ID = "-1";
    private static final int MAX_COUNT = 1000;

    public SecretListManager(String cacheName) {
        // 使用列表名命名保存文件
        this.store = new SecretStore(cacheName);
        load();
    }

    private void saveAsync(LinkedList<Secret> list) {
        // Returns at once, and the file is written on a new SecretSaveThread.
        new SecretSaveThread(this, list).start();
    }

    final boolean isBelowLimit(int cachedCount, int fetchedCount, int limit) {
        return cachedCount + fetchedCount < limit;
    }

    /**
     * 载入存储在本地的秘密，并放入秘密缓存
     */
    private void load() {
        LinkedList<Secret> loadSecrets = store.readSecrets();
        if (loadSecrets != null && loadSecrets.size() > 0) {
            secrets = loadSecrets;

        }
        for (int i = 0, len = secrets.size(); i < len; ++i) {
            SecretMemoryCache.getInstance().putSecret(secrets.get(i));
        }
    }

    final void loadRemote(final String id, final boolean forward, final int count,
                                 final SecretListCallback callback, String listType) {
        RemoteSecretListAction action = new RemoteSecretListAction(this, id, forward, count,
                listType, count, id, forward, callback, listType);
        ActionUtils.execute(action);

    }

    /**
     * 使用新的列表替换原有的列表</br>
     */
    private void replaceAll(ArrayList<Secret> list) {
        // The file is deleted before anything is saved, so an empty new list leaves no file
        // behind.
        secrets.clear();
        // 清除本地缓存的秘密
        clearStorage();
        cachedResult.clear();

        if (!list.isEmpty()) {

            cachedResult.addAll(list);
            secrets.addAll(list);
            // 存储到本地
            saveAsync(secrets);
        }
    }

    private void clearStorage() {
        store.deleteFile();
    }

    /**
     * 根据秘密ID查找秘密</br>
     *
     * @param id
     *            秘密ID
     * @return 找到的秘密，没有则为 null
     */
    public Secret findById(String id) {
        if (id != null) {
            for (int i = 0, len = secrets.size(); i < len; ++i) {
                Secret secret = secrets.get(i);
                if (secret.getId().equals(id)) {
                    return secret;
                }
            }
        }
        return null;
    }

    /**
     * 使用参数中提供的列表在本地列表的尾部追加</br>
     *
     * @param list
     *            用于追加的秘密列表
     * @return 追加后的新列表
     */
    public ArrayList<Secret> append(ArrayList<Secret> list) {
        cachedResult.clear();
        if (!list.isEmpty()) {
            cachedResult.addAll(list);
            int insize = list.size();
            // 如果总数超过1000，则把老的都删除掉
            if (secrets.size() + insize > MAX_COUNT) {
                // Removes as many of the oldest front items as are being added. For example, with
                // 995 held and 10 added, 10 are dropped, leaving 995.
                for (int i = 0; i < insize; i++)
                    secrets.removeFirst();
            }
            secrets.addAll(list);
            saveAsync(secrets);
        }
        return cachedResult;
    }

    /**
     * 使用参数中提供的秘密ID，合并其参数提供的秘密列表</br>
     *
     * @param newList
     *            秘密列表
     * @param id
     *            秘密ID
     * @return 合并后的秘密列表
     */
    public ArrayList<Secret> mergeUntil(ArrayList<Secret> newList, String id) {
        if (!NONE_ID.equals(id)) {
            cachedResult.clear();
            // 查找id在本地缓存列表的位置
            int i = secrets.size() - 1;
            // Searches from the back for the anchor id. If it is found, newList is put in front of
            // the existing items, and the combined list is returned as a fresh ArrayList, not as
            // cachedResult.
            while (i >= 0) {
                if (secrets.get(i).getId().equals(id)) {
                    ArrayList<Secret> result = new ArrayList<Secret>();
                    result.addAll(newList);
                    result.addAll(secrets);
                    secrets.addAll(0, newList);
                    saveAsync(secrets);
                    return result;
                }
                i--;
            }
            // When the anchor is not held locally, newList replaces the whole list and is returned
            // through cachedResult.
            replaceAll(newList);
        } else {
            replaceAll(newList);
        }
        return cachedResult;
    }

    /**
     * 清除有的缓存数据
     */
    public void clearAll() {
        cachedResult.clear();
        secrets.clear();
        clearStorage();
    }

    /**
     * 取本地最新加入的count条秘密</br>
     *
     * @param count
     *            秘密个数
     * @param callback
     *            回调
     */
    public void fetchLatest(int count, SecretListCallback callback) {
        int listLen = secrets.size();
        if (listLen <= 0) {
            // An empty local list reports FAILED with a null result, so callers must check the
            // code before using the list.
            callback.onResult(null, null, ActionResultCode.FAILED);
            return;
        }
        cachedResult.clear();
        // Takes up to count items from the front. For example, with 50 held and count 20, it
        // returns items 0 to 19.
        if (listLen <= count) {
            cachedResult.addAll(secrets);
        } else {
            for (int i = 0; i < count; i++) {
                cachedResult.add(secrets.get(i));
            }
        }
        callback.onResult(cachedResult, null, ActionResultCode.SUCCESS);
    }

    /**
     * 获取本地缓存列表中从id后向指定方向的count条秘密，
     * 如果本地的缓存不够count条，则到服务器上再取。
     *
     * @param id
     *            秘密ID
     * @param upOrDown
     *            方向(true:向更新的方向，false:向更老的方向)
     * @param count
     *            秘密个数
     * @param callback
     *            抓取对象
     */
    public void fetchAround(String id, boolean upOrDown, int count, SecretListCallback callback, String listType) {
        int insertIndex = 0;
        if (!NONE_ID.equals(id)) {
            cachedResult.clear();
            // 查找id在本地缓存列表的位置
            if (upOrDown) {
                // Walks from front to back and collects the items after the anchor, but not the
                // anchor itself, stopping once count are collected.
                int found = 0;
                int len = secrets.size();
                for (int i = 0; i < len; ++i) {
                    Secret secret = secrets.get(i);
                    if (found != 0) {
                        insertIndex++;
                        cachedResult.add(secret);
                        if (insertIndex >= count) {
                            break;
                        }
                    }
                    if (secret.getId().equals(id)) {
                        found = 1;
                    }
                }
            } else if (!upOrDown) {
                int found = 0;
                // 从已经缓存的本地列表取
                for (int i = secrets.size() - 1; i >= 0; --i) {
                    Secret secret = secrets.get(i);
                    if (found != 0) {
                        insertIndex++;
                        cachedResult.add(secret);
                        if (insertIndex >= count) {
                            break;
                        }
                    }
                    if (secret.getId().equals(id)) {
                        cachedResult.add(secret);
                        found = 1;
                    }
                }
            }
        }
        // If fewer than count items follow the anchor, or the anchor is missing, or the id is
        // NONE_ID, the request goes to the server. For example, count 20 with only 7 local items
        // after the anchor calls loadRemote with the same id, direction and count.
        if (insertIndex >= count && cachedResult != null)
            callback.onResult(cachedResult, null, ActionResultCode.SUCCESS);
        else {
            loadRemote(id, upOrDown, count, callback, listType);
        }
    }

    /**
     * 移除秘密
     *
     * @param id
     *            秘密ID
     * @return true : 成功移除, false : 没有移除
     */
    public boolean removeById(String id) {
        boolean removeSuccess = false;
        if (!TextUtils.isEmpty(id)) {
            LinkedList<Secret> tempList = new LinkedList<Secret>();
            for (int i = 0, len = secrets.size(); i < len; ++i) {
                Secret secret = secrets.get(i);
                // Every item with the id is dropped, not only the first, and the list is saved
                // even when nothing matched.
                if (id.equals(secret.getId())) {
                    removeSuccess = true;
                } else {
                    tempList.add(secret);
                }
            }
            secrets = tempList;
            // 存储到本地
            saveAsync(secrets);
        }
        return removeSuccess;
    }
}
