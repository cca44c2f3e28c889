/*
 * Lets the user attach pictures to feedback. An ImageGroup of picture slots is placed in ll_imgs
 * and reports slot taps back through imagClick. That call records the slot view, its index and its
 * group. When a picture comes back, onActivityResult uses the request code to read it through
 * PhotoUtil and sets it on the recorded slot, so imagClick must run before any result arrives.
 */
package app.menu.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.menu.R;
import app.menu.face.ImageGroupFace;
import app.menu.utils.PhotoUtil;
import app.menu.view.exception.ImageGroup;

import com.example.photomanagement.PhotoManagement;

import in.srain.cube.mints.base.TitleBaseFragment;

import java.util.List;

/**
 *反馈信息
 * */
public class FeedbackFragment extends TitleBaseFragment implements ImageGroupFace {

    private PhotoManagement photoManagement;
    private ImageGroup.MyCubeImageView imageView;
    private PhotoUtil photoUtil;
    private ImageGroup imageGroup;
    private LinearLayout ll_imgs;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoManagement = new PhotoManagement(this);
        setHeaderTitle("");
        initView(view);
    }

    private void initView(View view) {
        ll_imgs = (LinearLayout) findView(view, R.id.ll_imgs);
        photoUtil = new PhotoUtil(this);

       // The group gets this fragment as its click and upload callback and shares photoUtil, which
       // later reads the returned pictures.
       ImageGroup photo = new ImageGroup(getContext(), this, photoUtil, "feedbackPhoto", 4);
       ll_imgs.addView(photo);
    }

   /**
    * Counts calls to upLoadFinish.
    */
   int count = 0;
    private int imgIndex;
    @Override
    public void imagClick(ImageGroup.MyCubeImageView view, int index, ImageGroup imageGroup) {
        imageView = view;
       imgIndex = index;
        this.imageGroup = imageGroup;
    }

    @Override
    public void upLoadFinish(List<String> list) {
        if (count == 0){
        }else if (count == 1){
        }
        count++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;

        // A request code equal to the stored index is read with getTakePhoto, and index + 1 is
        // read from data with getCallPhoto. For example, with imgIndex 2, code 2 takes the first
        // branch and code 3 the second; any other code changes nothing.
        if (requestCode == imgIndex){
            bitmap = photoUtil.getTakePhoto();
            // A null bitmap leaves the slot picture unchanged.
            if(bitmap==null){
                return;
            }
            imageView.setImageBitmap(bitmap);

        }else if (requestCode == imgIndex+1){
            bitmap = photoUtil.getCallPhoto(data);
            if(bitmap==null){
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }
}
