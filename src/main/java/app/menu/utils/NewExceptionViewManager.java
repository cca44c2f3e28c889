/*
 * Builds and commits one form view the same way as LunchExceptionViewManager, but from a
 * NewChildrenBean, using New-prefixed view classes and callback interfaces. addView picks the view
 * by the bean's type string, tags it and appends it to parentView. commit later switches on those
 * tags, casts each child to its New view class and calls its commit. Values arrive only through
 * the Builder and never change afterwards. Both managers use the same tag strings, so a tag does
 * not show which manager added a view.
 */
package app.menu.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.menu.bean.NewChildrenBean;
import app.menu.face.NewCommitExceptionFace;
import app.menu.face.NewDrawImageGroupView;
import app.menu.view.exception.FixSelector;
import app.menu.view.exception.MyRadioGroup;
import app.menu.view.exception.MyTextLabel;
import app.menu.view.exception.NewFixSelector;
import app.menu.view.exception.NewMyRadioGroup;
import app.menu.view.exception.NewMyTextLabel;
import app.menu.view.exception.NewSectionDateView;
import app.menu.view.exception.NewSelect;
import app.menu.view.exception.NewTextInputView;
import app.menu.view.exception.SectionDateView;
import app.menu.view.exception.Select;
import app.menu.view.exception.TextInputView;

public class NewExceptionViewManager {
    private Context context;
    private ViewGroup parentView;
    private NewCommitExceptionFace face;
    /**
     * Despite the field name this is a NewChildrenBean; its type string drives addView, and it is
     * the value passed to imageGroupCommit.
     */
    private NewChildrenBean exceptionModel;
    /**
     * Needed for Label, Radio and ImageGroup; if null, an ImageGroup bean in addView or an
     * ImageGroup-tagged child in commit throws NullPointerException.
     */
    private NewDrawImageGroupView drawImageGroupViewFace;

    /**
     * Takes the builder's values unchecked. A null model fails at getType in addView, and a null
     * parentView fails on first use in addView or commit.
     */
    private NewExceptionViewManager(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.face = builder.commitExceptionFace;
        this.exceptionModel = builder.exceptionModel;
        this.drawImageGroupViewFace = builder.drawImageGroupViewFace;
    }

    public void addView() {
        // A null or empty type returns before the switch and leaves parentView unchanged.
        if (TextUtils.isEmpty(exceptionModel.getType())) {
            return;
        }
        // Only the listed type strings add a view; any other value, including one that differs
        // only in letter case, reaches default and does nothing.
        switch (exceptionModel.getType()) {
            case "Label":
                NewMyTextLabel myTextLabel = new NewMyTextLabel(context, exceptionModel, face, drawImageGroupViewFace);
                myTextLabel.setTag("Label");
                parentView.addView(myTextLabel);
                break;
            case "Radio":
                NewMyRadioGroup myRadioGroup = new NewMyRadioGroup(context, exceptionModel, face, drawImageGroupViewFace);
                myRadioGroup.setTag("Radio");
                parentView.addView(myRadioGroup);
                break;
            case "ImageGroup":
                // The interface draws straight into parentView; whether commit later meets an
                // "ImageGroup" tag depends on what the interface adds.
                drawImageGroupViewFace.drawImageGroupView(exceptionModel, parentView);
                break;
            case "Select":
                NewSelect select = new NewSelect(context, exceptionModel, face);
                select.setTag("Select");
                parentView.addView(select);
                break;
            case "FixSelector":
                NewFixSelector fixSelector = new NewFixSelector(context, exceptionModel, face);
                fixSelector.setTag("FixSelector");
                parentView.addView(fixSelector);
                break;
            case "TextField":
            case "TextNumber":
            case "TextArea":
                NewTextInputView textInputView = new NewTextInputView(context, exceptionModel, face);
                // Each of the three input types becomes a NewTextInputView tagged "TextArea"; the
                // TextField and TextNumber cases in commit match only tags set outside this
                // method.
                textInputView.setTag("TextArea");
                parentView.addView(textInputView);
                break;
            case "SectionDate":
                NewSectionDateView sectionDateView = new NewSectionDateView(context, exceptionModel, face);
                sectionDateView.setTag("SectionDate");
                parentView.addView(sectionDateView);
                break;
            default:
                break;
        }
    }

    /**
     * With isCommit false it returns false and commits nothing. Otherwise it visits children from
     * index 0 upward, commits each one it recognises, and returns true, including when the parent
     * is empty. Because it scans the whole parent, views placed there by other managers are
     * committed too.
     */
    public boolean commit(boolean isCommit) {

        if (!isCommit)
            return false;

        boolean isOk = true;
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            // Each child's tag must be a non-null String: null throws NullPointerException and
            // another type throws ClassCastException. The child's class must also match the cast
            // for its tag, or that cast throws ClassCastException.
            switch ((String) child.getTag()) {

                case "Radio":
                    NewMyRadioGroup myRadioGroup = (NewMyRadioGroup) child;
                    myRadioGroup.commit();
                    break;
                case "TextField":
                case "TextNumber":
                case "TextArea":
                    NewTextInputView textInputView = (NewTextInputView) child;
                    textInputView.commit();
                    break;
                case "Label":
                    NewMyTextLabel myTextLabel = (NewMyTextLabel) child;
                    myTextLabel.commit();
                    break;
                case "SectionDate":
                    NewSectionDateView sectionDateView = (NewSectionDateView) child;
                    sectionDateView.commit();
                    break;
                case "Select":
                    NewSelect select = (NewSelect) child;
                    select.commit();
                    break;
                case "FixSelector":
                    NewFixSelector fixSelector = (NewFixSelector) child;
                    fixSelector.commit();
                    break;
                case "ImageGroup":
                    // Passes this manager's bean, not data from the child, so an ImageGroup child
                    // is committed with the bean of whichever manager runs commit.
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
        private NewCommitExceptionFace commitExceptionFace;
        private NewChildrenBean exceptionModel;
        private NewDrawImageGroupView drawImageGroupViewFace;

        public NewExceptionViewManager.Builder drawImageGroupViewFace(NewDrawImageGroupView drawImageGroupViewFace) {
            this.drawImageGroupViewFace = drawImageGroupViewFace;
            return this;
        }

        public NewExceptionViewManager.Builder context(Context context) {
            this.context = context;
            return this;
        }

        public NewExceptionViewManager.Builder parentView(@NonNull ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public NewExceptionViewManager.Builder commitExceptionFace(NewCommitExceptionFace commitExceptionFace) {
            this.commitExceptionFace = commitExceptionFace;
            return this;
        }

        public NewExceptionViewManager.Builder exceptionModel(@NonNull NewChildrenBean exceptionModel) {
            this.exceptionModel = exceptionModel;
            return this;
        }


        public NewExceptionViewManager build() {
            return new NewExceptionViewManager(this);
        }
    }
}
