/*
 * Shows Pais entries as a flag image and a name, both in the closed view and in the drop-down
 * list. Both view methods inflate the same list_item_pais row and fill it from the country at the
 * given position. getDropDownView caches the row's two child views in a CountryHolder stored as
 * the view tag, while getView looks them up again on every call.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import li.makemoney.datos.Pais;
import li.makemoney.pro.R;

public final class CountryAdapter extends ArrayAdapter<Pais> {
    public Context context;
    /**
     * This is the same list passed to super, so indexing it here matches the positions the base
     * adapter reports.
     */
    public ArrayList<Pais> countries;

    public CountryAdapter(FragmentActivity activity, ArrayList countries) {
        super(activity, R.layout.list_item_pais, countries);
        this.context = activity;
        this.countries = countries;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CountryHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_pais, parent, false);
        }

        // This is checked apart from the inflation so that a recycled view arriving without a
        // holder tag still gets one before the casts below.
        if (view.getTag() == null) {
            holder = new CountryHolder();
            holder.flag = view.findViewById(R.id.bandera);
            holder.countryName = view.findViewById(R.id.pais);

            view.setTag(holder);
        }

        Pais country = countries.get(position);

        ((CountryHolder) view.getTag()).flag.setImageDrawable(country.getImagenBandera());
        ((CountryHolder) view.getTag()).countryName.setText(country.getNombre());

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so the layout parameters of the row's root from
            // the XML are not applied.
            convertView = inflater.inflate(R.layout.list_item_pais, null);
        }

        Pais country = countries.get(position);

        ((ImageView) convertView.findViewById(R.id.bandera)).setImageDrawable(country.getImagenBandera());

        ((TextView) convertView.findViewById(R.id.pais)).setText(country.getNombre());

        return convertView;
    }

    public static final class CountryHolder {
        public ImageView flag;
        public TextView countryName;
    }
}
