package ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.Bramerel.Suit.Photo.Editor.Main_mainactivity;
import com.Bramerel.Suit.Photo.Editor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import data.AdsDataHolder;
import utils.AppUtils;

/** The promo grid: each cell shows an app's icon; a tap opens that app's Play listing. */
public class AdsAdapter extends ArrayAdapter<String> {
    private final int layout;
    private final UrlOpener opener;

    public AdsAdapter(Context context, int layout, ArrayList<String> icons, UrlOpener opener) {
        super(context, layout, icons);
        this.layout = layout;
        this.opener = opener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Only a null convertView inflates the layout, with
        // attachToRoot false because the grid adds the cell itself.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ImageView icon = cell.findViewById(R.id.adsiconview);
        Glide.with(getContext()).load(Main_mainactivity.decrypt(AppUtils.baseUrl) + getItem(position)).into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures position, so the icon at index i opens the package at
                // index i; icons and packages have to line up in order and length.
                opener.openUrl("market://details?id=" + AdsDataHolder.packages.get(position));
            }
        });
        return cell;
    }
}
