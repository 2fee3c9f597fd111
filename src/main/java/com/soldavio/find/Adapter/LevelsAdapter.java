/*
 * Fills the cells of one page of the level-select grid, one cell per LevItem, showing the level
 * id, a themed image that is locked or unlocked, and a star rating. A cell's place in the whole
 * game is the page number times 12 plus its position, and it is compared with the number of levels
 * the stored user has played: lower means played, equal means the next level to play, higher means
 * locked. Clicking a played or next cell stores its level index through AppUtil and opens
 * GameActivity, while other clicks do nothing.
 */
package com.soldavio.find.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldavio.find.Beans.LevItem;
import com.soldavio.find.Beans.User;
import com.soldavio.find.Beans.UserLevel;
import com.soldavio.find.GameActivity;
import com.soldavio.find.Others.AppUtil;
import com.soldavio.find.R;
import com.soldavio.find.Views.ColoredRatingBar;

import java.util.ArrayList;

/**
 * Adapter for a single pager page, where pagerId is the page index given by LevelsPagerAdapter and
 * picks both the theme and the offset of the levels.
 */
public class LevelsAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<LevItem> articles;
    private int pagerId;
    private User user;

    public LevelsAdapter(Activity context, ArrayList<LevItem> articles, int pagerId) {
        this.articles = articles;
        this.context = context;
        this.pagerId = pagerId;
        // The user is read once here, so cell images and stars show progress as of construction,
        // while clicks re-read the user each time.
        user=AppUtil.getUser(context);
    }


    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the item id.
        return i;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());



        ViewGroup layout;
        // A recycled cell is reused as it is, so every branch below sets the rating again and, for
        // pages 0 to 29, the image, clearing what the previous level left.
        if (convertView != null) {
            layout = (ViewGroup) convertView;
        } else {
            // Inflated with attachToRoot false because the grid adds the returned view itself.
            layout = (ViewGroup) inflater.inflate(R.layout.gallary_item, parent, false);
        }
        // index of this level across all pages (12 levels per page)
        int levVal = (pagerId * 12)+position;
        TextView txtLevId=layout.findViewById(R.id.tv_lev_id);
        txtLevId.setText(articles.get(position).getLevId()+"");


        // With a null or empty level list, only the very first cell of the game is open and every
        // other cell is shown locked.
        if(user.getUserLevels()!=null && user.getUserLevels().size() != 0) {
            // Played level: levVal indexes the user's level list directly, so entry i must belong
            // to level i.
            if (levVal < user.getUserLevels().size()) {
                ImageView img = layout.findViewById(R.id.articleImage);
                // The six themes repeat every six pages, so within pages 0 to 29 a page's theme is
                // its index modulo 6; for example page 8 gives 8 mod 6 = 2, the factory image.
                if (pagerId == 0 || pagerId == 6 || pagerId == 12 || pagerId == 18 || pagerId == 24) {
                    img.setImageResource(R.drawable.ic_game_street_unlocked);
                } else if (pagerId == 1 || pagerId == 7 || pagerId == 13 || pagerId == 19 || pagerId == 25) {
                    img.setImageResource(R.drawable.ic_game_christmas_unlocked);
                } else if (pagerId == 2 || pagerId == 8 || pagerId == 14 || pagerId == 20 || pagerId == 26) {
                    img.setImageResource(R.drawable.ic_game_factory_unlocked);
                } else if (pagerId == 3 || pagerId == 9 || pagerId == 15 || pagerId == 21 || pagerId == 27) {
                    img.setImageResource(R.drawable.ic_game_forest_unlocked);
                } else if (pagerId == 4 || pagerId == 10 || pagerId == 16 || pagerId == 22 || pagerId == 28) {
                    img.setImageResource(R.drawable.ic_game_port_unlocked);
                } else if (pagerId == 5 || pagerId == 11 || pagerId == 17 || pagerId == 23 || pagerId == 29) {
                    img.setImageResource(R.drawable.ic_game_sea_unlocked);
                }
                ColoredRatingBar coloredRatingBar4 = layout.findViewById(R.id.coloredRatingBar4);
                // Stars are half the stored score, so a score of 6 shows 3 stars.
                coloredRatingBar4.setRating(user.getUserLevels().get(levVal).getUserScore() / 2);
            } else if (levVal == user.getUserLevels().size()) {
                ImageView img = layout.findViewById(R.id.articleImage);
                if (pagerId == 0 || pagerId == 6 || pagerId == 12 || pagerId == 18 || pagerId == 24) {
                    img.setImageResource(R.drawable.ic_game_street_unlocked);
                } else if (pagerId == 1 || pagerId == 7 || pagerId == 13 || pagerId == 19 || pagerId == 25) {
                    img.setImageResource(R.drawable.ic_game_christmas_unlocked);
                } else if (pagerId == 2 || pagerId == 8 || pagerId == 14 || pagerId == 20 || pagerId == 26) {
                    img.setImageResource(R.drawable.ic_game_factory_unlocked);
                } else if (pagerId == 3 || pagerId == 9 || pagerId == 15 || pagerId == 21 || pagerId == 27) {
                    img.setImageResource(R.drawable.ic_game_forest_unlocked);
                } else if (pagerId == 4 || pagerId == 10 || pagerId == 16 || pagerId == 22 || pagerId == 28) {
                    img.setImageResource(R.drawable.ic_game_port_unlocked);
                } else if (pagerId == 5 || pagerId == 11 || pagerId == 17 || pagerId == 23 || pagerId == 29) {
                    img.setImageResource(R.drawable.ic_game_sea_unlocked);
                }
                ColoredRatingBar coloredRatingBar4 = layout.findViewById(R.id.coloredRatingBar4);
                coloredRatingBar4.setRating(0);
            } else {
                ImageView img = layout.findViewById(R.id.articleImage);
                if (pagerId == 0 || pagerId == 6 || pagerId == 12 || pagerId == 18 || pagerId == 24) {
                    img.setImageResource(R.drawable.ic_game_street_locked);
                } else if (pagerId == 1 || pagerId == 7 || pagerId == 13 || pagerId == 19 || pagerId == 25) {
                    img.setImageResource(R.drawable.ic_game_christmas_locked);
                } else if (pagerId == 2 || pagerId == 8 || pagerId == 14 || pagerId == 20 || pagerId == 26) {
                    img.setImageResource(R.drawable.ic_game_factory_locked);
                } else if (pagerId == 3 || pagerId == 9 || pagerId == 15 || pagerId == 21 || pagerId == 27) {
                    img.setImageResource(R.drawable.ic_game_forest_locked);
                } else if (pagerId == 4 || pagerId == 10 || pagerId == 16 || pagerId == 22 || pagerId == 28) {
                    img.setImageResource(R.drawable.ic_game_port_locked);
                } else if (pagerId == 5 || pagerId == 11 || pagerId == 17 || pagerId == 23 || pagerId == 29) {
                    img.setImageResource(R.drawable.ic_game_sea_locked);
                }
                ColoredRatingBar coloredRatingBar4 = layout.findViewById(R.id.coloredRatingBar4);
                coloredRatingBar4.setRating(0);
            }
        }else if(pagerId == 0 && position == 0){
            ImageView img = layout.findViewById(R.id.articleImage);
            if (pagerId == 0 || pagerId == 6 || pagerId == 12 || pagerId == 18 || pagerId == 24) {
                img.setImageResource(R.drawable.ic_game_street_unlocked);
            }
            ColoredRatingBar coloredRatingBar4 = layout.findViewById(R.id.coloredRatingBar4);
            coloredRatingBar4.setRating(0);
        } else {
            ImageView img = layout.findViewById(R.id.articleImage);
            if (pagerId == 0 || pagerId == 6 || pagerId == 12 || pagerId == 18 || pagerId == 24) {
                img.setImageResource(R.drawable.ic_game_street_locked);
            } else if (pagerId == 1 || pagerId == 7 || pagerId == 13 || pagerId == 19 || pagerId == 25) {
                img.setImageResource(R.drawable.ic_game_christmas_locked);
            } else if (pagerId == 2 || pagerId == 8 || pagerId == 14 || pagerId == 20 || pagerId == 26) {
                img.setImageResource(R.drawable.ic_game_factory_locked);
            } else if (pagerId == 3 || pagerId == 9 || pagerId == 15 || pagerId == 21 || pagerId == 27) {
                img.setImageResource(R.drawable.ic_game_forest_locked);
            } else if (pagerId == 4 || pagerId == 10 || pagerId == 16 || pagerId == 22 || pagerId == 28) {
                img.setImageResource(R.drawable.ic_game_port_locked);
            } else if (pagerId == 5 || pagerId == 11 || pagerId == 17 || pagerId == 23 || pagerId == 29) {
                img.setImageResource(R.drawable.ic_game_sea_locked);
            }
            ColoredRatingBar coloredRatingBar4 = layout.findViewById(R.id.coloredRatingBar4);
            coloredRatingBar4.setRating(0);
        }


        // A new listener is set on each bind, replacing the one from the cell's previous use, so
        // the captured position matches the level shown.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: page 1, position 3 gives 15, which opens only if the user has played at
                // least 15 levels.
                int levVal = (pagerId * 12)+position;
                // The user is fetched again here so progress made since construction counts. Equal
                // to the count means the next unplayed level, which may be opened; with no level
                // list that is the first level.
                ArrayList<UserLevel> userLevels = AppUtil.getUser(context).getUserLevels();
                if(levVal<=(userLevels == null ? 0 : userLevels.size())) {
                    // The level index is stored before GameActivity is started.
                    AppUtil.setCurrentPlayingLevelId(levVal);
                    Intent i = new Intent(context, GameActivity.class);
                    context.startActivity(i);
                }
            }
        });


        return layout;
    }
}
