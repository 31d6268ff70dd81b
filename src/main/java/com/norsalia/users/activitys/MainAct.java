package com.norsalia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

/**
 * The start: the member's home page, a plain list of entries.
 */
public class MainAct extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_main;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.back_iv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.app_name);
        ListView entryList = (ListView) findViewById(R.id.entry_list);
        entryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_entries)));
        entryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(MyWalletAct.class);
                        break;
                    case 1:
                        startActivity(MainSearchAct.class);
                        break;
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
}
