/*
 * Builds the rows of a menu list, each with an icon from a drawable resource id and a label, and
 * marks at most one row as selected. The selection lives in the public field selectItem; code that
 * changes it must also notify the adapter so the affected rows are rebound and their selected
 * state updated.
 */
package com.quaralio.djicoro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.modals.MenuListModal;

import java.util.List;

public class MenuListAdpater extends RecyclerView.Adapter<MenuListAdpater.MyViewHolder> {
    /**
     * -1 matches no position, so no row is selected until a caller sets it.
     */
    public int selectItem = -1;
    Context context;
    List<MenuListModal> data;

    public MenuListAdpater(Context context, List<MenuListModal> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_menu_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // getImage supplies a resource id, not a URL, so the icon is set synchronously.
        holder.menuimages.setImageResource(data.get(position).getImage());
        holder.txt_name.setText(data.get(position).getName());


        // The else branch clears the flag on recycled holders that were selected before;
        // setSelected drives any selected-state drawables in the row layout.
        if (selectItem == position) {
            holder.linearLayout.setSelected(true);
        } else {
            holder.linearLayout.setSelected(false);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView menuimages;
        LinearLayout linearLayout;
        TextView txt_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            menuimages = itemView.findViewById(R.id.img_item_menu);
            linearLayout = itemView.findViewById(R.id.ll_menu_item_list);
            txt_name = itemView.findViewById(R.id.txt_item_menu);
        }
    }


}
