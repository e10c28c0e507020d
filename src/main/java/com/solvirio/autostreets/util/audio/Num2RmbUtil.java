/*
 * Turns a double amount into Chinese uppercase RMB text. toHanStr formats the amount to two
 * decimals and splits it at the dot. totleStr writes the integer digits with place and group
 * units, and otherStr writes 角 and 分 or 整.
 */
package com.solvirio.autostreets.util.audio;

import java.text.DecimalFormat;

/**
 * 阿拉伯数字转为中文的人民币大写
 */

public class Num2RmbUtil {
    private static String[] hanArr = {"零","壹","贰","叁","肆","伍","陆","柒","捌","玖","拾"};
    private static String[] unitArr = {"圆", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "拾", "佰", "仟", "兆", "拾"};

    /**
     * Example: 1205.3 formats to "1205.30". Its integer part gives 壹仟贰佰零伍圆 and "30" gives 叁角. An
     * amount below 1 formats with an empty integer part, such as ".50", so no 圆 is written.
     */
    public static String toHanStr(double amt) {
        String result = "";
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String vlaue = decimalFormat.format(amt);
        System.out.print(vlaue);
        int index = vlaue.indexOf('.');
        result += totleStr(vlaue.substring(0, index));
        if (index == vlaue.length() - 1) {
            result += "整";
        } else {
            result += otherStr(vlaue.substring((index + 1), vlaue.length()));
        }
        return result;
    }

    /**
     * Needs exactly two digit chars. "00" gives 整, and a zero 角 digit is skipped with no 零, so
     * "05" gives 伍分.
     */
    public static String otherStr(String param) {
        String result = "";
        char c1 = param.charAt(0);
        char c2 = param.charAt(1);
        if (c1 == '0' && c2 == '0') {
            result = result + "整";
        }
        if (c1 != '0') {
            // '0' is 48, so the subtraction turns a digit char into its value.
            int num = (int) c1 - 48;
            result = result + hanArr[num] + "角";
        }
        if (c2 != '0') {
            int num = (int) c2 - 48;
            result = result + hanArr[num] + "分";
        }
        return result;
    }

    /**
     * The digits are walked left to right. index-1-i is a digit's place: it picks the unit from
     * unitArr, and modulo 4 it gives the digit's position within its four-digit group.
     */
    public static String totleStr(String param) {
        String result = "";
        int index = param.length();
        for (int i = 0; i < index; i++) {
            int num = (int) param.charAt(i) - 48;
            if (num != 0 && (index - 1 - i) % 4 != 0) {
                result = result + hanArr[num] + unitArr[index - 1 - i];
            } else {
                // true while the rest of the current four-digit group is all zeros
                boolean zero = true;
                if (num == 0) {
                    int yu = (index - 1 - i) % 4;
                    // The string index just past the current group. For "1205" at i=2 the place is
                    // 1, so this is 4 - 0 = 4.
                    int zuoUnit = index - ((index - 1 - i) / 4) * 4;
                    for (int j = i; j <= (zuoUnit - 1); j++) {
                        int temp = (int) param.charAt(j) - 48;
                        if (temp != 0) {
                            zero = false;
                            break;
                        }
                    }
                    // A zero writes 零 only when a later digit in its group is nonzero and the very
                    // next digit is nonzero too. Runs of zeros therefore give a single 零: "1005"
                    // gives 壹仟零伍圆.
                    if (!zero) {
                        if (yu != 0) {
                            int temp = (int) param.charAt(i + 1) - 48;
                            if (temp != 0) {
                                result = result + hanArr[num];
                            }
                        }

                    }
                } else {
                    result = result + hanArr[num];
                }
                // Group units are written at every boundary unless the whole group is zero;
                // 圆 is always written: "100000" gives 壹拾万圆.
                if ((index - 1 - i) % 4 == 0
                        && (i == index - 1 || !param.substring(Math.max(0, i - 3), i + 1).matches("0+"))) {
                    result = result + unitArr[index - 1 - i];
                }
            }
        }
        return result;
    }
}
