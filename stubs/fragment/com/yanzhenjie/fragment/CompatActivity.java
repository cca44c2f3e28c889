// Stand-in for CompatActivity of com.yanzhenjie:fragment 1.0.1 (not served by any registry): the fragment-hosting activity that album's AlbumActivity extends; only the members album calls, written from its bytecode.
package com.yanzhenjie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a stack of {@link NoFragment}s in {@link #fragmentLayoutId()}: a started fragment covers the
 * one below it, and back closes the top one and hands its result to the fragment that asked for it.
 */
public abstract class CompatActivity extends AppCompatActivity {

    private final List<NoFragment> mFragmentStack = new ArrayList<>();

    /** The container the fragments are shown in. */
    protected abstract int fragmentLayoutId();

    /** A new fragment of this class with these arguments. */
    @SuppressWarnings("unchecked")
    public <T extends NoFragment> T fragment(Class<T> fragmentClass, Bundle bundle) {
        return (T) Fragment.instantiate(this, fragmentClass.getName(), bundle);
    }

    /** Shows the fragment on top of the stack. */
    public void startFragment(NoFragment fragment) {
        startFragment(fragment, NoFragment.REQUEST_CODE_INVALID);
    }

    void startFragment(NoFragment fragment, int requestCode) {
        fragment.mRequestCode = requestCode;
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mFragmentStack.isEmpty()) {
            transaction.hide(mFragmentStack.get(mFragmentStack.size() - 1));
        }
        transaction.add(fragmentLayoutId(), fragment).commit();
        mFragmentStack.add(fragment);
    }

    /** Closes the top fragment and hands its result to the one below; false when only one is left. */
    public boolean onBackStackFragment() {
        if (mFragmentStack.size() < 2) {
            return false;
        }
        NoFragment top = mFragmentStack.remove(mFragmentStack.size() - 1);
        NoFragment below = mFragmentStack.get(mFragmentStack.size() - 1);
        getSupportFragmentManager().beginTransaction().remove(top).show(below).commit();
        if (top.mRequestCode != NoFragment.REQUEST_CODE_INVALID) {
            below.onFragmentResult(top.mRequestCode, top.mResultCode, top.mResult);
        }
        return true;
    }
}
