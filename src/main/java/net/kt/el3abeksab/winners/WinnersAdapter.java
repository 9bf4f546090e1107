/*
 * Binds each winner model to one list row showing the server picture drawn as a circle, the name
 * and a points label. Rows that the ListView hands back for reuse keep their child views in a
 * Holder stored as the view's tag.
 */
package net.kt.el3abeksab.winners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.kt.el3abeksab.R;
import net.kt.el3abeksab.helper.CircleTransform;
import net.kt.el3abeksab.helper.Config;

public class WinnersAdapter extends BaseAdapter {

    private Context context;
    private List<WinnersModel> winnersModels;

    /**
     * The list reference is stored as passed and must not be null, because getCount reads its
     * size.
     */
    WinnersAdapter(Context context, List<WinnersModel> winnersModels) {
        this.context = context;
        this.winnersModels = winnersModels;
    }

    @Override
    public int getCount() {
        return winnersModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a freshly inflated row looks up its child views. A recycled row takes them from its
        // tag, which avoids repeating the findViewById calls while scrolling.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing parent with false gives the row the ListView's layout params without
            // attaching it, since the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.winner_custom_list, parent, false);
            holder.hIv = convertView.findViewById(R.id.winner_iv);
            holder.hName = convertView.findViewById(R.id.winner_tv_name);
            holder.hPotins = convertView.findViewById(R.id.winner_tv_poinst);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The model's image value is appended to the server's picture path. The placeholder shows until
        // the load finishes, and the image is drawn as a circle.
        Picasso.with(context).
                load(Config.BASE_URL_PIC + winnersModels.get(position).getImage_url())
                .transform(new CircleTransform())
                .placeholder(context.getResources().getDrawable(R.drawable.profile_pic)).into(holder.hIv);
        holder.hName.setText(winnersModels.get(position).getName());
        // The label is the localized prefix, a space, then the raw points string; for points "120"
        // it reads the prefix followed by " 120".
        String points = context.getResources().getString(R.string.points_no)
                + " " +
                winnersModels.get(position).getPoints();
        holder.hPotins.setText(points);
        return convertView;
    }


    /**
     * Holds the three child views of one row so that a recycled row can be rebound without looking
     * them up again.
     */
    static class Holder {
        ImageView hIv;
        TextView hName;
        TextView hPotins;
    }
}
