/*
 * Lets the user type a keyword or tap a past one, keeps a newest-first search history and opens
 * the results screen. The history is stored as a JSON string array in shared preferences, under a
 * key that SearchResultActivity also writes. The in-memory list is reloaded from it on resume and
 * after every save, then redrawn as tags in the flow layout. The search button, the keyboard
 * search action and tag taps all lead into performSearch.
 */
package com.valritix.sourcelife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valritix.sourcelife.R;
import com.valritix.sourcelife.base.BaseToolbarActivity;
import com.valritix.sourcelife.utils.SharedPrefsUtils;
import com.valritix.sourcelife.utils.ToastUtils;
import com.valritix.sourcelife.widget.DelEditText;
import com.valritix.sourcelife.widget.FloatLayout.FlowLayout;
import com.valritix.sourcelife.widget.FloatLayout.TagAdapter;
import com.valritix.sourcelife.widget.FloatLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseToolbarActivity {
    @BindView(R.id.editText)
    DelEditText editText;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.ivDeleteHistory)
    ImageView ivDeleteHistory;

    /**
     * Newest-first copy of the stored history; tag positions in the flow layout index into it, so
     * it must be the same list last passed to showSearchHistory.
     */
    private List<String> searchHistory = new ArrayList<>();
    private LayoutInflater inflater = null;

    /**
     * 获取搜索记录
     */
    public List<String> loadSearchHistory() {
        List<String> searchList = new ArrayList<>();
        // A null or empty stored value, as after clearing, yields an empty list.
        String jsonStr = SharedPrefsUtils.getString("search_history_data_key", null);
        if (TextUtils.isEmpty(jsonStr)) {
            return searchList;
        }
        // If parsing fails part way, the entries read so far are returned.
        try {
            final Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(jsonStr).getAsJsonArray();
            for (JsonElement item : jsonArray) {
                String obj = gson.fromJson(item, String.class);
                searchList.add(obj);
            }
        } catch (Exception e) {
        }
        return searchList;
    }

    /**
     * 进入搜索结果列表
     */
    public void openSearchResult(String searchValue) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_GOODS_SEARCH_KEY, searchValue);
        startActivity(intent);
    }

    /**
     * Rejects empty text; otherwise moves the value to the front, caps the list at 20, saves,
     * redraws and opens the results.
     */
    public void performSearch(String searchValue) {
        if (TextUtils.isEmpty(searchValue)) {
            ToastUtils.showCenteredToast(context, "请输入搜索内容");
            return;
        }
        // Removing a duplicate first means a repeated keyword moves to the front instead of
        // appearing twice.
        if (searchHistory.contains(searchValue)) {
            searchHistory.remove(searchValue);
        }
        // At 20 entries the last, oldest one is dropped, so after the insert the list stays at 20.
        if (searchHistory.size() >= 20) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        // Reverse, append, reverse puts the value first: [b, a] becomes [a, b], then [a, b, c],
        // then [c, b, a].
        Collections.reverse(searchHistory);
        searchHistory.add(searchValue);
        Collections.reverse(searchHistory);
        SharedPrefsUtils.putString("search_history_data_key", new Gson().toJson(searchHistory));
        // Rereading the stored JSON keeps memory and preferences identical before the tags are
        // redrawn.
        searchHistory = loadSearchHistory();
        showSearchHistory(searchHistory);

        openSearchResult(searchValue);
    }

    @OnClick({R.id.tvSearch, R.id.ivDeleteHistory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSearch:
                String text = editText.getText().toString().trim();
                performSearch(text);
                break;
            case R.id.ivDeleteHistory:
                searchHistory.clear();
                showSearchHistory(searchHistory);
                // Storing null makes loadSearchHistory return an empty list on the next resume.
                SharedPrefsUtils.putString("search_history_data_key", null);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded here because SearchResultActivity also writes the same preference key.
        searchHistory = loadSearchHistory();
        showSearchHistory(searchHistory);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(this);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position matches searchHistory because showSearchHistory was last given that
                // same list.
                String text = searchHistory.get(position);
                performSearch(text);
                return true;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: {
                        String text = textView.getText().toString().trim();
                        performSearch(text);
                    }
                    break;
                    default:
                        break;
                }
                // Returning true consumes every editor action, not only search.
                return true;
            }
        });

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // Asks for the soft keyboard to be shown when the window gets input focus, to go with the
        // focused edit box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void showSearchHistory(final List<String> list) {
        // A fresh adapter is set each time, rebuilding every tag from list.
        mFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String bean) {
                // attachToRoot is false, so the flow layout adds the returned view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.view_float_layout_item,
                        mFlowLayout, false);
                tv.setText(bean);
                return tv;
            }
        });
    }

    @Override
    protected String getToolbarTitle() {
        return "搜索";
    }

    @Override
    protected int getToolbarStyle() {
        return TOOLBAR_STYLE_THEME;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
