/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. A long press starts a
 * vertical drag, and each step over a row of the same view type goes to the adapter's onItemMove.
 * A holder that implements ItemTouchHelperViewHolder is told when its drag starts and ends. The
 * enable flag gates long-press drags, moves and drops together, and setEnable(false) also ends a
 * drag in progress. An optional CallBack hears when the selection returns to idle and when a
 * dragged view is cleared.
 */
package com.valvivia.zmooaudio.moudle.charging.adapter;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.zmooaudio.util.LogUtil;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    /**
     * Starts true; isLongPressDragEnabled, onMove and canDropOver all read it.
     */
    private boolean enable;
    private CallBack callBack;
    /**
     * Captured on each getMovementFlags call, so until ItemTouchHelper has queried a row,
     * setEnable has no view to cancel a drag on.
     */
    private RecyclerView recyclerView;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
        enable = true;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return enable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        this.recyclerView = recyclerView;
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so a touch
        // never starts a swipe.
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        LogUtil.d("onMove");
        if (!enable) return false;
        // Refusing a target of another view type keeps rows from swapping across different
        // layouts.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        return super.canDropOver(recyclerView, current, target) && enable;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        LogUtil.d("onSelectedChanged");
        if (callBack != null) {
            // On idle, ItemTouchHelper passes a null holder, so only the listener is notified
            // here; the holder callback runs only when a drag or swipe begins.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                callBack.onItemChanged();
            }
        }
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder =
                        (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LogUtil.d("clearView");
        if (callBack != null) {
            callBack.onItemClear();
        }
        // super resets the translation and elevation applied during the drag before the holder
        // restores its own look.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder =
                    (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (!enable && recyclerView != null) {
            // A synthetic ACTION_UP goes through the RecyclerView to its item touch listeners, so
            // ItemTouchHelper finishes any drag under way.
            recyclerView.onTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A swipe would need 90% of the row width to count as dismissed.
        return 0.9f;
    }

    public interface CallBack {

        void onItemChanged();

        void onItemClear();
    }
}
