/*
 * Extends ScrollView to pass each scroll position change to one listener after the standard
 * handling has run.
 */
package com.obsalio.x3dgame.lvzhou;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * This field is static, so one listener serves every CustomScrollView instance and stays
     * referenced until it is replaced. The scrollView argument tells the listener which view
     * moved.
     */
    private static ScrollViewListener mScrollViewListener;
    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is reported until setmScrollViewListener has been given a non-null listener.
        if(mScrollViewListener!=null){
            mScrollViewListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }
    public static void setmScrollViewListener(ScrollViewListener scrollViewListener){
        mScrollViewListener = scrollViewListener;
    }
    public interface ScrollViewListener{
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
