/*
 * Converts money amounts held as whole fen (yuan divided by 100) or micro (yuan divided by
 * 1,000,000) longs into display strings, and parses yuan text back into those units. The exact
 * conversions go through BigDecimal. The grouped formatters that keep up to two decimals divide as
 * doubles and truncate with DecimalFormat, and some output follows the device's default locale. A
 * null input gives null, "0", "0.00" or "0.00%" depending on the method, so callers must check
 * which one applies. toChineseAmount spells a fen amount in uppercase Chinese numerals by pairing
 * each digit with a position in UNITS.
 */
package com.braranix.library_base.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * 金额格式化
 */

public class MoneyFormat {

    /**
     * 格式化：分=>[保留2位]元<br>
     * 例如：1234892038 => 12348920.38<br>
     * 元单位与分单位相差2位小数
     *
     * @param fenValue
     * @return
     */
    public static String formatYuan(Long fenValue) {
        // Dividing by 100 always terminates, so divide needs no scale argument; setScale(2) then
        // pads to two decimals, e.g. 5 becomes 0.05 and 1200 becomes 12.00.
        return fenValue == null ? "0.00" : new BigDecimal(fenValue).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
    /**
     * 货币表示：1245537.33=>1,245,537.33<br>
     * 自带保留小数位
     *
     * @param value
     * @return
     */
    public static String formatCurrency(String value) {
        // The currency instance uses the device's default locale, so the symbol, grouping and
        // decimal places vary by device; value must be plain decimal text, otherwise new
        // BigDecimal throws NumberFormatException.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        return numberFormat.format(new BigDecimal(value));
    }

    /**
     * 微转元，最多保留2位小数
     */
    public static String formatYuanFromMicro(Long microValue) {
        String result = null;
        if (microValue == null) {

        } else {
            // Starts from the default locale's number pattern, so grouping and decimal separators
            // follow the device locale; a null input skips this and returns null.
            DecimalFormat df = new DecimalFormat();
            df.setCurrency(Currency.getInstance(Locale.CHINA));
            df.setMinimumFractionDigits(0);
            df.setMaximumFractionDigits(2);
            // DOWN truncates toward zero instead of rounding, e.g. 1239999 micro is 1.239999 yuan
            // and prints as 1.23; with a minimum of zero fraction digits, 1500000 prints as 1.5
            // and 2000000 as 2.
            df.setRoundingMode(RoundingMode.DOWN);
            df.setGroupingUsed(true);
            // The division is done in double, so exactness depends on double precision, unlike the
            // BigDecimal-based methods in this class.
            result = df.format(microValue / 1000000.0);
        }
        return result;
    }

    /**
     * 格式化数值，最多保留2位小数
     *
     * @param fenValue
     * @return
     */
    public static String formatYuanDecimal(Long fenValue) {
        // Null input gives "0", whereas formatYuanFromMicro and formatTenThousand give null.
        String result = "0";
        if (fenValue == null) {

        } else {
            DecimalFormat df = new DecimalFormat();
            df.setCurrency(Currency.getInstance(Locale.CHINA));
            df.setMinimumFractionDigits(0);
            df.setMaximumFractionDigits(2);
            df.setRoundingMode(RoundingMode.DOWN);
            df.setGroupingUsed(true);
            // Uses the same truncating formatter as formatYuanFromMicro on fen/100, e.g.
            // 1243531544 gives 12435315.44, printed as 12,435,315.44 in a comma-grouping locale,
            // and 1234560 gives 12,345.6.
            result = df.format(fenValue / 100.0);
        }
        return result;
    }

    /**
     * 万为单位，保留2位小数。
     *
     * @param fenValue
     * @return
     */
    public static String formatTenThousand(Long fenValue) {
        String result = null;
        double value;
        if (fenValue == null) {

        } else {
            DecimalFormat df = new DecimalFormat();
            df.setCurrency(Currency.getInstance(Locale.CHINA));
            df.setMinimumFractionDigits(0);
            df.setMaximumFractionDigits(2);
            df.setRoundingMode(RoundingMode.DOWN);
            df.setGroupingUsed(true);
            // Divides the fen value by 10000, e.g. 123456789 becomes 12345.6789, which truncation
            // prints as 12,345.67 in a comma-grouping locale.
            value = fenValue / 10000.0;
            result = df.format(value);
        }
        return result;
    }

    /**
     * 最大值
     */
    private static final double MAX_AMOUNT = 9.99999999999999E12;

    // 汉语中数字大写
    private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
    // 人民币单位
    private static final String UNITS = "万仟佰拾亿仟佰拾万仟佰拾元角分";

    /**
     * 功能描述：数字金额读法与汉字大写读法转换<br>
     * <p>
     * 金额小写转大写金额，单位为元(圆),角(毛),分，正负整数<br>
     * 支持正负整数，负数的情况前面带“负”字<br>
     *
     * @param amount 金额（分）
     * @return
     */
    public static String toChineseAmount(long amount) {

        String result = "";
        // The long is widened to double for this check, so any amount of 10^13 fen or more is
        // rejected; that keeps positive inputs at 13 digits or fewer, within the 15 positions of
        // UNITS.
        if (amount > MAX_AMOUNT) {
            result = "数值位数过大!";
        } else if (amount == 0) {
            result = "零元整";
        } else {
            String sign = "";
            StringBuilder tmpSb = new StringBuilder();
            if (amount < 0) {
                // Negative amounts are flipped to positive here and the 负 prefix is added only
                // after the text is built.
                amount = 0 - amount;
                sign = "负";
            }
            String amountStr = "" + amount;
            int len = amountStr.length();
            // Right-aligns the digits against UNITS, so the last digit pairs with 分, the one
            // before with 角, then 元 and so on; e.g. 10005 has 5 digits and starts at index 10,
            // which is 佰.
            int unitStartIndex = UNITS.length() - len;
            boolean isJumpPreZero = false;
            char digit;
            for (int i = 0, unitIndex = unitStartIndex; i < len; i++, unitIndex++) {
                digit = amountStr.charAt(i);
                // A zero writes no digit and only sets a pending 零 flag; at the 亿, 万 and 元
                // positions the unit itself is still written and the flag is cleared, so 10005
                // becomes 壹佰, then 元, then 零伍分, giving 壹佰元零伍分.
                if (digit == '0') {
                    isJumpPreZero = true;
                    if (UNITS.charAt(unitIndex) == '亿' || UNITS.charAt(unitIndex) == '万' || UNITS.charAt(unitIndex) == '元') {
                        tmpSb.append(UNITS.charAt(unitIndex));
                        isJumpPreZero = false;
                    }
                } else {
                    if (isJumpPreZero) {
                        tmpSb.append("零");
                        isJumpPreZero = false;
                    }
                    // Subtracting 48, the character code of '0', maps '0' to '9' onto indexes 0 to
                    // 9 of DIGITS.
                    tmpSb.append(DIGITS.charAt(digit - 48)).append(UNITS.charAt(unitIndex));
                }
            }
            // When a whole 万 group after 亿 is zero, the loop still writes 万, e.g. 10000000000 fen
            // yields 壹亿万元; the replaceAll below collapses this, so the final text is 壹亿元整.
            result = tmpSb.toString();
            // Appended whenever the last fen digit is zero, e.g. 100 gives 壹元 and then 壹元整.
            if (!result.endsWith("分")) {
                result += "整";
            }
            // 删除多余的亿万
            result = sign + result.replaceAll("亿万", "亿");
        }
        return result;
    }

    // 百分比处理
    public static String formatPercent(Double dd) {
        String result = "0.00%";
        try {
            if (dd == null)
                return result;
            // The percent instance multiplies by 100 and uses the default locale; raising the
            // minimum fraction digits to 2 also lifts the maximum to 2, so 0.1234 prints as
            // 12.34%.
            NumberFormat nf1 = NumberFormat.getPercentInstance();
            nf1.setMinimumFractionDigits(2);// 保留两位小数
            result = nf1.format(dd);
        } catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * 元字符串转分
     *
     * @param yuan
     * @return
     */
    public static long parseYuanToFen(String yuan) {
        long fen = 0;
        if (StringUtils.isEmpty(yuan)) {
            return 0;
        }
        // Grouping commas are dropped so text like 1,234.56 parses, giving 123456 fen.
        if (yuan.contains(","))
            yuan = yuan.replace(",", "");
        // Text that is not a plain decimal number makes new BigDecimal throw
        // NumberFormatException, which is not caught here.
        BigDecimal bdYuan = new BigDecimal(yuan);
        // longValue discards any digits beyond fen without rounding, e.g. 1.239 becomes 123.
        fen = bdYuan.multiply(new BigDecimal(100)).longValue();
        return fen;
    }

    /**
     * 元转金额转微
     *
     * @param yuan
     * @return
     */
    public static long parseYuanToMicro(String yuan) {
        if (StringUtils.isEmpty(yuan)) {
            return 0;
        }
        if (yuan.contains(","))
            yuan = yuan.replace(",", "");
        BigDecimal bdYuan = new BigDecimal(yuan);
        // Parses the same way as parseYuanToFen but scales by 10^6, e.g. 1.5 becomes 1500000;
        // digits beyond the micro place are dropped.
        return bdYuan.multiply(new BigDecimal(1000000)).longValue();
    }

    /**
     * 微转元
     *
     * @param micro 金额（微单位）
     * @param n     小数位数
     * @return
     */
    public static String formatMicroWithScale(
            Long micro, int n) {
        String result = null;
        if (micro == null) {

        } else {
            BigDecimal bd;
            bd = new BigDecimal(micro);
            bd = bd.divide(new BigDecimal(1000000));
            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1234567 micro with n = 2 gives 1.23,
            // and 1235000 gives 1.24.
            bd = bd.setScale(n, 4);
            result = bd.toString();
        }
        return result;
    }

    /**
     * 微转元
     *
     * @param micro 金额 (微单位)
     */
    public static String formatMicroPlain(Long micro) {
        String result = null;
        if (micro == null) {

        } else {
            BigDecimal bd;
            bd = new BigDecimal(micro);
            bd = bd.divide(new BigDecimal(1000000));
            // The exact quotient keeps only the digits it needs, so 1500000 prints 1.5 and 1000000
            // prints 1.
            result = bd.toString();
        }
        return result;
    }

    /**
     * 分转金额
     *
     * @param fen 金额 (分单位)
     * @param n   小数位数
     * @return
     */
    public static String formatYuanWithScale(Long fen, int n) {
        String result = "0";
        if (fen == null) {

        } else {
            BigDecimal bd;
            bd = new BigDecimal(fen);
            bd = bd.divide(new BigDecimal(100));
            // For example, 12345 fen with n = 1 is 123.45, rounded half up to 123.5; an n above 2
            // pads with zeros.
            bd = bd.setScale(n, BigDecimal.ROUND_HALF_UP);
            result = bd.toString();
        }
        return result;
    }

    /**
     * 分转金额
     *
     * @param fen 金额 (分单位)
     * @return
     */
    public static String formatYuanPlain(Long fen) {
        String result = "0";
        if (fen == null) {

        } else {
            BigDecimal bd;
            bd = new BigDecimal(fen);
            bd = bd.divide(new BigDecimal(100));
            // The quotient keeps only the digits it needs, so 100 prints 1, 150 prints 1.5 and
            // 12345 prints 123.45.
            result = bd.toString();
        }
        return result;
    }


    /**
     * 元值转换为分
     *
     * @param yuan
     * @return
     */
    public static Long parseYuanToLong(String yuan) {
        Long result = null;
        // Unlike parseYuanToFen, empty input gives null rather than 0; both branches below end in
        // parseYuanToFen, which strips commas itself.
        if (StringUtils.isEmpty(yuan)) {
            return result;
        }
        if (yuan.contains(",")) {
            yuan = yuan.replace(",", "");
            result = parseYuanToFen(yuan);
        } else {
            result = parseYuanToFen(yuan);
        }
        return result;
    }

    /**
     * 保留两位小数点（四舍五入）.<br>
     * 执行结果：3.0>3<br>
     * 执行结果：3.05>3.05<br>
     * 执行结果：3.005>3<br>
     *
     * @return
     */
    public static String formatDoubleTwoDecimals(double dou) {
        String result;
        // new BigDecimal(double) takes the exact binary value, so 3.005, which is stored just
        // below 3.005, rounds to 3.00 and ends up as 3.
        BigDecimal bg = new BigDecimal(dou);
        bg = bg.setScale(2, RoundingMode.HALF_UP);
        result = bg.toString();
        // Trimming only runs when a decimal point follows at least one character, so integer text
        // such as 100 keeps its zeros; 0+?$ still strips every trailing zero because it is
        // anchored at the end, then a dangling point goes, e.g. 3.10 becomes 3.1 and 3.00 becomes
        // 3.
        if (result.indexOf(".") > 0) {
            result = result.replaceAll("0+?$", "");//去掉多余的0
            result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return result;
    }

    /**
     * 分转金额，去掉小数点多余的0和末尾的小数点<br>
     * 例如：100=>1.00=>1<br>
     * 例如：10098=>100.98=>100.98
     *
     * @param fen
     * @return
     */
    public static String formatYuanTrimmed(Long fen) {
        // formatYuan always returns two decimals, e.g. 100 gives 1.00, which trims to 1; null
        // gives 0.00, which trims to 0.
        String result = formatYuan(fen);
        return trimTrailingZeros(result);
    }

    /**
     * 去掉小数点多余的0和末尾的小数点<br>
     * 例如：1.0=>1<br>
     * 例如：1.0098=>1.0098
     *
     * @param val
     * @return
     */
    public static String trimTrailingZeros(String val) {
        String result = null;
        if (val != null) {
            result = val;
            // Uses the same guard and regexes as formatDoubleTwoDecimals: 1.0 becomes 1, 1.0098 is
            // kept because it ends in 8, and 100 is untouched.
            if (result.indexOf(".") > 0) {
                result = result.replaceAll("0+?$", "");//去掉多余的0
                result = result.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return result;
    }

    /**
     * 保留两位小数
     *
     * @param fen
     * @return
     */
    public static String formatTwoDecimals(String fen) {
        String result = "";
        if (TextUtils.isEmpty(fen)) {
            result = "";
        } else {
            // Double.valueOf throws NumberFormatException for non-numeric text; the pattern below
            // has no grouping and uses DecimalFormat's default HALF_EVEN rounding, e.g. 1234.5
            // prints 1234.50 with default-locale separators.
            double value = Double.valueOf(fen);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
            result = decimalFormat.format(value);//format 返回的是字符串
        }
        return result;
    }

    /**
     * Prints formatYuanDecimal results for three fen amounts, e.g. 100000000 prints 1,000,000 in a
     * comma-grouping locale; args is not read.
     */
    public static void printSamples(String[] args) {

        System.out.println(formatYuanDecimal(100000000L));
        System.out.println(formatYuanDecimal(1243531544L));
        System.out.println(formatYuanDecimal(1234560L));

        System.out.println("当前" + 0.024);

    }

}
