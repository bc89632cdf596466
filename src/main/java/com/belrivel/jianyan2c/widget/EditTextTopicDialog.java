/*
 * Adds note editing to the CustomDialog builder. create runs the shared build with an edit-box
 * layout, keeps that layout's message view as the dialog's EditText, and then fills a spinner with
 * the note categories read from TopicDb plus a leading placeholder. Picking a real category calls
 * the builder's listener. The note text is read and written through the dialog's getMessage and
 * setMessage.
 */
package com.belrivel.jianyan2c.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.db.TopicDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 写笔记对话框：笔记分类选择 + 多行编辑框 + 确定/关闭按钮。
 * 选择分类时回调 onSwichTopic(分类名称, 分类id)；按钮只回调监听器，关闭由调用者自己 dismiss
 * （笔记为空时调用者不关闭，让用户继续写）。
 */
public class EditTextTopicDialog extends CustomDialog {

    /**
     * Set only by Builder.create. Until then it is null, so getMessage, like setMessage, must be
     * called after create.
     */
    private EditText editText;

    public EditTextTopicDialog(Context context) {
        super(context);
    }

    /**
     * 设置编辑框内容（create 之后调用）
     */
    public void setMessage(String message) {
        editText.setText(message);
    }

    /**
     * 编辑框当前内容，不会返回 null
     */
    public String getMessage() {
        return editText.getText().toString();
    }

    public static class Builder extends CustomDialog.Builder {

        /**
         * 切换笔记分类的回调
         */
        public interface IEditTextTopicDialogEventListener {
            void onSwichTopic(String name, int topicId);
        }

        private IEditTextTopicDialogEventListener eventListener;

        public Builder(Context context, IEditTextTopicDialogEventListener eventListener) {
            super(context);
            this.eventListener = eventListener;
        }

        @Override
        public EditTextTopicDialog create() {
            EditTextTopicDialog dialog = new EditTextTopicDialog(context);
            View layout = build(dialog, R.layout.dialog_edittext_topic);
            // In this layout the message view is an EditText, so build has already put the
            // builder's message into it as the starting text.
            dialog.editText = (EditText) layout.findViewById(R.id.dialog_message);

            // 分类列表（id、name），第一项是“未选择”，选中它不回调
            final List<Map<String, Object>> topics = new TopicDb().getListHashMap(context);
            // The placeholder goes in at index 0. Spinner position n therefore maps directly to
            // topics.get(n), and the real categories start at position 1.
            Map<String, Object> none = new HashMap<String, Object>();
            none.put("id", -1);
            none.put("name", "选择笔记分类");
            topics.add(0, none);

            Spinner spinner = (Spinner) layout.findViewById(R.id.dialog_topic);
            SimpleAdapter adapter = new SimpleAdapter(context, topics,
                    android.R.layout.simple_spinner_item, new String[]{"name"},
                    new int[]{android.R.id.text1});
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A Spinner reports its first selection (position 0) once it is laid out. The
                    // position check keeps that initial report, and any pick of the placeholder,
                    // from calling the listener.
                    if (position > 0 && eventListener != null) {
                        Map<String, Object> topic = topics.get(position);
                        // The cast requires TopicDb to store each "id" as an Integer; any other
                        // type would throw ClassCastException here.
                        eventListener.onSwichTopic((String) topic.get("name"),
                                (Integer) topic.get("id"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            return dialog;
        }
    }
}
