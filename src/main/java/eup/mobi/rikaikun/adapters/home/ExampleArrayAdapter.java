/*
 * Lists example sentences in a home-screen list, with one row for each Example. A row shows the
 * japanese string after LangHelper.getKanjiTextFromFurigana, along with its translation. Tapping
 * the row opens an ExampleFragment through MainActivity with the id, the unconverted japanese
 * string and the translation. Each bound row also gets the show animation from AnimArrayAdapter.
 */
package eup.mobi.rikaikun.adapters.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.adapters.custom.AnimArrayAdapter;
import eup.mobi.rikaikun.fragments.ExampleFragment;
import eup.mobi.rikaikun.helpers.LangHelper;
import eup.mobi.rikaikun.models.example.Example;

import java.util.List;

public class ExampleArrayAdapter extends AnimArrayAdapter {

    private LayoutInflater mLayoutInflater = null;
    private List<Example> mExampleList;
    /**
     * These view fields are reassigned on every getView call, so they hold only the views of the
     * most recently bound row.
     */
    private TextView mKanji;
    private TextView mMeaning;
    private LinearLayout mItemView;

    public ExampleArrayAdapter(Context context, List<Example> examples){
        super(context, 0, examples);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mExampleList = examples;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_example_home, null);
        }

        mItemView = convertView.findViewById(R.id.item_view);
        // A new listener is set on every bind, replacing the one left on a recycled view, so a
        // reused row opens the example at its current position.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("example_id", mExampleList.get(position).id);
                // The bundle gets the raw japanese string, not the converted text shown in the
                // row.
                bundle.putString("example", mExampleList.get(position).japanese);
                bundle.putString("translation", mExampleList.get(position).translation);

                ExampleFragment fragment = new ExampleFragment();
                fragment.setArguments(bundle);
                ((MainActivity)getContext()).setFragment(fragment);
            }
        });

        mKanji = convertView.findViewById(R.id.kanji);
        mKanji.setText(LangHelper.getKanjiTextFromFurigana(mExampleList.get(position).japanese));

        mMeaning = convertView.findViewById(R.id.meaning);
        mMeaning.setText(mExampleList.get(position).translation);

        // Set animation item
        setAnimShowItem(true, convertView, position);

        return convertView;
    }
}
