/*
 * Shows a three-column grid of background choices and hands the tapped one to
 * PersonBgChangeActivity. init reads the current cover number, either from the query of a
 * view-intent URI or from an int extra. initView then builds the adapter with that number, so the
 * read has to happen first. A tapped item's index travels to the next screen as the
 * SELECT_BG_INDEX extra, and this screen closes as that one opens.
 */
package com.drarinix.forum.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarinix.forum.R;
import com.drarinix.forum.activity.adapter.PersonBgAdapter;
import com.drarinix.forum.base.BaseActivity;

public class PersonBgActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public PersonBgAdapter adapter;

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    /**
     * Relies on init having already made the toolbar the support action bar; otherwise
     * getSupportActionBar returns null here.
     */
    private void initView() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);

        adapter = new PersonBgAdapter(this, coverId);
        recyclerView.setAdapter(adapter);

        // Three columns stacked vertically; items of different heights go into whichever column is
        // currently shortest.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(
                new PersonBgAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Intent intent =
                                new Intent(
                                        mContext,
                                        PersonBgChangeActivity.class);
                        intent.putExtra(PersonBgChangeActivity.SELECT_BG_INDEX, index);
                        // finish only schedules the close, so the launch on the next line still
                        // runs; pressing back on the next screen will not come back here.
                        finish();
                        mContext.startActivity(intent);
                    }
                });
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_bg);
        ButterKnife.bind(PersonBgActivity.this);
        setSlideBack();
        setSupportActionBar(toolbar);

        try {
            // 获取intent
            Intent intent = getIntent();
            // A view intent whose URI has no cover_id makes parseInt(null) throw
            // NumberFormatException. That is caught here and leaves coverId at its default of 0,
            // which is also what a null URI gives.
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        coverId = Integer.parseInt(uri.getQueryParameter("cover_id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other launch uses 1 when no cover_id extra is present.
                coverId = getIntent().getIntExtra("cover_id", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @OnClick(R.id.rl_finish)
    public void onClick(View view) {
        // Only rl_finish is routed here by the binding; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAppTheme() {}

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The cover number passed to the adapter; it must be set by init before initView runs.
     */
    private int coverId;
}
