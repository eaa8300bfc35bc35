/*
 * Shows a conjugation table as rows of a tag and a verb form, taken column by column from a
 * two-row string array. Row 0 of the array holds the tags and row 1 the forms. Column 0 of both
 * rows is skipped, so list item n shows column n+1.
 */
package eup.mobi.rikaikun.adapters.word;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import eup.mobi.rikaikun.R;

public class ConjugRecyclerAdapter extends RecyclerView.Adapter<ConjugRecyclerAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Row 1 must be at least as long as row 0; with row 0 of length 5, four items show columns 1
     * to 4.
     */
    private String[][] mConjugation;
    private Context context;

    public ConjugRecyclerAdapter(Context context, String[][] mConjugation) {
        this.context = context;
        this.mConjugation = mConjugation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_conjug_word, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The offset of one skips column 0: item 0 shows mConjugation[0][1] and
        // mConjugation[1][1].
        holder.mTag.setText(mConjugation[0][position+1]);
        holder.mVerb.setText(mConjugation[1][position+1]);

        holder.mItemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // An array whose rows hold only column 0 gives zero items.
        return mConjugation[0].length - 1;
    }

    @Override
    public void onClick(View v) {

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTag;
        private TextView mVerb;
        private LinearLayout mItemView;

        public ViewHolder(View convertView) {
            super(convertView);
            mTag = (TextView) convertView.findViewById(R.id.tag);
            mVerb = (TextView) convertView.findViewById(R.id.verb);
            mItemView = (LinearLayout) convertView.findViewById(R.id.item_view);
        }
    }
}
