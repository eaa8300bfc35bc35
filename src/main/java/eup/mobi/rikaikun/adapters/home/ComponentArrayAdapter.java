/*
 * Fills a grid of kanji components and marks the ones already chosen. A component counts as
 * selected when its kanji string equals the kanji of any Handwriting in the select list. A
 * selected component is drawn in the accent color, and any other in the secondary text color. A
 * tap reports the selected component through onItemRemoveSelected, or an unselected one through
 * onItemSelected with its kanji and id. The select list is held by reference and read only inside
 * getView, so colors and tap behavior follow the list as it was at the last bind.
 */
package eup.mobi.rikaikun.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import eup.mobi.rikaikun.R;
import eup.mobi.rikaikun.activities.MainActivity;
import eup.mobi.rikaikun.models.kanji.Component;
import eup.mobi.rikaikun.models.kanji.Handwriting;

import java.util.List;

public class ComponentArrayAdapter extends ArrayAdapter {
    private LayoutInflater mLayoutInflater = null;
    private List<Component> mData;
    private ItemClickListener mItemClickListener;
    private List<Handwriting> mSelectList;

    public ComponentArrayAdapter(Context context, List<Component> components, List<Handwriting> selectes) {
        super(context, 0, components);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = components;
        this.mSelectList = selectes;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflating with a null parent means layout parameters from the item layout's root are
            // not applied.
            convertView = mLayoutInflater.inflate(R.layout.item_kanji_component, null);
        }

        // Set kanji
        TextView kanji = convertView.findViewById(R.id.kanji);
        kanji.setTypeface(MainActivity.japaneseFont);
        kanji.setText(mData.get(position).kanji);

        // Set selected
        boolean isSelected = false;
        // This is a linear scan of the select list for each cell, matching on kanji text rather
        // than id.
        for( int i = 0; i < mSelectList.size(); i++ ) {
            if( mData.get(position).kanji.equals(mSelectList.get(i).kanji) ) {
                isSelected = true;
                break;
            }
        }

        // Change color text
        if( isSelected ) {
            kanji.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        }else {
            kanji.setTextColor(getContext().getResources().getColor(android.R.color.secondary_text_light));
        }

        // The anonymous listener needs a final copy. It fixes the selected state at bind time, so
        // a tap acts on that state until the cell is bound again.
        final boolean finalIsSelected = isSelected;
        kanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if( mItemClickListener != null ) {
                    if( finalIsSelected ) {
                        mItemClickListener.onItemRemoveSelected(mData.get(position).kanji);
                    }else {
                        mItemClickListener.onItemSelected(mData.get(position).kanji, mData.get(position).id);
                    }
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * onItemSelected receives the component's kanji and id, and onItemRemoveSelected receives only
     * the kanji text.
     */
    public interface ItemClickListener {
        void onItemSelected(String kanji, int handwritingId);
        void onItemRemoveSelected(String kanjiText);
    }
}
