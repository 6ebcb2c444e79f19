/*
 * Binds each class_help in the given list to a listview_help row. convertView is reused when the
 * ListView passes one, so a row is inflated only when no recycled view exists. getItemId returns
 * the position, so IDs follow list order, not entries.
 */
package misalio.forexprecision;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per help entry: title, text, image (0 means none) and the text under the image
 * (hidden when empty).
 */
public class adapter_help extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<class_help> help_lista;

    public adapter_help(Context context, ArrayList<class_help> help_lista) {
        this.mContext = context;
        this.help_lista = help_lista;
    }

    @Override
    public int getCount() {
        return help_lista.size();
    }

    @Override
    public Object getItem(int position) {
        return help_lista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Passing the parent with attach set to false applies the parent's layout params, and
            // the ListView attaches the row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.listview_help, parent, false);
        }
        class_help help = help_lista.get(position);

        ((TextView) view.findViewById(R.id.help_title)).setText(help.get_help_Title());
        ((TextView) view.findViewById(R.id.help_szoveg)).setText(help.get_help_Szoveg());

        ImageView help_image = view.findViewById(R.id.help_image);
        // Visibility is set in both branches because a recycled row may still show the previous
        // entry's image.
        if (help.get_help_Image() != 0) {
            help_image.setImageResource(help.get_help_Image());
            help_image.setVisibility(View.VISIBLE);
        } else {
            help_image.setVisibility(View.GONE);
        }

        TextView image_alatti = view.findViewById(R.id.help_image_alatti_szoveg);
        image_alatti.setText(help.get_help_image_alatti_Szoveg());
        // The under-image text must not be null, because isEmpty is called on it. Both visibility
        // states are set here for the same recycling reason as the image.
        image_alatti.setVisibility(help.get_help_image_alatti_Szoveg().isEmpty() ? View.GONE : View.VISIBLE);

        return view;
    }
}
