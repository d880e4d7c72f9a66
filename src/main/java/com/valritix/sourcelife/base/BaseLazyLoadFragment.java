/*
 * Defers a subclass's data load until its view exists and the fragment is marked visible to the
 * user, as fragments held in pagers need. Both onCreateView and setUserVisibleHint go through
 * lazyLoad, where the viewCreated and dataLoaded flags decide whether the call loads data,
 * forwards to onResumeVisible or does nothing. onDestroyView clears both flags, so a recreated
 * view loads again.
 */
package com.valritix.sourcelife.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 作用：继承 Fragment 延迟加载 Fragment 的基类
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    private View rootView;

    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;
    protected Activity activity;

    private Unbinder unbinder;

    protected final String TAG = "BaseFragment";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates using the container for layout params but without attaching, since the
        // framework attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        // Set before lazyLoad so that a visible-hint call that came earlier, while the view was
        // missing, gets its load here.
        viewCreated = true;
        Log.i("lei","BaseLazyLoadFragment>>>>onCreateView>>>>>");
        lazyLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This may arrive before onCreateView; lazyLoad then returns at the viewCreated check, and
        // the load waits for the view.
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("lei","BaseLazyLoadFragment>>>>setUserVisibleHint>>>>>"+isVisibleToUser);
        lazyLoad();
    }

    /**
     * 延迟加载
     */

    private void lazyLoad() {
        // loadData runs at most once per view lifetime, and only when getUserVisibleHint() is true. Every later
        // call while dataLoaded is set and the fragment is visible goes to onResumeVisible.
        if (!viewCreated) {
            return;
        }
        if (!dataLoaded && getUserVisibleHint()) {
            Log.i("lei","BaseLazyLoadFragment>>>>isCanLoadData>>>>>"+dataLoaded+"   "+getUserVisibleHint());
            loadData();
            dataLoaded = true;
        } else {
            if (dataLoaded && getUserVisibleHint()) {
                onResumeVisible();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException on attach.
        this.activity = (BaseActivity) activity;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * 加载数据
     */
    protected abstract void loadData();

    protected void onResumeVisible() {
    }

    protected View getRootView() {
        return rootView;
    }

    protected <T extends View> T findView(int id) {
        // Only valid after onCreateView; before that rootView is null and this throws
        // NullPointerException.
        return getRootView().findViewById(id);
    }

    protected void showToast(String Message) {
        // Null and empty messages show nothing.
        if (!TextUtils.isEmpty(Message)) {
           Toast.makeText(getContext(),Message,Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting dataLoaded makes the next onCreateView call loadData again instead of
        // onResumeVisible.
        viewCreated = false;
        dataLoaded = false;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
