/*
 * Shows one received message, passed in as the "message" parcelable extra, with its sender, title
 * and text. Reply hands the same object to ActivityMessageCreate, which prefills the recipient
 * with that sender.
 */
package com.melrorio.guessmyage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrorio.guessmyage.model.MessageObj;

public class ActivityMessageDetailed extends Activity{
	
	private TextView messageFrom;
	private TextView messageTitle;
	private TextView messageText;
	private MessageObj message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detailed);
		
		messageFrom = (TextView) findViewById(R.id.textView_from);
		messageTitle = (TextView) findViewById(R.id.textView_title);
		messageText = (TextView) findViewById(R.id.textView_text);
		
		Bundle b = getIntent().getExtras();
		  
        // Check incoming intent extras
        if (b != null)
        {			            
            message = b.getParcelable("message");
        }
        
        // Without the extra, the text views keep whatever the layout gives them.
        if(message != null){
        	displayMessage();
        }
	}
	
	private void displayMessage(){
		messageFrom.setText(message.getMessageSender());
		messageTitle.setText(message.getMessageTitle());
		messageText.setText(message.getMessageText());
	}
	
	public void clickCancel(View v){
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	public void startReply(View v){
		Intent intent = new Intent(this, ActivityMessageCreate.class);
		
		// The whole message is forwarded, but the composer uses only its sender.
		intent.putExtra("message", message);
		
		startActivity(intent);
		overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_left);
	}
}
