/*
 * Shows a list of kanji as recycler rows with reading and meaning, and opens a kanji fragment
 * through the hosting activity on tap. Rows can also be removed and put back. Removal and undo
 * first report to a database change listener, then change the list and notify the recycler view,
 * so setDatabaseChangeListener must be called before either is used.
 */
package eup.mobi.rikaikun.adapters.flashcard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.fragments.KanjiFragment;
import eup.mobi.rikaikun.listeners.DatabaseChangeListener;
import eup.mobi.rikaikun.models.kanji.Kanji;

import java.util.List;

public class ListRecyclerAdapter extends RecyclerView.Adapter<ListRecyclerAdapter.ViewHolder> {

    private List<Kanji> mKanjiList;
    private Context context;

    /**
     * Receives each removal and undo with its position and kanji, in step with the list changes
     * made here.
     */
    private DatabaseChangeListener databaseChangeListener;

    /**
     * The context must be the MainActivity, because row clicks cast it to switch fragments.
     */
    public ListRecyclerAdapter(Context context, List<Kanji> filterKanji) {
        this.context = context;
        mKanjiList = filterKanji;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kanji_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mKanji.setText(mKanjiList.get(position).kanji);
        holder.mReading.setText(mKanjiList.get(position).reading);
        holder.mMeaning.setText(mKanjiList.get(position).meaning);
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Bundle bundle = new Bundle();
                // The adapter position is read at click time rather than captured at bind, so the
                // tap reaches the right kanji even after removals or inserts have shifted rows.
                bundle.putInt("kanji_id", mKanjiList.get(holder.getAdapterPosition()).id);
                bundle.putString("kanji", mKanjiList.get(holder.getAdapterPosition()).kanji);
                bundle.putString("reading",
                        mKanjiList.get(holder.getAdapterPosition()).reading);
                bundle.putString("meaning",
                        mKanjiList.get(holder.getAdapterPosition()).meaning);

                final KanjiFragment kanjiFragment = new KanjiFragment();
                kanjiFragment.setArguments(bundle);

                ((MainActivity) context).setFragment(kanjiFragment);
            }
        });
    }

    /**
     * The listener is told before the item is removed, so it gets the element still at that index.
     * For example, removing position 2 reports the third kanji, and the rows after it then move up
     * by one.
     */
    public void removeItem(int position) {
        databaseChangeListener.onRemove(position, mKanjiList.get(position));
        mKanjiList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Reverses removeItem by reinserting the kanji at its former position. For example, undoing at
     * position 2 pushes the current third row and those after it down by one.
     */
    public void undoItem(int position, Kanji kanji) {
        databaseChangeListener.onUndo(position, kanji);
        mKanjiList.add(position, kanji);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return mKanjiList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mKanji;

        private TextView mReading;

        private TextView mMeaning;

        private LinearLayout mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mKanji = (TextView) itemView.findViewById(R.id.kanji);
            mReading = (TextView) itemView.findViewById(R.id.reading);
            mMeaning = (TextView) itemView.findViewById(R.id.meaning);
            mItemView = (LinearLayout) itemView.findViewById(R.id.item_view);
        }
    }

    /**
     * Must be called before removeItem or undoItem, since both call the listener directly.
     */
    public void setDatabaseChangeListener(DatabaseChangeListener databaseChangeListener) {
        this.databaseChangeListener = databaseChangeListener;
    }
}
