/*
 * Turns one ExceptionModel into an input view, chosen by the model's type string, and appends it
 * to a parent ViewGroup. Later it commits what that parent holds. The Builder copies in the five
 * values once, and addView must run before commit has anything to visit. addView tags each view
 * with a type string, and commit reads the tags back to pick a cast and call commit on each child.
 * The ImageGroup type is drawn and committed through DrawImageGroupView instead of being built
 * here.
 */
package app.menu.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.menu.face.CommitExceptionFace;
import app.menu.face.DrawImageGroupView;
import app.menu.model.ExceptionModel;
import app.menu.view.exception.FixSelector;
import app.menu.view.exception.MyRadioGroup;
import app.menu.view.exception.MyTextLabel;
import app.menu.view.exception.SectionDateView;
import app.menu.view.exception.Select;
import app.menu.view.exception.TextInputView;

public class LunchExceptionViewManager {
    private Context context;
    private ViewGroup parentView;
    /**
     * Passed into every view built here, so all children report through the same callback object.
     */
    private CommitExceptionFace face;
    private ExceptionModel exceptionModel;
    /**
     * Given to the Label and Radio views and used alone for ImageGroup; if left null, an
     * ImageGroup model throws NullPointerException in addView.
     */
    private DrawImageGroupView drawImageGroupViewFace;

    /**
     * Copies the builder's values as they are, with no checks, so any setter that was not called
     * leaves its field null.
     */
    private LunchExceptionViewManager(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.face = builder.commitExceptionFace;
        this.exceptionModel = builder.exceptionModel;
        this.drawImageGroupViewFace = builder.drawImageGroupViewFace;
    }

    public void addView() {
        // TextUtils.isEmpty is true for both null and "", so a model without a type adds nothing.
        if (TextUtils.isEmpty(exceptionModel.getType())) {
            return;
        }
        // The String switch matches case-sensitively; "label", or any type not listed, falls to
        // default and adds no view.
        switch (exceptionModel.getType()) {
            case "Label":
                MyTextLabel myTextLabel = new MyTextLabel(context, exceptionModel, face, drawImageGroupViewFace);
                myTextLabel.setTag("Label");
                parentView.addView(myTextLabel);
                break;
            case "Radio":
                MyRadioGroup myRadioGroup = new MyRadioGroup(context, exceptionModel, face, drawImageGroupViewFace);
                myRadioGroup.setTag("Radio");
                parentView.addView(myRadioGroup);
                break;
            case "ImageGroup":
                // No tag is set here; commit reaches imageGroupCommit only for a child that the
                // interface itself tagged "ImageGroup".
                drawImageGroupViewFace.drawImageGroupView(exceptionModel, parentView);
                break;
            case "Select":
                Select select = new Select(context, exceptionModel, face);
                select.setTag("Select");
                parentView.addView(select);
                break;
            case "FixSelector":
                FixSelector fixSelector = new FixSelector(context, exceptionModel, face);
                fixSelector.setTag("FixSelector");
                parentView.addView(fixSelector);
                break;
            case "TextField":
            case "TextNumber":
            case "TextArea":
                // All three input types share one view class and the tag "TextArea", so commit
                // finds "TextArea" even for a TextField model.
                TextInputView textInputView = new TextInputView(context, exceptionModel, face);
                textInputView.setTag("TextArea");
                parentView.addView(textInputView);
                break;
            case "SectionDate":
                SectionDateView sectionDateView = new SectionDateView(context, exceptionModel, face);
                sectionDateView.setTag("SectionDate");
                parentView.addView(sectionDateView);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at once when isCommit is false and touches no child. Otherwise it commits
     * every child of parentView in index order and returns true, even with no children. Views
     * added to the same parent by other managers are committed as well.
     */
    public boolean commit(boolean isCommit) {

        if (!isCommit)
            return false;

        boolean isOk = true;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            // Every child needs a non-null String tag: a null tag throws NullPointerException in
            // the switch, and a non-String tag throws ClassCastException. Tags with no case are
            // skipped.
            switch ((String) child.getTag()) {

                case "Radio":
                    // The cast trusts the tag, so a child tagged "Radio" that is not a
                    // MyRadioGroup throws ClassCastException.
                    MyRadioGroup myRadioGroup = (MyRadioGroup) child;
                    myRadioGroup.commit();
                    break;
                case "TextField":
                case "TextNumber":
                case "TextArea":
                    TextInputView textInputView = (TextInputView) child;
                    textInputView.commit();
                    break;
                case "Label":
                    MyTextLabel myTextLabel = (MyTextLabel) child;
                    myTextLabel.commit();
                    break;
                case "SectionDate":
                    SectionDateView sectionDateView = (SectionDateView) child;
                    sectionDateView.commit();
                    break;
                case "Select":
                    Select select = (Select) child;
                    select.commit();
                    break;
                case "FixSelector":
                    FixSelector fixSelector = (FixSelector) child;
                    fixSelector.commit();
                    break;
                case "ImageGroup":
                    // Uses this manager's own model, not data taken from the child.
                    drawImageGroupViewFace.imageGroupCommit(exceptionModel);
                    break;
                default:
                    break;
            }

            if (!isOk) {
                return false;
            }
        }

        return true;
    }


    public static class Builder {
        private Context context;
        private ViewGroup parentView;
        private CommitExceptionFace commitExceptionFace;
        private ExceptionModel exceptionModel;
        private DrawImageGroupView drawImageGroupViewFace;

        public LunchExceptionViewManager.Builder drawImageGroupViewFace(DrawImageGroupView drawImageGroupViewFace) {
            this.drawImageGroupViewFace = drawImageGroupViewFace;
            return this;
        }

        public LunchExceptionViewManager.Builder context(Context context) {
            this.context = context;
            return this;
        }

        public LunchExceptionViewManager.Builder parentView(@NonNull ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public LunchExceptionViewManager.Builder commitExceptionFace(CommitExceptionFace commitExceptionFace) {
            this.commitExceptionFace = commitExceptionFace;
            return this;
        }

        public LunchExceptionViewManager.Builder exceptionModel(@NonNull ExceptionModel exceptionModel) {
            this.exceptionModel = exceptionModel;
            return this;
        }


        /**
         * Each call makes a new manager from the builder's current values, so one builder can be
         * reused.
         */
        public LunchExceptionViewManager build() {
            return new LunchExceptionViewManager(this);
        }
    }
}
