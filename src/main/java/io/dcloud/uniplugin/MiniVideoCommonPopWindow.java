/*
 * Builds a focusable comment popup from a layout: a refreshable list of comments and an input with
 * a send button. Nothing here loads comments. The host drives mLayout, hands pages to
 * mAdapter.setList, and sets mCommentCallback to receive what the user sends. mDataSourceArr is a
 * public list the host may use to gather rows.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.uniplugin.bean.MiniVideoCommonDataBean.DatasDTO.ListDTO;
import uni.dcloud.io.uniplugin_module.R;

/**
 * 评论窗口: the comments of a video, refreshed and paged by mLayout, and a field to send one.
 */
public class MiniVideoCommonPopWindow extends PopupWindow {
    public interface MiniVideoCommonPopWindowCommentCallback {
        void onSend(String str);
    }

    public final List<ListDTO> mDataSourceArr = new ArrayList<>();
    public final CommentAdapter mAdapter = new CommentAdapter();
    public final SmartRefreshLayout mLayout;
    public MiniVideoCommonPopWindowCommentCallback mCommentCallback;

    public MiniVideoCommonPopWindow(Activity activity) {
        // The height is three fifths of the screen, e.g. 1200 px on a 2000 px tall display; the
        // last argument makes the popup focusable so the input can take the keyboard.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_mini_video_comment, null),
                ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 3 / 5, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = getContentView();
        mLayout = view.findViewById(R.id.srl_comment);
        ((RecyclerView) view.findViewById(R.id.rv_comment)).setAdapter(mAdapter);
        EditText input = view.findViewById(R.id.et_comment);
        view.findViewById(R.id.bt_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only text is ignored, and without a callback the text stays in
            // the field.
            if (!text.isEmpty() && mCommentCallback != null) {
                mCommentCallback.onSend(text);
                input.setText("");
            }
        });
    }

    public static class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ListDTO> mList = new ArrayList<>();

        public void setList(List<ListDTO> list) {
            // Copies the list, so later changes to the caller's list show only after another
            // setList.
            mList = new ArrayList<>(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(24, 16, 24, 16);
            text.setTextColor(Color.DKGRAY);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ListDTO comment = mList.get(position);
            ((TextView) holder.itemView).setText(comment.member_name + "：" + comment.content);
        }
    }
}
