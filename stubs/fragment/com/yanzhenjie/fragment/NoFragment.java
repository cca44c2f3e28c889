// Stand-in for NoFragment of com.yanzhenjie:fragment 1.0.1 (not served by any registry): the fragment base of album's screens, with its toolbar and results; only the members album calls, written from its bytecode.
package com.yanzhenjie.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * A fragment shown by a {@link CompatActivity}: its toolbar carries its options menu and back
 * button, and it can start another fragment for a result.
 */
public class NoFragment extends Fragment {

    static final int REQUEST_CODE_INVALID = -1;

    int mRequestCode = REQUEST_CODE_INVALID;
    int mResultCode = Activity.RESULT_CANCELED;
    Bundle mResult;
    private Toolbar mToolbar;

    /** The toolbar shows this fragment's options menu and hands its taps to onOptionsItemSelected. */
    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
    }

    public void displayHomeAsUpEnabled(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void displayHomeAsUpEnabled(int iconResId) {
        displayHomeAsUpEnabled(android.support.v4.content.ContextCompat.getDrawable(getContext(), iconResId));
    }

    public void setTitle(CharSequence title) {
        mToolbar.setTitle(title);
    }

    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle bundle) {
        return ((CompatActivity) getActivity()).fragment(fragmentClass, bundle);
    }

    /** Shows the fragment on top; when it closes, its result comes to {@link #onFragmentResult}. */
    public void startFragmentForResult(NoFragment fragment, int requestCode) {
        ((CompatActivity) getActivity()).startFragment(fragment, requestCode);
    }

    /** The result of a fragment this one started, with the code it was started with. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle result) {
    }

    public void setResult(int resultCode) {
        mResultCode = resultCode;
    }

    public void setResult(int resultCode, Bundle result) {
        mResultCode = resultCode;
        mResult = result;
    }

    /** Closes this fragment as the back key does, or the activity when it is the last one. */
    public void finish() {
        getActivity().onBackPressed();
    }
}
