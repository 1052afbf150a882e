/*
 * Shows sponsor details as rows of HTML-formatted description text with an Instagram icon. Tapping
 * the icon opens the sponsor's Instagram link in a SocialLink fragment. Binding reads the
 * description and the URL from the list at that position and renders the description with
 * Html.fromHtml in white. It then attaches a listener that replaces the main container of the
 * hosting MainActivity and adds a back-stack entry. The inner layout from the constructor is
 * passed on to that fragment.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.fragments.SocialLink;
import com.quaralio.djicoro.modals.SponsoredByDatum;

import java.util.List;

public class SponsoredByAdapter extends RecyclerView.Adapter<SponsoredByAdapter.MyViewHolder> {
    public int selectItem = -1;
    List<SponsoredByDatum> data;
    Context context;
    RelativeLayout inner;
    String Description;

    public SponsoredByAdapter(List<SponsoredByDatum> data, Context context, RelativeLayout inner) {
        this.data = data;
        this.context = context;
        this.inner = inner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sponserdby_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
       // Declared final so the click listener keeps the URL of the row at bind time, even after
       // the holder is reused.
       final String instaaurl=data.get(position).getSponsorInstagramUrl();
        holder.insta.setImageResource(R.drawable.instagram);

        String Desc=data.get(position).getSponsorDescription();
        if(Description!=null)
        {
            Log.d("mytag","Description Teext==>"+Description);
            Spanned spanned=Html.fromHtml(Description);
            holder.description.setText(spanned);
            holder.description.setTextColor(Color.WHITE);

        }
        // This runs after the branch above, so the row always ends up showing the sponsor's own
        // description. Html.fromHtml turns its tags into styled spans, and the text is then forced
        // to white.
        Spanned spanned=Html.fromHtml(Desc);
        holder.description.setText(spanned);
        holder.description.setTextColor(Color.WHITE);

        holder.insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // This assumes the host is a MainActivity; in any other activity the tap throws
                // ClassCastException.
                final MainActivity activity = (MainActivity) view.getContext();
                SocialLink sociallink = new SocialLink(inner,instaaurl);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, sociallink).addToBackStack("sponsored").commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView insta;
        LinearLayout linear;
        TextView description;
        public MyViewHolder(View itemView) {
            super(itemView);
            insta=itemView.findViewById(R.id.insta_spondetailed);
            description=itemView.findViewById(R.id.txt_sponsdetailed);
        }
    }
}
