/*
 * Keeps a pinned copy of the current section header floating over a RecyclerView, and pushes it
 * upward while the next section's header scrolls into it. setAdapter takes the RecyclerView from
 * child 0 and hooks a scroll listener, so every scroll calls notifyChanged. notifyChanged replaces
 * the header view when the first visible item has a different header id, then stores the overlap
 * with the next header row in pushSticky. onLayout shifts the header up by that amount after the
 * normal FrameLayout layout. onMeasure works out the overlap for a header that has been measured
 * but not yet laid out.
 */
package com.zalbera.cycling.module.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewStickyHeaderContainer extends FrameLayout {
    RecyclerView recyclerView;
    View currentHeader;
    /**
     * Starts at Integer.MIN_VALUE so the first notifyChanged normally sees a different id and
     * builds a header before currentHeader is dereferenced.
     */
    int currentHeaderId = Integer.MIN_VALUE;
    StickyHeaderAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Pixels to move the header up on the next onLayout; written by notifyChanged and onMeasure,
     * read and cleared by onLayout.
     */
    int pushSticky = 0;

    public RecyclerViewStickyHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RecyclerViewStickyHeaderContainer(Context context) {
        super(context);
    }

    /**
     * Child 0 must already be a RecyclerView with a GridLayoutManager set, or the casts throw. The
     * header is added after it, so FrameLayout draws it on top. Each call adds one more scroll
     * listener.
     */
    public void setAdapter(StickyHeaderAdapter adapter){
        recyclerView = ((RecyclerView) getChildAt(0));
        this.adapter = adapter;
        layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                notifyChanged();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height 0 with a positive measured height means the header was just swapped in and never
        // laid out, so notifyChanged computed its push from a zero height. The measured height is
        // used here instead, e.g. measured 48, next header top 30, push 18.
        if(currentHeader != null && currentHeader.getHeight() == 0 && currentHeader.getMeasuredHeight() > 0){
            //first layout but measure ok
            Log.d("haha", "onMeasure cal push:currentHeader height:" + currentHeader.getHeight() + " " + currentHeader.getMeasuredHeight());
            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            Log.d("haha","onMeasure firstVisiblePos:" + firstVisiblePos);
            for(int i = firstVisiblePos + 1 ; i < recyclerView.getAdapter().getItemCount(); i++){
                if(adapter.isHeader(i)){
                    RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    // If the next header row has no attached holder, pushSticky is left unchanged.
                    if(itemHolder != null){
                        int nextTop = itemHolder.itemView.getTop();
                        Log.d("haha", "onMeasure nextTop:" + nextTop);
                        int push = currentHeader.getMeasuredHeight() - nextTop;
                        if (push >= 0) {
                            Log.d("haha", "onMeasure push:" + push);
                            pushSticky = push;
                        }else{
                            // A bottom that differs from the height means the header's top is not
                            // 0, so it is displaced and must return to rest; when bottom equals
                            // height nothing changes.
                            if(currentHeader.getMeasuredHeight() != currentHeader.getBottom()){
                                Log.d("haha", "onMeasure push:" + push);
                                pushSticky = 0;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout puts the header back at its rest position every pass, so pushSticky is an
        // offset from rest and not cumulative. Clearing it afterwards means a layout pass not
        // preceded by a new push leaves the header at rest.
        super.onLayout(changed, left, top, right, bottom);
        if(currentHeader != null){
            Log.d("haha","header height:" + currentHeader.getHeight());
            Log.d("haha", "onLayout push sticky:" + pushSticky);
            Log.d("haha", "before adjust:" + currentHeader.getTop() + " " + currentHeader.getBottom());
            int newTop = currentHeader.getTop() - pushSticky;
            int newBottom = currentHeader.getBottom() - pushSticky;
            currentHeader.layout(currentHeader.getLeft(), newTop, currentHeader.getRight(), newBottom);
            Log.d("haha", "layout:top:" + newTop + " " + newBottom);
            pushSticky = 0;
        }
    }

    public void notifyChanged(){
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

        // The header is rebuilt when the section changes, or when the current one has zero height
        // because it has not been laid out yet.
        if(currentHeaderId != adapter.getHeaderId(firstVisiblePos) || currentHeader.getHeight() == 0){
            Log.d("haha", "readd header view");
            removeView(currentHeader);
            currentHeaderId = adapter.getHeaderId(firstVisiblePos);
            int currentTitlePosition = 0;
            // Walks back to the nearest header row at or above the first visible item, e.g. first
            // visible 7 with headers at 0 and 5 gives 5; if none is found, 0 is used.
            for(int i = firstVisiblePos; i >= 0; i--){
                if(adapter.isHeader(i)){
                    currentTitlePosition = i;
                    break;
                }
            }
            currentHeader = adapter.getHeader(this, firstVisiblePos, currentTitlePosition);
            addView(currentHeader);

            // Posting defers the layout request to a later pass; until then the new header's
            // height stays 0, which is the case onMeasure handles.
            post(this::requestLayout);
        }


        // Only the first header row below the first visible item matters, because the loop breaks
        // after it.
        for(int i = firstVisiblePos + 1 ; i < recyclerView.getAdapter().getItemCount(); i++){
            if(adapter.isHeader(i)){
                RecyclerView.ViewHolder itemHolder = recyclerView.findViewHolderForAdapterPosition(i);

                if(itemHolder == null){
                    break;
                }

                int nextTop = itemHolder.itemView.getTop();
                Log.d("haha", "find next header top:" + nextTop + "current header bottom:" + currentHeader.getBottom() + " " + currentHeader.getHeight());
                // Overlap of the pinned header with the next header row, e.g. height 48 and next
                // top 30 give 18 px up; a next top of 60 gives -12, so no overlap.
                int push = currentHeader.getHeight() - nextTop;

                if (push >= 0) {
                    Log.d("haha","request layout:" + push);
                    pushSticky = push;
                    requestLayout();
                }else{
                    if(currentHeader.getHeight() != currentHeader.getBottom()){
                        Log.d("haha","request layout:" + push);
                        pushSticky = 0;
                        requestLayout();
                    }
                }

                break;
            }
        }
    }


    /**
     * getHeader builds the view that is added to the container, getHeaderId groups items into
     * sections, and isHeader marks the positions of the header rows in the list.
     */
    public interface StickyHeaderAdapter {

        View getHeader(RecyclerViewStickyHeaderContainer parent, int itemPosition, int headerPosition);

        int getHeaderId(int position);

        boolean isHeader(int itemPosition);
    }
}
