package com.ixtetec.exception;

/**
 * Checksum of the channel id in the APK trailer and in res/raw/channel.dat (see
 * AppUtils.readChannelId). It is CRC-16/CCITT-FALSE: polynomial 0x1021, initial value 0xFFFF, no
 * reflection, no final xor ("123456789" gives 0x29B1). Whoever writes a channel block computes it
 * over the four little-endian id bytes and stores it little-endian in bytes 8-9. A block whose
 * checksum does not match is ignored, so the stored channel (or "0") stays.
 */
class ChecksumUtil {

	static short compute(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return (short) crc;
	}
}
