/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): helpers for carried rows. */
package com.soldanix.carry.core.util;

public final class CarryUtil {

    private CarryUtil() {
    }

    /**
     * The id a business row gets in the target year. The id is led by the target year: a leading
     * four-digit year is replaced, otherwise the year is put in front. The same source id always
     * gives the same target id, so ids and the ids that refer to them (parent ids and the like) stay
     * matched. When the result would be longer than maxLength, the id's own part is cut from the
     * front so the result fits the column.
     *
     * @param targetYear year carried into
     * @param id         id in the source year
     * @param maxLength  length of the id column
     */
    public static String carryBussId(Integer targetYear, String id, int maxLength) {
        if (id == null || targetYear == null) {
            return id;
        }
        String year = String.valueOf(targetYear);
        String body = id.length() >= 4 && id.substring(0, 4).chars().allMatch(Character::isDigit) ? id.substring(4) : id;
        int room = maxLength - year.length();
        if (room >= 0 && body.length() > room) {
            body = body.substring(body.length() - room);
        }
        return year + body;
    }
}
