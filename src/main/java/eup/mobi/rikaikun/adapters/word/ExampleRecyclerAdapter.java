/*
 * Binds Example sentences to RecyclerView rows and opens an ExampleFragment for a tapped row. Each
 * row shows the Japanese text after LangHelper.getKanjiTextFromFurigana has converted it, along
 * with the translation. A tap sends the example's id, its unconverted Japanese text and its
 * translation in a Bundle to the hosting MainActivity, which shows the fragment.
 */
package eup.mobi.rikaikun.adapters.word;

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
import eup.mobi.rikaikun.fragments.ExampleFragment;
import eup.mobi.rikaikun.helpers.LangHelper;
import eup.mobi.rikaikun.models.example.Example;

import java.util.List;

public class ExampleRecyclerAdapter extends RecyclerView.Adapter<ExampleRecyclerAdapter.ViewHolder> {

    private List<Example> mExampleList;
    private Context context;

    public ExampleRecyclerAdapter(Context context, List<Example> mExampleList) {
        this.context = context;
        this.mExampleList = mExampleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_example_word, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Only the displayed text is converted; the Bundle built below carries the raw japanese
        // field, so the fragment receives the text as stored.
        holder.mKanji.setText(LangHelper.getKanjiTextFromFurigana(mExampleList.get(position).japanese));

        holder.mMeaning.setText(mExampleList.get(position).translation);
        // A fresh listener replaces the old one on each bind and reads the list at the position
        // captured at bind time.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("example_id", mExampleList.get(position).id);
                bundle.putString("example", mExampleList.get(position).japanese);
                bundle.putString("translation", mExampleList.get(position).translation);

                ExampleFragment exampleFragment = new ExampleFragment();
                // The constructor's context must be a MainActivity, since it is cast to call
                // setFragment.
                exampleFragment.setArguments(bundle);
                ((MainActivity) context).setFragment(exampleFragment);
            }

        });
    }

    @Override
    public int getItemCount() {
        return mExampleList.size();
    }


    /**
     * Caches the row's views once per inflated row; the ids must exist in item_example_word.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mKanji;
        private TextView mMeaning;
        private LinearLayout mItemView;

        public ViewHolder(View convertView) {
            super(convertView);
            mKanji = (TextView) convertView.findViewById(R.id.kanji);
            mMeaning = (TextView) convertView.findViewById(R.id.meaning);
            mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
        }
    }
}
