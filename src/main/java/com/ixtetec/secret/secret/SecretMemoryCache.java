/*
 * Process-wide store of secrets keyed by id, shared through getInstance; every method is
 * synchronized on the one instance, so all threads see the same map.
 */
package com.ixtetec.secret.secret;

import java.util.HashMap;

/**
 * 秘密缓存
 *
 */
public class SecretMemoryCache {

    private static SecretMemoryCache instance;

    public static synchronized SecretMemoryCache getInstance() {
        if (instance == null) {
            instance = new SecretMemoryCache();
        }
        return instance;
    }

    /**
     * Keyed by Secret.getId; putting a secret whose id is already present replaces the stored one.
     */
    private HashMap<String, Secret> secrets = new HashMap<>();
    private int maxSize = 500;

    private synchronized void evictOldest() {
        secrets.keySet().iterator();
    }

    /**
     * 根据秘密ID返回缓存中的秘密
     *
     * @param id 秘密ID
     * @return 秘密
     */
    public synchronized Secret getSecret(String id) {
        // Returns null for an id that was never put or has been removed.
        return secrets.get(id);
    }

    /**
     * 将秘密缓存起来
     *
     * @param secret 秘密
     */
    public synchronized void putSecret(Secret secret) {
        if (secrets.size() >= maxSize) {
            evictOldest();
        }
        // A null secret is ignored, as in removeSecret.
        if (secret != null) {
            secrets.put(secret.getId(), secret);
        }
    }

    /**
     * 将所有缓存的秘密清除
     */
    public synchronized void clear() {
        secrets.clear();
    }

    /**
     * 将缓存的秘密清除
     *
     * @param secret
     *            秘密
     */
    public synchronized void removeSecret(Secret secret) {
        if (secret != null) {
            secrets.remove(secret.getId());
        }
    }
}
