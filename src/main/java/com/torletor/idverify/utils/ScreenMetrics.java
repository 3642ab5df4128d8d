/*
 * Maps a point into screen pixels with a scale taken from screen height / 1280 and offsets derived
 * from the 720 and 500 constants. On a 1080×2400 screen the scale is 1.875, the horizontal shift
 * is (720·1.875 − 1080)/2 = 135 and the top offset is (1.875·500 − 500·1080/720)/2 = 93.75, so (x,
 * y) becomes ((x − 135)·1.875, (y − 93.75)·1.875). Every helper reads the system display metrics
 * on each call, so nothing is cached.
 */
package com.torletor.idverify.utils;

import android.content.res.Resources;
import android.graphics.Point;

public final class ScreenMetrics {

    public static Point toScreenPoint(Point currentPoint) {

        Point point = new Point() ;
        float scale = 1 ;
        int screenWidth = getScreenWidth() ;
        int screenHeight = getScreenHeight() ;
        float screenAspect = (float) screenHeight / screenWidth;
        float aspectRatio =  (float) 16/9 ;

        // Exact float comparison: 1080×1920 rounds to the same float as 16/9, so scale stays 1,
        // while any other ratio uses the height-based scale.
        if (screenAspect != aspectRatio){
            scale = getScaleFactor();
        }
        // The horizontal shift always uses the height-based factor even when scale is 1; on
        // 1080×1920 that shift is (1080 − 1080)/2 = 0, and the top offset is (750 − 750)/2 = 0, so
        // the point is left unchanged.
        point.x = (int)(((float)currentPoint.x - (720.f*getScaleFactor() - (float) screenWidth) / 2.f) * scale) ;
        point.y = (int)(((float)currentPoint.y - getTopOffset()) * scale) ;
        return point ;
    }

    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getTopOffset(){
        // The crop height follows the screen height and the crop width follows the screen width,
        // so the offset is half the gap between them.
        float cropHeight = getScaleFactor() * 500f;
        return (cropHeight - getCropWidth()) / 2.f;
    }

    public static float getScaleFactor(){
        return (float) getScreenHeight()/1280.f;
    }

    public static float getCropWidth(){
        return 500.f * (float)getScreenWidth()/720f;
    }

    public static float getLeftOffset(){
        return ((getScreenHeight() - getCropWidth()) / 2.f);
    }

}
