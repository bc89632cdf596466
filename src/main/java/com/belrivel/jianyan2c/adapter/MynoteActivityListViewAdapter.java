/*
 * Binds LocalMynote records to list rows showing a 1-based position, the note text and a topic
 * name that TopicDb looks up on every bind. The update button opens an EditTextTopicDialog, saves
 * the edited text and topic with LocalMynoteDb.Update and replaces the list entry. The delete
 * button removes the note from the database and from the list. Both paths call
 * notifyDataSetChanged, so the rows are rebound from dataList. getView sets the shared viewWidgets
 * field before setData reads it.
 */
package com.belrivel.jianyan2c.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.jianyan2c.R;
import com.belrivel.jianyan2c.app.AppConfig;
import com.belrivel.jianyan2c.db.LocalMynoteDb;
import com.belrivel.jianyan2c.db.TopicDb;
import com.belrivel.jianyan2c.entities.LocalMynote;
import com.belrivel.jianyan2c.widget.CustomDialog;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog;
import com.belrivel.jianyan2c.widget.EditTextTopicDialog.Builder.IEditTextTopicDialogEventListener;

import java.util.List;

public class MynoteActivityListViewAdapter extends BaseAdapter{
	List<LocalMynote> dataList =null;
	int dataFactory_size=0;
	LayoutInflater layoutInflater =null;
	private final LocalMynoteDb localMynoteDb = new LocalMynoteDb();
	private  CustomDialog dialog ;
	ViewWidgets viewWidgets = null;
	Context context;
	

	/**
	 * No cap is applied here. The caller's list is kept as given, and later edits and deletes
	 * change it in place.
	 */
	public MynoteActivityListViewAdapter(Context context,List<LocalMynote> dataList, int dataFactory_size) {
		super();
		this.context = context;
		this.dataList=dataList;
		this.dataFactory_size=dataFactory_size;
		this.layoutInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			viewWidgets = new ViewWidgets();
			convertView =  layoutInflater.inflate(R.layout.activity_mynote_listview_item,null);
			viewWidgets.textview_pos =(TextView) convertView.findViewById(R.id.textview_pos);
			viewWidgets.textview_mynote_content =(TextView) convertView.findViewById(R.id.textview_note_content);
			viewWidgets.textview_topic =(TextView) convertView.findViewById(R.id.textview_topic);
			viewWidgets.btn_update = (Button) convertView.findViewById(R.id.btn_update);
			viewWidgets.btn_del = (Button) convertView.findViewById(R.id.btn_del);
			viewWidgets.line_btns=(LinearLayout) convertView.findViewById(R.id.line_btns);
			convertView.setTag(viewWidgets);
		}else{
			viewWidgets =(ViewWidgets)convertView.getTag();
		}
		
		
		setData(position,convertView, parent);

		return convertView;
	}
	
	private void setData(final int position,final View convertView,ViewGroup parent){
		
		final LocalMynote localMynote = dataList.get(position);
		
		
		viewWidgets.textview_pos.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		viewWidgets.textview_topic.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		viewWidgets.textview_mynote_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConfig.Font_SIZE); 
		
		
		// Positions are shown 1-based and followed by an enumeration mark.
		viewWidgets.textview_pos.setText(String.valueOf(position+1)+"、") ;
		viewWidgets.textview_mynote_content.setText(localMynote.getContent());
		
		// The topic name is queried on each bind, so it follows the note's current topic_id.
		String topicName = new TopicDb().getTopicName(localMynote.getTopic_id(), context);
		viewWidgets.textview_topic.setText(topicName);
		viewWidgets.btn_update.setOnClickListener(new OnClickListener() {
			
			// This is assigned from builder.create() just before show. When the positive button
			// runs, it therefore refers to the dialog from the most recent open, and its
			// getMessage returns the edited text.
			EditTextTopicDialog editTextTopicDialog =null;
			// topic_id is set to the note's current topic on every open and changes only when the
			// dialog reports a topic switch, so confirming without switching keeps the old topic.
			int topic_id = localMynote.getTopic_id();
			
			String topic_str = "";
			
			@Override
			public void onClick(View v) {	
				topic_id = localMynote.getTopic_id();
				EditTextTopicDialog.Builder builder = new EditTextTopicDialog.Builder(context,new IEditTextTopicDialogEventListener() {
					
					@Override
					public void onSwichTopic(String topicStr, int topicId) {
						
						topic_id=topicId;
						topic_str=topicStr;
					}
					
				});
				
				builder.setTitle("笔记再改改？");
				builder.setMessage(localMynote.getContent());
				
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// A fresh record carries the same id, the chosen topic and the edited
						// text. It is saved first and then placed into dataList at the captured
						// position, so the rebind shows the saved values.
						LocalMynote mynote = new LocalMynote();
						mynote.setId(localMynote.getId());
						mynote.setTopic_id(topic_id);
						mynote.setContent(editTextTopicDialog.getMessage());
				
				
						localMynoteDb.Update(context, mynote);
				
						dataList.set(position, mynote);
						notifyDataSetChanged();
						dialog.dismiss();
					}
				});
			
				builder.setNegativeButton("关闭",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closing the dialog hides this row's button bar with GONE, which also
						// gives up its space, and then dismisses.
						LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.line_btns);
						layout.setVisibility(View.GONE);
						


						dialog.dismiss();
					}
				});	
	
				editTextTopicDialog = builder.create();
				editTextTopicDialog.show();
			}
		});
		
		viewWidgets.btn_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The record passed to Delete carries only the note's id.
				LocalMynote mynote = new LocalMynote();
				mynote.setId(localMynote.getId());
				MynoteActivityListViewAdapter.this.localMynoteDb.Delete(context, mynote);
				
				// The entry is removed at the position captured when the row was bound, and
				// dataFactory_size drops by one along with it.
				dataList.remove(position);			
				dataFactory_size--;

				MynoteActivityListViewAdapter.this.notifyDataSetChanged();
				
			}
		});
		
		// Each rebind resets the button bar to INVISIBLE, which hides it but keeps its space.
		viewWidgets.line_btns.setVisibility(View.INVISIBLE);
		
		
	}
	
	public class ViewWidgets{
		public TextView textview_pos;
		public TextView textview_mynote_content;
		public TextView textview_topic;	
		public Button	btn_update;
		public Button	btn_del;
		public LinearLayout	line_btns;
	}
	

}
