// Replacement for Walle's channel reader (com.meituan.android.walle, not served): it reads, from the
// installed APK, the channel JSON that Walle writes into the APK signing block as ID-value pair
// 0x71777777. No APK, no block or no pair gives null.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {
  private static final int CHANNEL_ID = 0x71777777;
  private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
  private static final int END_OF_CENTRAL_DIRECTORY_SIZE = 22;

  public static String getChannel(Context context) {
    ChannelInfo channelInfo = getChannelInfo(context);
    return channelInfo == null ? null : channelInfo.getChannel();
  }

  public static ChannelInfo getChannelInfo(Context context) {
    try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
      String json = readChannelValue(apk);
      if (json == null) {
        return null;
      }
      JSONObject object = new JSONObject(json);
      Map<String, String> extraInfo = new HashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String key = keys.next();
        if (!"channel".equals(key)) {
          extraInfo.put(key, object.getString(key));
        }
      }
      return new ChannelInfo(object.getString("channel"), extraInfo);
    } catch (IOException | JSONException e) {
      return null;
    }
  }

  private static String readChannelValue(RandomAccessFile apk) throws IOException {
    // The zip's end of central directory record may be followed by a comment of up to 64 KiB.
    int tailSize = (int) Math.min(apk.length(), END_OF_CENTRAL_DIRECTORY_SIZE + 0xffff);
    ByteBuffer tail = read(apk, apk.length() - tailSize, tailSize);
    for (int record = tailSize - END_OF_CENTRAL_DIRECTORY_SIZE; record >= 0; record--) {
      if (tail.getInt(record) == END_OF_CENTRAL_DIRECTORY) {
        return readSigningBlockPair(apk, tail.getInt(record + 16) & 0xffffffffL);
      }
    }
    return null;
  }

  /** The signing block ends right before the central directory: its size, then "APK Sig Block 42". */
  private static String readSigningBlockPair(RandomAccessFile apk, long centralDirectory) throws IOException {
    ByteBuffer footer = read(apk, centralDirectory - 24, 24);
    if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
      return null;
    }
    long blockSize = footer.getLong(0);
    ByteBuffer pairs = read(apk, centralDirectory - blockSize, (int) (blockSize - 24));
    while (pairs.remaining() >= 12) {
      int valueSize = (int) (pairs.getLong() - 4);
      int id = pairs.getInt();
      if (id == CHANNEL_ID) {
        byte[] value = new byte[valueSize];
        pairs.get(value);
        return new String(value, StandardCharsets.UTF_8);
      }
      pairs.position(pairs.position() + valueSize);
    }
    return null;
  }

  private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
    byte[] bytes = new byte[size];
    apk.seek(offset);
    apk.readFully(bytes);
    return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
  }
}
