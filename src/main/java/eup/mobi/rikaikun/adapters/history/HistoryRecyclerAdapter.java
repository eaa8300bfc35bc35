/*
 * Shows the word-history list in a RecyclerView and lets the user remove and undo entries. Each
 * row shows a History entry's kanji, kana and meaning, and tapping it opens a WordFragment through
 * MainActivity with that entry's id and text. removeItem and undoItem change the shared list in
 * place, report the change to the DatabaseChangeListener, and notify the RecyclerView of that
 * single position. The sub layout slides out and hides when the list becomes empty, and slides
 * back in on undo. setDatabaseChangeListener must be called before either method, because both
 * call the listener without a null check.
 */
package eup.mobi.rikaikun.adapters.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.WordFragment;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.history.History;

import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<History> mHistoryList;
    private List<History> mDyList;
    private DatabaseChangeListener databaseChangeListener;
    private LinearLayout mSubLayout;
    private Animation mRightInAnimation;
    private Animation mRightOutAnimation;

    public HistoryRecyclerAdapter(Context context, List<History> histories, LinearLayout subLayout) {
        this.context = context;
        this.mHistoryList = histories;
        // mDyList refers to the same list object as mHistoryList, not a copy, so any change made
        // through one is seen through the other.
        this.mDyList = this.mHistoryList;
        this.mSubLayout = subLayout;

        mRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);
        mRightInAnimation  = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mKanji.setText(mHistoryList.get(position).kanji);
        holder.mKana.setText(mHistoryList.get(position).kana);
        holder.mMeaning.setText(mHistoryList.get(position).meaning);

        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The position is read when the click happens, not captured at bind time, because
                // removeItem and undoItem shift rows without rebinding them; a captured position
                // would then open the wrong entry.
                bundle.putInt("word_id", mHistoryList.get(holder.getAdapterPosition()).id);
                bundle.putString("kanji", mHistoryList.get(holder.getAdapterPosition()).kanji);
                bundle.putString("kana", mHistoryList.get(holder.getAdapterPosition()).kana);
                bundle.putString("meaning", mHistoryList.get(holder.getAdapterPosition()).meaning);

                WordFragment wordFragment= new WordFragment();
                wordFragment.setArguments(bundle);

                ((MainActivity) context).setFragment(wordFragment);
            }
        });
    }

    public void removeItem(int position) {
        // The listener is told first, while the entry can still be read from the list at this
        // index.
        databaseChangeListener.onRemove(position, mHistoryList.get(position));
        mHistoryList.remove(position);
        // Notifying one removed position lets the RecyclerView animate just that row and shift the
        // rows below it up.
        notifyItemRemoved(position);

        // Remove item layout
        if( mHistoryList.isEmpty() ) {

            // Set animation on layout
            mRightOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSubLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The layout stays visible while the slide-out plays and is set to GONE only in
            // onAnimationEnd. Each call replaces the listener on the shared animation object.
            mSubLayout.startAnimation(mRightOutAnimation);
        }
    }

    public void undoItem(int position, History undoHistory) {
        databaseChangeListener.onUndo(position, undoHistory);
        // Inserting at the index shifts later entries right; for example, undoing into index 1 of
        // [a, b, c] gives [a, x, b, c].
        mHistoryList.add(position, undoHistory);
        notifyItemInserted(position);

        // Show layout undo
        if (!mSubLayout.isShown()) {
            // isShown is false when the layout or any ancestor is hidden. The slide-in starts
            // before VISIBLE is set, so the layout appears already animating.
            mSubLayout.startAnimation(mRightInAnimation);
            mSubLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mHistoryList.size();
    }

    /**
     * Finds the four row views once per inflated row, so rebinding a recycled row only sets text
     * and the click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mItemView;
        private TextView mKanji;
        private TextView mKana;
        private TextView mMeaning;

        public ViewHolder(View convertView) {
            super(convertView);

            mKanji      = convertView.findViewById(R.id.kanji);
            mKana       = convertView.findViewById(R.id.kana);
            mMeaning    = convertView.findViewById(R.id.meaning);
            mItemView   = convertView.findViewById(R.id.item_view);
        }
    }

    /**
     * Must be set before removeItem or undoItem is called.
     */
    public void setDatabaseChangeListener(DatabaseChangeListener databaseChangeListener) {
        this.databaseChangeListener = databaseChangeListener;
    }
}
