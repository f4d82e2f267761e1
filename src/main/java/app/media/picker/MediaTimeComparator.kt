package app.media.picker

import java.util.Comparator

/**
 * Media creation time sort descending.
 */
class MediaTimeComparator : Comparator<PickerInfo> {

    /**
     * Compares its two arguments for order.
     *
     * @param lhs 被比较对象
     * @param rhs 比较对象
     * @return 负整数，零，或正整数， 根据第一个参数小于、等于，或大于第二个
     */
    override fun compare(lhs: PickerInfo, rhs: PickerInfo): Int {
        val diff = rhs.createTime - lhs.createTime;
        // rhs minus lhs sorts newest first. Clamping to -1..1 stops toInt truncating large gaps,
        // for example 2^32 becoming 0.
        var result = if (diff > 1L) 1L else  diff
        result = if (result < -1L) -1L else result

        return result.toInt();
    }


}
