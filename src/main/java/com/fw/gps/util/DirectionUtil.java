/*
 * Maps a heading in degrees to one of eight 45-degree sectors centered on north, north-east and so
 * on around the compass. getDirectionDrawable first picks an icon family by status and then the
 * sector within it: 1 is driving, 0, 3 and 4 are offline, and anything else is online.
 * getCourseName returns only the compass-label string resource for the sector, and
 * DeviceInfo.getStatus uses it for its course line.
 */
package com.fw.gps.util;

import com.fw.primetracking.R;

public class DirectionUtil {
    public static int getDirectionDrawable(int direction, int status) {
        int drawable = R.drawable.offline_0;

        switch (status) {
            case 1:
                // direction is an int compared against half-degree bounds, so 22 stays north and
                // 23 moves to the 45 sector. Values above 337.5, including those past 360, also
                // count as north.
                if ((direction >= 0 && direction <= 22.5) || direction > 337.5) {
                    drawable = R.drawable.driving_0;
                } else if (direction > 22.5 && direction <= 67.5) {
                    drawable = R.drawable.driving_45;
                } else if (direction > 67.5 && direction <= 112.5) {
                    drawable = R.drawable.driving_90;
                } else if (direction > 112.5 && direction <= 157.5) {
                    drawable = R.drawable.driving_135;
                } else if (direction > 157.5 && direction <= 202.5) {
                    drawable = R.drawable.driving_180;
                } else if (direction > 202.5 && direction <= 247.5) {
                    drawable = R.drawable.driving_225;
                } else if (direction > 247.5 && direction <= 292.5) {
                    drawable = R.drawable.driving_270;
                } else {
                    // The final else catches 292.5–337.5 and also every negative heading, so -10
                    // gets the 315 icon.
                    drawable = R.drawable.driving_315;
                }
                break;
            case 0:
            case 3:
            case 4:
                if ((direction >= 0 && direction <= 22.5) || direction > 337.5) {
                    drawable = R.drawable.offline_0;
                } else if (direction > 22.5 && direction <= 67.5) {
                    drawable = R.drawable.offline_45;
                } else if (direction > 67.5 && direction <= 112.5) {
                    drawable = R.drawable.offline_90;
                } else if (direction > 112.5 && direction <= 157.5) {
                    drawable = R.drawable.offline_135;
                } else if (direction > 157.5 && direction <= 202.5) {
                    drawable = R.drawable.offline_180;
                } else if (direction > 202.5 && direction <= 247.5) {
                    drawable = R.drawable.offline_225;
                } else if (direction > 247.5 && direction <= 292.5) {
                    drawable = R.drawable.offline_270;
                } else {
                    drawable = R.drawable.offline_315;
                }
                break;
            // Status 2, and any value not listed above, uses the online icons.
            default:
                if ((direction >= 0 && direction <= 22.5) || direction > 337.5) {
                    drawable = R.drawable.online_0;
                } else if (direction > 22.5 && direction <= 67.5) {
                    drawable = R.drawable.online_45;
                } else if (direction > 67.5 && direction <= 112.5) {
                    drawable = R.drawable.online_90;
                } else if (direction > 112.5 && direction <= 157.5) {
                    drawable = R.drawable.online_135;
                } else if (direction > 157.5 && direction <= 202.5) {
                    drawable = R.drawable.online_180;
                } else if (direction > 202.5 && direction <= 247.5) {
                    drawable = R.drawable.online_225;
                } else if (direction > 247.5 && direction <= 292.5) {
                    drawable = R.drawable.online_270;
                } else {
                    drawable = R.drawable.online_315;
                }
                break;
        }

        return drawable;
    }

    /**
     * Returns a string resource id, not text, which callers resolve with Resources.getString.
     */
    public static int getCourseName(int direction) {
        int name = R.string.course_N;

        // Uses the same sectors as the icons: 100 falls in 67.5–112.5 and gives course_E, 338
        // gives course_N, and a negative heading gives course_WN.
        if ((direction >= 0 && direction <= 22.5) || direction > 337.5) {
            name = R.string.course_N;
        } else if (direction > 22.5 && direction <= 67.5) {
            name = R.string.course_EN;
        } else if (direction > 67.5 && direction <= 112.5) {
            name = R.string.course_E;
        } else if (direction > 112.5 && direction <= 157.5) {
            name = R.string.course_ES;
        } else if (direction > 157.5 && direction <= 202.5) {
            name = R.string.course_S;
        } else if (direction > 202.5 && direction <= 247.5) {
            name = R.string.course_WS;
        } else if (direction > 247.5 && direction <= 292.5) {
            name = R.string.course_W;
        } else {
            name = R.string.course_WN;
        }
        return name;
    }
}
