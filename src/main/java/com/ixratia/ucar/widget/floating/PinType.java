package com.ixratia.ucar.widget.floating;

/**
 * Where a dragged floating window settles when it is let go. LEFT, RIGHT, TOP and BOTTOM pin it
 * to that edge; HORIZONTAL pins it to the nearer of left and right, VERTICAL to the nearer of top
 * and bottom, SIDE to the nearest edge. The AUTO_ values and the RESULT_ values settle the same
 * way as the plain ones.
 */
public enum PinType {
    LEFT, RIGHT, TOP, BOTTOM, AUTO_HORIZONTAL, AUTO_VERTICAL, AUTO_SIDE,
    RESULT_LEFT, RESULT_RIGHT, RESULT_TOP, RESULT_BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE;

    /**
     * The position (x, y) a window of size w x h, let go at (x, y), settles at on a screen of
     * size screenW x screenH.
     */
    public int[] settle(int x, int y, int w, int h, int screenW, int screenH) {
        String name = name().substring(name().indexOf('_') + 1);
        int right = Math.max(0, screenW - w);
        int bottom = Math.max(0, screenH - h);
        boolean nearLeft = x + w / 2 < screenW / 2;
        boolean nearTop = y + h / 2 < screenH / 2;
        if ("LEFT".equals(name)) {
            return new int[]{0, y};
        } else if ("RIGHT".equals(name)) {
            return new int[]{right, y};
        } else if ("TOP".equals(name)) {
            return new int[]{x, 0};
        } else if ("BOTTOM".equals(name)) {
            return new int[]{x, bottom};
        } else if ("HORIZONTAL".equals(name)) {
            return new int[]{nearLeft ? 0 : right, y};
        } else if ("VERTICAL".equals(name)) {
            return new int[]{x, nearTop ? 0 : bottom};
        }
        // SIDE: the edge with the shortest way to go.
        int toLeft = x, toRight = right - x, toTop = y, toBottom = bottom - y;
        int min = Math.min(Math.min(toLeft, toRight), Math.min(toTop, toBottom));
        if (min == toLeft) {
            return new int[]{0, y};
        } else if (min == toRight) {
            return new int[]{right, y};
        } else if (min == toTop) {
            return new int[]{x, 0};
        }
        return new int[]{x, bottom};
    }
}
