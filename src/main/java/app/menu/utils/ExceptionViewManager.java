/*
 * Builds one form field view from an ExceptionModel and later collects the input of every field
 * under a shared parent. A Builder gathers the Context, parent ViewGroup, model and two callbacks;
 * build() creates the manager, which bumps the viewCount of ExceptionFormActivity or
 * LunchExceptionDetailActivity when the Context is one of them. addView() chooses a view class
 * from the model's type string, tags it with that type and appends it to the parent, while image
 * groups are drawn through DrawImageGroupView. commit() walks the parent's children and dispatches
 * on those tags, so addView must run before commit for a field to be collected.
 */
package app.menu.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.menu.activity.ExceptionFormActivity;
import app.menu.activity.LunchExceptionDetailActivity;
import app.menu.face.CommitExceptionFace;
import app.menu.face.DrawImageGroupView;
import app.menu.model.ExceptionModel;
import app.menu.view.exception.FixSelector;
import app.menu.view.exception.MyRadioGroup;
import app.menu.view.exception.MyTextLabel;
import app.menu.view.exception.SectionDateView;
import app.menu.view.exception.Select;
import app.menu.view.exception.TextInputView;

public class ExceptionViewManager {
    private Context context;
    private ViewGroup parentView;
    private ExceptionModel exceptionModel;
    private CommitExceptionFace face;
    private DrawImageGroupView drawImageGroupViewFace;

    /**
     * The counter grows once per manager, whether or not addView later adds a view, and nothing
     * here decreases it.
     */
    private ExceptionViewManager(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.face = builder.commitExceptionFace;
        this.exceptionModel = builder.exceptionModel;
        this.drawImageGroupViewFace = builder.drawImageGroupViewFace;
        if (context instanceof ExceptionFormActivity) {
            ExceptionFormActivity.viewCount++;
        }
        if (context instanceof LunchExceptionDetailActivity) {
            LunchExceptionDetailActivity.viewCount++;
        }
    }

    public void addView() {
        // A null or empty type adds nothing, and so does a type with no case below; exceptionModel
        // must be set, or getType() throws NullPointerException.
        if (!TextUtils.isEmpty(exceptionModel.getType())) {
            switch (exceptionModel.getType()) {
                case "Radio":
                    MyRadioGroup radioGroup = new MyRadioGroup(context, exceptionModel,
                            face, drawImageGroupViewFace);
                    radioGroup.setTag("Radio");
                    parentView.addView(radioGroup);
                    break;
                case "Label":
                    MyTextLabel label = new MyTextLabel(context, exceptionModel, face, drawImageGroupViewFace);
                    label.setTag("Label");
                    parentView.addView(label);
                    break;
                case "TextField":
                case "TextNumber":
                case "TextArea":
                    // All three text types share TextInputView and the single tag "TextArea", so
                    // commit reaches them through that case.
                    TextInputView textInputView = new TextInputView(context, exceptionModel, face);
                    textInputView.setTag("TextArea");
                    parentView.addView(textInputView);
                    break;
                case "FixSelector":


                    FixSelector fixSelector = new FixSelector(context, exceptionModel, face);
                    fixSelector.setTag("FixSelector");
                    parentView.addView(fixSelector);
                    break;
                case "ImageGroup":
                    // The callback adds to parentView itself and no tag is set here, so commit
                    // reaches its ImageGroup case only if the callback tags the added view
                    // "ImageGroup".
                    drawImageGroupViewFace.drawImageGroupView(exceptionModel, parentView);
                    break;


                case "SectionDate":
                    final SectionDateView sectionDate = new SectionDateView(context, exceptionModel, face);
                    sectionDate.setTag("SectionDate");
                    parentView.addView(sectionDate);
                    break;
                case "Select":
                    final Select select = new Select(context, exceptionModel, face);
                    select.setTag("Select");
                    parentView.addView(select);
                    break;
            }
        }
    }

    /**
     * Returns false at once when go is false. Otherwise it walks every child of parentView, not
     * just the one this manager added, and calls its commit by tag; with several managers sharing
     * a parent, one call commits all fields. Each child must carry a String tag: a missing tag
     * makes the switch throw NullPointerException, and a tag of another type fails the cast.
     */
    public boolean commit(boolean go) {
        boolean isOk = true;
        if (go) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View childView = parentView.getChildAt(i);
                String tag = (String) childView.getTag();
                switch (tag) {
                    case "Radio":
                        MyRadioGroup radioGroup = (MyRadioGroup) childView;
                        radioGroup.commit();
                        break;
                    case "Label":
                        MyTextLabel label = (MyTextLabel) childView;
                        label.commit();
                        break;
                    case "TextField":
                    case "TextNumber":
                    case "TextArea":
                        TextInputView inputView = (TextInputView) childView;
                        inputView.commit();
                        break;
                    case "FixSelector":
                        FixSelector fixSelector = (FixSelector) childView;
                        fixSelector.commit();
                        break;
                    case "ImageGroup":
                        // Uses this manager's exceptionModel, not a model tied to the child being
                        // visited.
                        drawImageGroupViewFace.imageGroupCommit(exceptionModel);
                        break;
                    case "SectionDate":
                        SectionDateView sectionDate = (SectionDateView) childView;
                        sectionDate.commit();
                        break;
                    case "Select":
                        Select select = (Select) childView;
                        select.commit();
                        break;
                }
                if (!isOk) {
                    return false;
                }
            }
            // Reached after every child was dispatched; children with an unknown tag are skipped.
            return true;
        } else {
            return false;
        }

    }

    public static class Builder {
        private Context context;
        private CommitExceptionFace commitExceptionFace;
        private ViewGroup parentView;
        private ExceptionModel exceptionModel;
        private DrawImageGroupView drawImageGroupViewFace;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder drawImageGroupViewFace(DrawImageGroupView drawImageGroupViewFace) {
            this.drawImageGroupViewFace = drawImageGroupViewFace;
            return this;
        }

        public Builder parentView(@NonNull ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder commitExceptionFace(CommitExceptionFace commitExceptionFace) {
            this.commitExceptionFace = commitExceptionFace;
            return this;
        }

        public Builder exceptionModel(@NonNull ExceptionModel exceptionModel) {
            this.exceptionModel = exceptionModel;
            return this;
        }

        /**
         * Each call makes a new manager and increments the activity's viewCount again.
         */
        public ExceptionViewManager build() {
            return new ExceptionViewManager(this);
        }
    }

}
