// Stand-in for Huawei APM's measured bitmap decoding: it decodes with Android's BitmapFactory, unmeasured.
package com.huawei.agconnect.apms.instrument;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapFactoryInstrumentation {
    public static Bitmap decodeStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
