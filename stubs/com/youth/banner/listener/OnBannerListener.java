// Replacement for the banner library's click listener (com.youth.banner, not served).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** The page at this position (0-based, in the order of setImages) was clicked. */
    void OnBannerClick(int position);
}
