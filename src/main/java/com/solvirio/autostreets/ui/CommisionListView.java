/*
 * List view that measures itself at full content height and changes touch handling. Drags do not
 * scroll it, and an item click is reported only when the finger lifts over the same item it went
 * down on.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class CommisionListView extends ListView{

    private int mPosition;

    public CommisionListView(Context context){
        super(context);
    }

    public CommisionListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CommisionListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with a very large AT_MOST height so all items are laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, View.MeasureSpec.AT_MOST);
        // MAX_VALUE>>2 keeps the size within the bits MeasureSpec allows, since the top two bits
        // carry the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        final int action = ev.getActionMasked();
        switch(action & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:{
                int x = (int)ev.getX();
                int y = (int)ev.getY();
                // Remembers the item under the finger at touch-down so the release can be compared
                // against it.
                mPosition = pointToPosition(x, y);
                return super.dispatchTouchEvent(ev);
            }

            case MotionEvent.ACTION_MOVE : {
                // Moves are consumed without reaching ListView, so the list neither scrolls nor
                // tracks the drag.
                return true;
            }

            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL :
                int x = (int)ev.getX();
                int y = (int)ev.getY();
                //如果up或cancel时，当前手指仍处在与down时相同的item，进行点击事件的分发；否则则视为取消onItemClick点击
                if(pointToPosition(x, y) != mPosition){
                    // A copy of the event is sent as CANCEL so ListView clears its pending click
                    // and pressed state; the copy is recycled after use.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    setPressed(false);
                    invalidate();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }
}
