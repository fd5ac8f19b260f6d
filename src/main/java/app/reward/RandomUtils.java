/*
 * Small static helpers for random choices and checksums. Each call creates a new Random, and
 * bounds are inclusive at both ends.
 */
package app.reward;

import android.text.TextUtils;

import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * RandomUtils <br> 随机工具
 */
public class RandomUtils {

    public static final <T> T randomElement(List<T> list) {
        // A null or empty list is rejected rather than returning null.
        if (list == null || list.size() <= 0) {
            throw new IllegalArgumentException("params error: arrays is empty");
        }
        if (list.size() == 1) {
            return list.get(0);
        }

        int pos = new Random().nextInt(list.size());
        return list.get(pos);
    }

    public static final int randomInt(int start, int end) {
        if (end < start) {
            throw new IllegalArgumentException("start must less than end");
        }

        if (start == end) {
            return start;
        }

        // Inclusive range: randomInt(3, 5) draws nextInt(3), giving 0 to 2, then adds 3 to give 3
        // to 5.
        int value = new Random().nextInt(end - start + 1);
        return value + start;
    }

    public static int crc32Code(String value) {
        // Null or empty input yields 0 without computing a checksum.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        byte[] inbytes = value.getBytes();
        CRC32 crc32 = new CRC32();
        crc32.update(inbytes);
        // The unsigned CRC value is truncated to int and made non-negative with Math.abs.
        return Math.abs(new Long(crc32.getValue()).intValue());
    }

    /**
     * @param rate 1到100之间的整数，代表概率
     */
    public static final boolean isHitByChance(int rate) {
        boolean isHit = true;
        if (rate >= 100) {
            isHit = true;
        } else if (rate <= 0) {
            isHit = false;
        } else {
            // nextInt(100) gives 0 to 99, and the increment makes it 1 to 100, so rate 30 hits
            // when the value is 30 or less, exactly 30 of the 100 outcomes.
            int current = new Random().nextInt(100);
            current++;
            isHit = current <= rate;
        }
        return isHit;
    }
}
