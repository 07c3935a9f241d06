package com.torlabex.dgnotifyservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jirbo.airadc.R;

/**
 * Test screen with three buttons that start the poll service on one of two channels or clear its
 * alarms.
 */
public class MainActivity extends Activity
{
	private Button mStartButton;
	private Button mStartButtonTwo;	
	private Button mDeleteButton;
	
	private int[] resourceArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		
		// The order of these ten IDs is fixed: DGPollService receives the array as is and reads it
		// by index, so reordering or resizing it changes what the service gets.
		resourceArray = new int[10];
		
		resourceArray[0] = R.layout.credalert;
		resourceArray[1] = R.drawable.close;
		resourceArray[2] = R.drawable.common_signin_btn_icon_disabled_focus_light;
		resourceArray[3] = R.drawable.common_signin_btn_icon_disabled_dark;
		resourceArray[4] = R.drawable.ic_launcher;
		resourceArray[5] = R.drawable.common_signin_btn_icon_disabled_focus_dark;
		resourceArray[6] = R.drawable.common_signin_btn_icon_dark;
		resourceArray[7] = R.style.WalletFragmentDefaultDetailsHeaderTextAppearance;
		resourceArray[8] = R.style.WalletFragmentDefaultButtonTextAppearance;
		resourceArray[9] = R.style.WalletFragmentDefaultDetailsTextAppearance;	
		
		
		// The view IDs passed here are R.style constants. If no view in R.layout.main has that ID,
		// findViewById returns null and setOnClickListener throws.
		mStartButton = findViewById(R.style.AppBaseTheme);
		mStartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { startDGService(); }});		
        
		mStartButtonTwo = findViewById(R.style.AppTheme);
		mStartButtonTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { startDGService2(); }});                
        
		mDeleteButton = findViewById(R.style.NotificationText);
		mDeleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { deleteAlarms(); }});   
		

		
	}
	
    protected void startDGService()
    {
    	Toast.makeText(this, "toggle service", Toast.LENGTH_SHORT).show();
    	
    	// The two buttons differ only in the channel string, so each channel gets its own poll
    	// setup.
    	DGPollService.checkPollService(this, "com.torlabex.somegame3.channelA", "googleplay", resourceArray);
    }

    protected void startDGService2()
    {
    	Toast.makeText(this, "toggle service2", Toast.LENGTH_SHORT).show();
    	
    	DGPollService.checkPollService(this, "com.torlabex.somegame3.channelB", "googleplay", resourceArray);
    }    
    
    
    protected void deleteAlarms()
    {
    	Toast.makeText(this, "delete alarms", Toast.LENGTH_SHORT).show();
    	// This clears alarms for every channel, not only the one last started.
    	DGPollService.clearAllAlarms(this);
    }    
    
}
