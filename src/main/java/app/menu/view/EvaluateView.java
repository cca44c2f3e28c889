/*
 * Shows three star ratings and a comment for an evaluation, in two modes. Given an Evaluate model,
 * the bars become read-only indicators filled from its three scores, and the comment line shows
 * only when non-empty. Built without a model, the bars stay interactive and getRating collects
 * what the user set. In both modes getRating returns the three values in a fixed bar order.
 */
package app.menu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.menu.R;
import app.menu.model.Evaluate;

import java.util.ArrayList;
import java.util.List;

public class EvaluateView extends LinearLayout {

    private TextView tv_title;
    private TextView tv_firstStarLabel;
    private RatingBar rb_firstRating;
    private TextView tv_twoStarLabel;
    private RatingBar rb_twoRating;
    private TextView tv_threeStarLabel;
    private RatingBar rb_threeRating;
    private TextView tv_evaluateMemo;
    private Context context;
    private Evaluate model;

    /**
     * Input mode: model stays null, so setData changes nothing and the layout defaults apply.
     */
    public EvaluateView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EvaluateView(Context context, Evaluate model) {
        super(context);
        this.context = context;
        this.model = model;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.evaluate_view, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_firstStarLabel = (TextView) findViewById(R.id.tv_firstStarLabel);
        rb_firstRating = (RatingBar) findViewById(R.id.rb_firstRating);
        tv_twoStarLabel = (TextView) findViewById(R.id.tv_twoStarLabel);
        rb_twoRating = (RatingBar) findViewById(R.id.rb_twoRating);
        tv_threeStarLabel = (TextView) findViewById(R.id.tv_threeStarLabel);
        rb_threeRating = (RatingBar) findViewById(R.id.rb_threeRating);
        tv_evaluateMemo = (TextView) findViewById(R.id.tv_evaluateMemo);
        setData();
    }

    private void setData() {
        if (model != null) {
            // Indicator mode blocks touch changes, so the bars keep showing the model's scores.
            rb_firstRating.setIsIndicator(true);
            rb_twoRating.setIsIndicator(true);
            rb_threeRating.setIsIndicator(true);

            // Each bar maps to one getter: the first to getInfoAccuracy, the second to getQuality,
            // the third to getPackingSolid.
            rb_firstRating.setRating(model.getInfoAccuracy());
            rb_twoRating.setRating(model.getQuality());
            rb_threeRating.setRating(model.getPackingSolid());

            String comment = model.getComment();
            // A null or empty comment hides the memo line entirely instead of leaving a blank row.
            if (!TextUtils.isEmpty(comment)) {
                tv_evaluateMemo.setVisibility(VISIBLE);
                tv_evaluateMemo.setText(comment);
            } else {
                tv_evaluateMemo.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns a new list on each call, in first, second, third bar order. Bars at 4, 5 and 3.5
     * stars give [4.0, 5.0, 3.5]. In display mode it returns the model's scores as the bars hold
     * them.
     */
    public List<Float> getRating() {
        List<Float> ratings=new ArrayList<>();
        ratings.add(rb_firstRating.getRating());
        ratings.add(rb_twoRating.getRating());
        ratings.add(rb_threeRating.getRating());
        return ratings;
    }

}
