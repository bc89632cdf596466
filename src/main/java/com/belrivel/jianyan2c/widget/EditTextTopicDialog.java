package com.belrivel.jianyan2c.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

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
public class EditTextTopicDialog extends Dialog {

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

    public static class Builder {

        /**
         * 切换笔记分类的回调
         */
        public interface IEditTextTopicDialogEventListener {
            void onSwichTopic(String name, int topicId);
        }

        private Context context;
        private IEditTextTopicDialogEventListener eventListener;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context, IEditTextTopicDialogEventListener eventListener) {
            this.context = context;
            this.eventListener = eventListener;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public EditTextTopicDialog create() {
            final EditTextTopicDialog dialog = new EditTextTopicDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_edittext_topic, null);

            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }

            dialog.editText = (EditText) layout.findViewById(R.id.dialog_edit);
            dialog.editText.setText(message);

            // 分类列表（id、name），第一项是“未选择”，选中它不回调
            final List<Map<String, Object>> topics = new TopicDb().getListHashMap(context);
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
                    if (position > 0 && eventListener != null) {
                        Map<String, Object> topic = topics.get(position);
                        eventListener.onSwichTopic((String) topic.get("name"),
                                (Integer) topic.get("id"));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            Button positive = (Button) layout.findViewById(R.id.dialog_positive);
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            } else {
                positive.setVisibility(View.GONE);
            }

            // 没有设置取消按钮时隐藏它
            Button negative = (Button) layout.findViewById(R.id.dialog_negative);
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
