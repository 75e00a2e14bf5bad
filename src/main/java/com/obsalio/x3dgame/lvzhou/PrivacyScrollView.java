/*
 * ScrollView that reports every scroll offset change to one listener after the base class has
 * handled it. The listener is a static field shared by all instances and replaced by each
 * setPrivacyScrollViewListener call. With none set, the view scrolls like a plain ScrollView.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PrivacyScrollView extends ScrollView {
    private static PrivacyScrollViewListener mScrollViewListener = null;

    public PrivacyScrollView(Context context) {
        super(context);
    }

    public PrivacyScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public PrivacyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onScrollChanged(int x, int y, int oldx, int oldy){
        super.onScrollChanged(x, y, oldx, oldy);
        // The null check lets instances scroll before any listener is registered.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface PrivacyScrollViewListener {
        void onScrollChanged(PrivacyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
    public static void setPrivacyScrollViewListener(PrivacyScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }
}
