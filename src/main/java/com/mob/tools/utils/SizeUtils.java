package com.mob.tools.utils;

public class SizeUtils {

    // the size scaled to fit the box, keeping its aspect ratio: {w, h}
    public static int[] fitIn(int[] size, int[] box) {
        // Longs keep the products from overflowing. For example, 400x300 in a 200x200 box gives
        // 200x150.
        if ((long) size[0] * box[1] >= (long) size[1] * box[0]) {
            return new int[] {
                    box[0], Math.round((float) size[1] * box[0] / size[0])
            };
        }
        return new int[] {
                Math.round((float) size[0] * box[1] / size[1]), box[1]
        };
    }

}
