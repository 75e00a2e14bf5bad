/*
 * ScrollView that passes each scroll offset change to a single static UserScrollViewListener once
 * the base class has handled it. Because the field is static, every instance reports to whichever
 * listener was set last; with none set it behaves like a plain ScrollView.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class UserScrollView extends ScrollView {
    private static UserScrollViewListener mScrollViewListener = null;

    public UserScrollView(Context context) {
        super(context);
    }

    public UserScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public UserScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onScrollChanged(int x, int y, int oldx, int oldy){
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface UserScrollViewListener {
        void onScrollChanged(UserScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * A new call replaces the listener for all instances; passing null stops the reports.
     */
    public static void setUserScrollViewListener(UserScrollViewListener scrollViewListener) {
        mScrollViewListener = scrollViewListener;
    }
}
