package com.ixtetec.flag;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ixtetec.exception.LogUtil;
import com.ixtetec.secret.R;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Maps a country code to its flag drawable. Empty or unknown codes fall back to R.drawable.other.
 */
public class CountryFlag {

	/**
	 * Must keep the same order and length as flagIds, because the code at index i names the
	 * drawable at flagIds[i].
	 */
	private static String[] countryCodes = { "ae","ao", "ar", "au","az", "bd",
			"be", "bg", "bh", "bo", "br", "ca", "ch", "ci", "cl", "cn", "co",
			"de", "dk", "dz", "ec", "eg", "es", "fr", "gb", "gh", "gr", "hk",
			"id", "il", "in", "iq", "it", "jo", "ke", "kh", "kr", "kw", "lb",
			"ly", "ma", "mm", "mu", "mx", "my", "mz", "na", "ng", "ni", "no",
			"np", "nz", "om", "other", "pe", "pg", "ph", "pk", "pl", "pt",
			"py", "qa", "ro", "ru", "sa", "se", "sg", "sl", "th", "tn", "tr",
			"tw", "tz", "ua", "ug", "us", "ve", "vn", "ye", "za", "zm", "zw" };

	private static int[] flagIds = { R.drawable.ae, R.drawable.ao, R.drawable.ar,
	R.drawable.au,R.drawable.az, R.drawable.bd, R.drawable.be,
			R.drawable.bg, R.drawable.bh, R.drawable.bo, R.drawable.br,
			R.drawable.ca, R.drawable.ch, R.drawable.ci, R.drawable.cl,
			R.drawable.cn, R.drawable.co, R.drawable.de, R.drawable.dk,
			R.drawable.dz, R.drawable.ec, R.drawable.eg, R.drawable.es,
			R.drawable.fr, R.drawable.gb, R.drawable.gh, R.drawable.gr,
			R.drawable.hk, R.drawable.id, R.drawable.il, R.drawable.in,
			R.drawable.iq, R.drawable.it, R.drawable.jo, R.drawable.ke,
			R.drawable.kh, R.drawable.kr, R.drawable.kw, R.drawable.lb,
			R.drawable.ly, R.drawable.ma, R.drawable.mm, R.drawable.mu,
			R.drawable.mx, R.drawable.my, R.drawable.mz, R.drawable.na,
			R.drawable.ng, R.drawable.ni, R.drawable.no, R.drawable.np,
			R.drawable.nz, R.drawable.om, R.drawable.other, R.drawable.pe,
			R.drawable.pg, R.drawable.ph, R.drawable.pk, R.drawable.pl,
			R.drawable.pt, R.drawable.py, R.drawable.qa, R.drawable.ro,
			R.drawable.ru, R.drawable.sa, R.drawable.se, R.drawable.sg,
			R.drawable.sl, R.drawable.th, R.drawable.tn, R.drawable.tr,
			R.drawable.tw, R.drawable.tz, R.drawable.ua, R.drawable.ug,
			R.drawable.us, R.drawable.ve, R.drawable.vn, R.drawable.ye,
			R.drawable.za, R.drawable.zm, R.drawable.zw };

	/**
	 * Maps each code to its array index. The index is stored as a decimal string and parsed back
	 * on lookup.
	 */
	private static Hashtable<String, String> codeIndex;

	static {
		codeIndex = new Hashtable<String, String>();

		for (int i = 0; i < countryCodes.length; i++) {
			// A duplicate code would overwrite the earlier entry, so the later index wins.
			codeIndex.put(countryCodes[i], "" + i);
		}
	}

	/**
	 * Lookup ignores case and uses the default locale. For example, "FR" becomes "fr", which maps
	 * to "23" and returns flagIds[23], R.drawable.fr.
	 */
	@SuppressLint("DefaultLocale")
	public static int getFlagResource(String name) {
		int flagResId = R.drawable.other;
		LogUtil.logDebug("name is :" + name);
		if (!TextUtils.isEmpty(name)) {
			name = name.toLowerCase(Locale.ENGLISH);
			if (codeIndex.containsKey(name)) {
				String idStr = codeIndex.get(name);
				int idx = Integer.parseInt(idStr);
				flagResId = flagIds[idx];
			}
		}
		return flagResId;
	}

}
