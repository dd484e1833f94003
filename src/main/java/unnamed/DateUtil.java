package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    /**
     * 获得两个日期之间相差的天数
     * @param firstDate 第一个时间
     * @param secondDate 第二个时间
     * @return 相差的天数
     */
    public static int daysBetween(Date firstDate, Date secondDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(firstDate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(secondDate);
        // 第一个时间 dayTime1 = 具体时间天在年份中的位置
        int dayTime1 = cal.get(Calendar.DAY_OF_YEAR);
        // 第二个时间 dayTime2 = 具体时间天在年份中的位置
        int dayTime2 = cal2.get(Calendar.DAY_OF_YEAR);
        // year1 = 具体时间的年
        int year1 = cal.get(Calendar.YEAR);
        // year2 = 第二个时间的具体年
        int year2 = cal2.get(Calendar.YEAR);
        // 判断是不是同年
        if (year1 == year2) {
            // 如果是同年
            // 差值：= dayTime2 - dayTime1
            return dayTime2 - dayTime1;
        } else {
            // 如果不是同年
            // The second date in an earlier year: the count the other way round, negated.
            if (year1 > year2) {
                return -daysBetween(secondDate, firstDate);
            }
            // 年差
            int sumDays = 0;
            // Example: 2023-12-31 to 2024-01-01 gives 365 + (1 - 365) = 1.
            for (int i = year1; i < year2; i++) {
                // 判断是否闰年
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    // 加上366
                    sumDays += 366;
                } else {
                    // 加上365
                    sumDays += 365;
                }
            }
            return sumDays + (dayTime2 - dayTime1);
        }
    }
}
