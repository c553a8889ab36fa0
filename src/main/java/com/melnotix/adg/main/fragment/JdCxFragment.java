package com.melnotix.adg.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnotix.adg.base.BaseFragment;
import com.melnotix.adg.base.BaseRecyclerAdapter;
import com.melnotix.adg.base.BaseViewHolder;
import com.melnotix.adg.id65287.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the progress items ({name, state}) that JdQrLoginFragment received.
 */
public class JdCxFragment extends BaseFragment {
    public static List<JSONObject> progress = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupTitleBar(view);
        RecyclerView rlv = view.findViewById(R.id.rlv_jd);
        rlv.setLayoutManager(new LinearLayoutManager(context));
        BaseRecyclerAdapter<JSONObject> adapter = new BaseRecyclerAdapter<JSONObject>(R.layout.item_jd) {
            @Override
            protected void convertItem(BaseViewHolder holder, JSONObject item, int position) {
                holder.setText(R.id.tv_jd_name, item.getString("name"));
                holder.setText(R.id.tv_jd_state, item.getString("state"));
            }
        };
        rlv.setAdapter(adapter);
        adapter.setData(progress);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jd_cx;
    }
}
