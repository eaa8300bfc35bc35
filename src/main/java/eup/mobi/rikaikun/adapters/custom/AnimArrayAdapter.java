/*
 * Array adapter that fades in list rows the first time they appear while the list is scrolled
 * forward.
 */
package eup.mobi.rikaikun.adapters.custom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import java.util.List;

public class AnimArrayAdapter extends ArrayAdapter {

    // last position for animation
    private int lastPosition = -1;

    public AnimArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    /**
     * Animates only when the position is past the highest one animated so far, so rows scrolled
     * back into view stay still. Starting from -1 lets position 0 animate.
     */
    public void setAnimShowItem(boolean isShow, View convertView, int position) {
        if (isShow && position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            convertView.startAnimation(animation);
            lastPosition = position;
        }
    }
}
