/*
 * Builds bracketed prefixes for log lines, with a fixed process marker added for
 * algorithm-processing logs.
 */
package com.xiaomi.camera.mivi.util;

import android.text.TextUtils;

public final class LogPrefixUtil {

  private static final String END = "END";
  private static final String START = "START";

  private static final String C_PRE = "[";
  private static final String C_EMPTY = " ";
  private static final String C_H = "-";
  private static final String C_AFTER = "]";

  private static final String KEY_PROCESS_PREFIX = C_PRE + "K_PROCESS" + C_AFTER;

  private LogPrefixUtil() {
  }

  /**
   * <p>方法说明：输出算法相关结构的处理日志prefix</p>
   *
   * @param processTag 日志处理过程的TAG
   * @param type 0代表END, 1代表START
   * @param cus 自定义设置
   *
   * @return 日志前缀（顺序是：前缀-类型-自定义tag）
   */
  public static String getPrefix(String processTag, int type, String cus) {
    // Types 0 and 1 become END and START; any other number is printed as it is, so type 2 gives
    // "2".
    String t = type + "";
    switch (type) {
      case 0:
        t = END;
        break;
      case 1:
        t = START;
        break;
    }

    // With tag "Algo", type 1 and an empty or null cus this gives "[K_PROCESS][Algo-START] ". A
    // cus of "x" adds "[x]" before the trailing space.
    if (TextUtils.isEmpty(cus)) {
      return KEY_PROCESS_PREFIX + C_PRE + processTag + C_H + t + C_AFTER + C_EMPTY;
    } else {
      return KEY_PROCESS_PREFIX + C_PRE + processTag + C_H + t + C_AFTER + C_PRE + cus + C_AFTER
          + C_EMPTY;
    }
  }
  /**
   * for other process log: it won't print K_PROCESS
   */
  public static String getPrefix(String processTag) {
    // A null or empty tag gives an empty prefix, so callers can prepend the result without
    // checking it.
    if (TextUtils.isEmpty(processTag)) {
      return "";
    } else {
      return C_PRE + processTag + C_AFTER + C_EMPTY;
    }
  }
}
