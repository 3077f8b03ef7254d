/*
 * Checks conversions between integer fen and yuan text, and the written Chinese capital form of an
 * amount given in fen.
 */
package com.braranix.library_base;

import com.braranix.library_base.util.MoneyFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyFormatTest {

    @Test
    public void fenAndYuanConvertBothWays() {
        assertEquals("12348920.38", MoneyFormat.formatYuan(1234892038L));
        assertEquals("0.00", MoneyFormat.formatYuan(null));
        // The expectations ignore grouping commas and drop a third decimal place without rounding:
        // 1.239 yuan gives 123 fen, and empty text gives 0.
        assertEquals(123450L, MoneyFormat.parseYuanToFen("1,234.5"));
        assertEquals(123L, MoneyFormat.parseYuanToFen("1.239"));
        assertEquals(0L, MoneyFormat.parseYuanToFen(""));
    }

    @Test
    public void chineseAmountReadsZerosAndUnits() {
        // 10005 fen is 100 yuan and 5 fen; the expected text marks the skipped jiao with a zero.
        assertEquals("壹佰元零伍分", MoneyFormat.toChineseAmount(10005));
        assertEquals("壹仟元整", MoneyFormat.toChineseAmount(100000));
        assertEquals("负壹元贰角整", MoneyFormat.toChineseAmount(-120));
        assertEquals("零元整", MoneyFormat.toChineseAmount(0));
    }
}
