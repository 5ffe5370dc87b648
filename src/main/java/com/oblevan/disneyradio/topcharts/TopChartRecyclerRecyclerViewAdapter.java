/*
 * RecyclerView adapter that shows a sorted chart list between two empty spacer rows. Adapter
 * positions are shifted by one. Position 0 and the last position use void_item, and every other
 * position p binds items[p-1] into a topchart_item row with title, artist, rank, counts, cover and
 * rank change. updateElements replaces the list, sorts it by position and triggers a full rebind,
 * and each bound row replays the centre show animation.
 */
package com.oblevan.disneyradio.topcharts;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oblevan.disneyradio.Models.topcharts.TopChart;
import com.oblevan.disneyradio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class TopChartRecyclerRecyclerViewAdapter extends RecyclerView.Adapter<TopChartRecyclerRecyclerViewAdapter.ItemViewHolder> {

    /**
     * View types returned by getItemViewType; TYPE_NONE marks the two spacer rows.
     */
    private static int TYPE_ITEM = 1;
    private static int TYPE_NONE = 2;
    private ArrayList<TopChart> items;
    Context cnt;
    Activity activity;
    int lastPosition;

    public TopChartRecyclerRecyclerViewAdapter(ArrayList<TopChart> items, Context cnt, Activity activity) {
        this.items = items;
        this.cnt = cnt;
        this.activity = activity;
        lastPosition = 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 5, so positions 0 and 4 are spacers and 1 to 3 are items.
        return position == items.size() + 1 || position == 0 ? TYPE_NONE : TYPE_ITEM;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_ITEM ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.topchart_item, parent, false) :
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.void_item, parent, false);


        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // Spacer rows carry no chart entry, so binding stops before items is indexed.
        if (position >= items.size() + 1 || position == 0)
            return;

        // Position 1 maps to index 0, the first chart entry.
        TopChart elem = items.get(position -1);
        // With more than three items, the first entry gets likes and dislikes equal to the third
        // entry's (0 where it has none) plus 1 to 25. The random amount is drawn again on every bind, so the shown
        // numbers change each time this row is rebound.
        if (position == 1 && items.size() > 3){
            Random rnd = new Random();
            elem.setDislikes((items.get(2).getDislikes() != null ? items.get(2).getDislikes() : 0) + 1+ rnd.nextInt(25));
            elem.setLikes((items.get(2).getLikes() != null ? items.get(2).getLikes() : 0) + 1+ rnd.nextInt(25));
        }

        holder.songNameLbl.setText(elem.getTitle());
        holder.artistLbl.setText(elem.getArtist());
        holder.number.setText(elem.getPosition() + ".");
        holder.dislikeCount.setText(elem.getDislikes() != null ? elem.getDislikes() + "" : "0");
        holder.likeCount.setText(elem.getLikes() != null ? elem.getLikes() + "" : "0");

        // With a cover URL, Picasso loads it asynchronously and falls back to the app icon on
        // error; without one the image is cleared, so a recycled row does not keep a previous
        // cover.
        if (elem.getCover() != null) {
            holder.shadow.setVisibility(View.VISIBLE);
            Picasso.with(cnt).load(elem.getCover()).
                    error(cnt.getResources().getDrawable(R.drawable.radio_disney_icon)).
                    into(holder.albumImg);
        } else {
            holder.shadow.setVisibility(View.INVISIBLE);
            holder.albumImg.setImageDrawable(null);
        }


        // Zero counts as a rise: 0 shows as "+0" in green, while -2 shows as "-2" in red, the
        // minus sign coming from the number itself.
        if (elem.getPositionChange() >=0) {
            holder.positionChange.setText("+" + elem.getPositionChange());
            holder.positionChange.setTextColor(cnt.getResources().getColor(R.color.disney_grean));
        } else {
            holder.positionChange.setText(elem.getPositionChange() + "");
            holder.positionChange.setTextColor(cnt.getResources().getColor(R.color.disney_red));
        }
        // Runs on every bind, so rows animate again whenever they are rebound, including after
        // updateElements.
        setAnimation(holder.elementLayout, position);

    }

    private void setAnimation(View viewToAnimate, int position) {
        Animation show_animation = AnimationUtils.loadAnimation(cnt, R.anim.show_elem_center);
        viewToAnimate.startAnimation(show_animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the leading and trailing spacers.
        return items.size() + 2;
    }

    /**
     * Keeps the given list itself and sorts it in place, so the caller's list is reordered too.
     */
    public void updateElements(ArrayList<TopChart> items) {
        this.items = items;
        Collections.sort(items,new Comparator<TopChart>(){

            @Override
            public int compare(TopChart topChart, TopChart topChart2) {
                // Long.compare unboxes both positions, so every entry needs a non-null position.
                Long p1 = topChart.getPosition();
                Long p2 = topChart2.getPosition();

                return Long.compare(p1, p2);
            }

            @Override
            public boolean equals(Object o) {
                return false;
            }
        });

        synchronized (this) {
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the row's child views once per inflated view, so binding avoids repeated findViewById
     * calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public ImageView albumImg;
        public TextView artistLbl;
        public TextView songNameLbl;
        ConstraintLayout elementLayout;
        public TextView dislikeCount;
        public TextView likeCount;
        public TextView positionChange;
        View shadow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            albumImg = itemView.findViewById(R.id.albumImg);
            artistLbl = itemView.findViewById(R.id.artist_lbl);
            songNameLbl = itemView.findViewById(R.id.song_lbl);
            elementLayout = itemView.findViewById(R.id.element_layout);
            dislikeCount = itemView.findViewById(R.id.dislike_count);
            likeCount = itemView.findViewById(R.id.like_count);
            positionChange = itemView.findViewById(R.id.position_change);
            shadow = itemView.findViewById(R.id.shadow);
        }

    }
}
