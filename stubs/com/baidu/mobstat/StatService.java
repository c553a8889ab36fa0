package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: starting it records nothing.
 */
public class StatService {

    public static void start(Context context) {
    }
}
