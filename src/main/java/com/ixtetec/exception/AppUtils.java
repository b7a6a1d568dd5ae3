/*
 * Static helpers for package checks, locale-based region codes, time formatting, storage state and
 * reading a channel ID. readChannelId starts from the value cached in TokenStore. It then tries a
 * 10-byte block at the end of the installed APK and falls back to a res/raw/channel.dat entry
 * inside it. Whichever result wins is written back to TokenStore and returned.
 */
package com.ixtetec.exception;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.ixtetec.secret.utils.TokenStore;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** 应用工具类 */
public class AppUtils {
	public final static String REGION_CODE_CHINA = "31";
	public final static String REGION_CODE_OTHER = "1";
	
	public static Boolean isPackageInstalled(String packageName,
			Context context) {
		List<PackageInfo> apps = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < apps.size(); i++) {
			String name = apps.get(i).packageName;
			// Matching uses contains rather than equals, so an installed package whose name only
			// includes the argument also counts.
			if (name.contains(packageName)) {
				return true;
			}
		}
		return false;
	}
	
	public static String getRegionCode(){
		Locale l = Locale.getDefault();
		// Only these locales map to "31"; for example a default of zh_TW equals none of them and
		// yields "1".
		if(l.equals(Locale.CHINA) || l.equals(Locale.CHINESE) || l.equals(Locale.SIMPLIFIED_CHINESE)){
			return REGION_CODE_CHINA;
		}
		return REGION_CODE_OTHER;
	}

	public static String formatTime(long time) {
        // The pattern has no year, and the formatter uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }
	
	public static String readChannelId(ContextWrapper context, Context applicationContext) {
        String channelId = TokenStore.getChannelId();
		File f = new File(context.getPackageResourcePath());
        if(f.exists()) {
        	try {
        		byte[] bytes = null;
        		FileInputStream fin = new FileInputStream(f);
        		boolean readDat = true;
    			// check the channel block appended to the end of the APK
        		
    			int fileSize = fin.available();
        		bytes = new byte[10];
        		
        		// Skipping fileSize - 10 bytes lands on the last ten bytes; available() is taken
        		// as the file length here.
        		fin.skip(fileSize - bytes.length);
        		fin.read(bytes);
        		fin.close();
        		
        		// LAYOUT: MAGIC [0..3]; CHANNEL [4..7]; CHECKSUM [8..9]
    			if(bytes[0]==-75 && bytes[1]==-98 && bytes[2]==7 && bytes[3]==-80) {
    				// ids are stored backwards; take care with Endianess of the JVM
    				int id = (bytes[4]) & 0x000000FF | (bytes[5]<<8) & 0x0000FF00 | ((bytes[6]<<24)>>>8) | (bytes[7]<<24);
    				// The id above assembles bytes 4..7 little-endian, e.g. 0x2A,0,0,0 gives 42;
    				// the same four bytes are copied here for the checksum.
    				byte[] data = new byte[4];
    				for(int i=0; i<4; i++) data[i] = bytes[i+4];
    				// The checksum covers only the four channel bytes, so a block with the right
    				// magic but a damaged ID is rejected and the zip fallback runs.
    				short checksum = ChecksumUtil.compute(data);
    				// The stored checksum is little-endian: bytes 0x34 and 0x12 at positions 8 and
    				// 9 give 0x1234.
    				short storedChecksum = (short) ((bytes[8]&0xFF) | (bytes[9]<<8));
    				if(checksum==storedChecksum) {
    					// Clearing readDat skips the zip scan only when the tail block passed its
    					// checksum.
    					readDat = false;
    					channelId = ""+id;
    				}
    			}

                if(readDat) {
                	// fall back to res/raw/channel.dat inside the APK
                	
					ZipInputStream zfin = new ZipInputStream(new FileInputStream(new File(context.getPackageResourcePath())));

					ZipEntry ze;
					while((ze = zfin.getNextEntry()) != null) {
						if(ze.getName().equals("res/raw/channel.dat")) {
				    		// LAYOUT: MAGIC [0..3]; CHANNEL [4..7]; CHECKSUM [8..9]
							if(zfin.read(bytes) > 0 && bytes[0]==-75 && bytes[1]==-98 && bytes[2]==7 && bytes[3]==-80) {
								// ids are stored backwards; take care with Endianess of the JVM
								int id = (bytes[4]) & 0x000000FF | (bytes[5]<<8) & 0x0000FF00 | ((bytes[6]<<24)>>>8) | (bytes[7]<<24);
								byte[] data = new byte[4];
								for(int i=0; i<4; i++) data[i] = bytes[i+4];
								short checksum = ChecksumUtil.compute(data);
								short storedChecksum = (short) ((bytes[8]&0xFF) | (bytes[9]<<8));
								if(checksum==storedChecksum) {
									channelId = ""+id;
								}
							}
							// The search stops at the first matching entry whether or not its data
							// passed; a failed check leaves the TokenStore value in place.
							zfin.closeEntry();
							break;
						}
					}
					zfin.close();
                }
        	} catch (Exception e) {
        		// An I/O failure is only printed; channelId keeps whatever value it had and is
        		// still stored below.
        		e.printStackTrace();
			}
        }
		// Saving here means the next call starts from this result even if both APK reads fail.
		TokenStore.setChannelId(channelId);
		return channelId;
	}

	public static boolean isSdCardMounted() {
		// Read-only media is a different state from MEDIA_MOUNTED, so it reports false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}
}
