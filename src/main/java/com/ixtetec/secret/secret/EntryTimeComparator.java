/*
 * Orders map entries with String keys and Long values by comparing the decimal text of each value.
 * SecretCache uses it to sort its stored timestamps before building its eviction queue.
 */
package com.ixtetec.secret.secret;

import java.util.Comparator;
import java.util.Map;

class EntryTimeComparator implements Comparator {

	final SecretCache cache;

	EntryTimeComparator(SecretCache cache) {
		this.cache = cache;
	}

	public int compareByValue(Map.Entry<String, Long> e1,
			Map.Entry<String, Long> e2) {
		return e1.getValue().toString().compareTo(e2.getValue().toString());
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByValue((Map.Entry<String, Long>) arg0,
				(Map.Entry<String, Long>) arg1);
	}

}
