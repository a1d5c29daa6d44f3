/*
 * Stand-in for TwoWayGridView (com.jess.ui, served by no registry reached here): a plain GridView,
 * which is all the details screen's image strip asks of it.
 */
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Scrolls only vertically, as GridView does, while the library's TwoWayGridView can also scroll
 * horizontally.
 */
public class TwoWayGridView extends GridView {

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
