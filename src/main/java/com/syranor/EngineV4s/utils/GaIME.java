/*
 * Hidden text field that another thread drives by polling. IME_OPEN sets the input type, IME
 * options, byte-length filter and default text on the UI thread, then shows the soft keyboard. The
 * Done action, key handling and private commands end input by setting volatile flags. Callers poll
 * IME_UPDATE to learn when input has ended and IME_GETTEXT to fetch the latest text as bytes after
 * it changes. Together, imeOpen and imeClose describe a session: opening clears imeClose and later
 * sets imeOpen, and IME_UPDATE clears imeOpen once a close is seen.
 */
package com.syranor.EngineV4s.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syranor.EngineV4s.GaApp;

public class GaIME extends EditText {
	
	private static final String TAG = "GaIME";
	
	/**
	 * Mode bits are combined with OR. TEXT takes precedence over NUMBER, PHONE and DATETIME, and
	 * EMAIL, ASCII, ENCRYPTION and MULTILINE apply only alongside TEXT. For example, 0x11 gives a
	 * text field for email addresses.
	 */
	public static final int IME_MODE__TEXT			= 0x00000001;	
    public static final int IME_MODE__NUMBER		= 0x00000002;
    public static final int IME_MODE__PHONE			= 0x00000004;
    public static final int IME_MODE__DATETIME		= 0x00000008;    
    public static final int IME_MODE__EMAIL			= 0x00000010;
    public static final int IME_MODE__ASCII			= 0x00000020;
    public static final int IME_MODE__ENCRYPTION	= 0x00000040;
    public static final int IME_MODE__MULTILINE		= 0x00000080;
	
    // Hidden Option
    public static final int IME_MODE__SYMBOLIC		= 0x10000000;
    public static final int IME_MODE__NO_EXTRACT_UI	= 0x20000000;
    
    
    public InputMethodManager		imm;	
    /**
     * A single-element array holding filter, set on the view each time input is opened.
     */
    public InputFilter[] 			filters;
    public ByteLengthFilter 		filter;
    
    /**
     * Set from IME_OPEN or IME_SETTEXT, and put back into the field when Back ends input.
     */
    public String 						defaultText = "";
    public int 							imeMode;
    // The text as of the last change, copied on the UI thread for IME_GETTEXT.
    public volatile String 				currentText;
    
    /**
     * textChanged is set on every edit and cleared by IME_GETTEXT, so each change is delivered
     * once. imeClose is set by Done, by Enter in multiline mode, by Back, by any private command,
     * and by IME_CLOSE.
     */
    public volatile boolean 	textChanged;
    public volatile boolean 	imeClose;
    public volatile boolean 	imeOpen;
    
    public GaIME(Context context) 
    {
    	super(context);
    	imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	filter = new ByteLengthFilter();
    	filters = new InputFilter[1];
    	filters[0] = filter;
    	
    	// Done ends input but keeps the text. Returning true consumes the action, so the
    	// framework's default Done handling does not run.
    	this.setOnEditorActionListener(new TextView.OnEditorActionListener() 
    	{
    		@Override
    		public boolean onEditorAction(TextView textView, int nActionID, KeyEvent event) 
    		{
    			boolean bReturn = false;
    			switch (nActionID) 
    			{
    			case EditorInfo.IME_ACTION_DONE:
    				imeClose = true;
    				bReturn = true;
    				break;
    			}
    			return bReturn;
    		}
    	});   	    	
    	
    	// Returning false leaves every key to normal handling.
    	this.setOnKeyListener(new View.OnKeyListener() 
    	{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{
		    	return false;
			}			 
    	});
    }
    
    /**
     * Acts only while a session is open and not yet ending, and only on key release. In multiline
     * mode Enter ends input and still reaches super; in single-line mode Enter is consumed. Back
     * restores defaultText, ends input and is consumed. Any other key goes to super.
     */
    @Override 
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {  	    	
    	boolean bReturn = false;
    	if (imeOpen)
    	{
	    	if (!imeClose)
	    	{
		    	if (event.getAction() == KeyEvent.ACTION_UP)
		    	{
		    		switch (keyCode) 
		    		{
			    		case KeyEvent.KEYCODE_ENTER:
		        			if ((imeMode & IME_MODE__MULTILINE) != 0)
		        			{
		        				imeClose = true;
		        			}
		        			else
		        			{
		        				bReturn = true;
		        			}			            
			            break;
	
			    		case KeyEvent.KEYCODE_BACK:
							this.setText(defaultText);
							imeClose = true;
							bReturn = true;
						break;
					}
		    	}
	    	}
    	}
    	if (bReturn == false)    	
    	{
    		bReturn = super.onKeyPreIme(keyCode, event);
    	}
    	return 	bReturn;
    }
    
    @Override
    public boolean onPrivateIMECommand(String action, Bundle data)
    {   	
    	imeClose = true;
        
        return super.onPrivateIMECommand(action, data);
    }
    
    @Override 
    protected void onTextChanged (CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
    	// A String copy is kept so the polling thread reads an immutable snapshot rather than the
    	// view's live buffer.
    	currentText = text.toString();
    	textChanged = true;
    	super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }     
    
    
    /**
     * Returns true only when a session is already open. A fresh open returns false because the UI
     * work is queued and imeOpen becomes true later. Does nothing and returns false when the input
     * service is missing. defaultText is decoded with the platform charset, and maxlength goes to
     * the byte-length filter.
     */
    public boolean IME_OPEN(final int inputMode, final byte[] defaultText, final int maxlength)
    {   
        boolean result = false;
        
        if (GaApp.debug)    Log.i(TAG, "IME_OPEN mode:" + inputMode);
        
        if (imm != null)        
        {
        	if (imeOpen)
        	{
        		if (GaApp.debug)	Log.i(TAG, "IME_OPEN already");
        		result = true; 
        	}
        	else 
        	{
        		this.imeMode = inputMode;
        		this.filter.setMaxByte(maxlength);        		
        		this.defaultText = new String(defaultText);
        		// Cleared before the UI work is queued, so once imeOpen turns true, IME_UPDATE
        		// does not see a close left over from an earlier session.
        		imeClose = false;                	  
        		        		
        		GaApp._myActivity.runOnUiThread(new Runnable() 
        		{
		        	@Override
		        	public void run() 
		        	{
		        		if (GaApp.debug)	Log.i(TAG, "IME_OPEN mGLView.post");
		        		            		
            			int modeInputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            			int modeImeOpt = 0;
            			
            			// Input Mode
            			if ((imeMode & IME_MODE__TEXT) > 0)
            			{
            				modeInputType |= InputType.TYPE_CLASS_TEXT;
            				// Filtering Mode
            				if ((imeMode & IME_MODE__EMAIL) > 0)
                			{
                				modeInputType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                			}
            				if ((imeMode & IME_MODE__ASCII) > 0)
                			{
                				modeInputType |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                			}
                			if ((imeMode & IME_MODE__ENCRYPTION) > 0)
                			{
                				modeInputType |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
                			}
                			if ((imeMode & IME_MODE__MULTILINE) > 0)
                			{
                				modeInputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                			}
            			}
            			else if ((imeMode & IME_MODE__NUMBER) > 0)
            			{
            				modeInputType |= InputType.TYPE_CLASS_NUMBER;            				
            			}
            			else if ((imeMode & IME_MODE__PHONE) > 0)
            			{
            				modeInputType |= InputType.TYPE_CLASS_PHONE;
            			}
            			else if ((imeMode & IME_MODE__DATETIME) > 0)
            			{
            				modeInputType |= InputType.TYPE_CLASS_DATETIME;
            			}
            			
            			// Full Input - don't show extract UI
            			if ((imeMode & IME_MODE__NO_EXTRACT_UI) > 0)
            			{
            				modeImeOpt = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
            			}
            			// ACTIONS
            			else 
            			{
            				modeImeOpt = EditorInfo.IME_ACTION_DONE;              				
            			}            		
            			
            			// private option
            			String privateImeOpt = "";
            			if ((imeMode & IME_MODE__SYMBOLIC) > 0)
            			{
            				privateImeOpt += "symbol=true";
            			}
            			else
            			{
            				privateImeOpt += "symbol=false";
            			}
            			
            			setInputType(modeInputType);
    		            setImeOptions(modeImeOpt);
    		            setPrivateImeOptions(privateImeOpt);	    		            
    		            // setText calls onTextChanged, so the default text counts as a change that
    		            // the next IME_GETTEXT returns.
    		            setText(GaIME.this.defaultText);
	    		        setSelection(length());
	    		        setFilters(filters);	    		        
	    		        requestFocus();	

    		            imm.showSoftInput(GaApp.mImeEditText, 0);	    		        
    		            // Set last, so IME_UPDATE sees the session as open only after setup is
    		            // finished.
    		            imeOpen = true;
    	    		}
	        	});
        	}  		
        }
        else
        {   
        	if (GaApp.debug)    Log.i(TAG, "IME_OPEN failed");
        }
        return result;
    }
    
    
    /**
     * Returns false exactly once per ended session and clears imeOpen at that point. It returns
     * true otherwise, including when no session was ever opened.
     */
    public boolean IME_UPDATE()
    {
    	if (imeOpen && imeClose)
    	{
    		imeOpen = false;
            if (GaApp.debug)	Log.i(TAG, "========== IME_UPDATE _mImeEditText._mImeClose ==========");
            
    		return false;
    	}
    	else
    	{
    		return true;	
    	}    	
    }
    
    /**
     * defaultText changes at once, so a later Back restores this text; the queued setText also
     * counts as a change for IME_GETTEXT.
     */
    public void IME_SETTEXT(String pText)
    {   
        if (GaApp.debug)    Log.i(TAG, "========== IME_SETTEXT ==========");
        defaultText = pText;             
        GaApp._myActivity.runOnUiThread(new Runnable() 
        {	
			@Override
			public void run() 
			{
		        setText(defaultText);   
			}
		});           
    }
    
    /**
     * Returns null when nothing changed since the last call, and otherwise currentText in
     * platform-charset bytes. getMaxlength updates the filter limit for later edits; the returned
     * bytes are not cut to that limit.
     */
    public byte[] IME_GETTEXT(int getMaxlength)
    {   
    	byte[] bytes = null;
        if (textChanged)
        {
        	textChanged = false;
        	
        	this.filter._maxByte = getMaxlength;        	
        	bytes = currentText.getBytes();        	
        }
        return bytes;
    }
    
    public int IME_GetCursor()
    {
        // Read directly on the calling thread, not queued to the UI thread.
        return this.getSelectionStart();
    }
    
    /**
     * Clamped to 0..length() on the UI thread: with length 5, 9 becomes 5 and -2 becomes 0.
     */
    public void IME_SetCursor(final int cursor)
    {
        GaApp._myActivity.runOnUiThread(new Runnable() 
        {	
			@Override
			public void run() 
			{
				int pos = cursor;
		    	if (pos < 0)
		    	{
		    		pos = 0;
		    	}
		    	else if (length() <= pos)
		    	{
		    		pos = length();
		    	}
		        setSelection(pos);
			}
		});
    }
    
    /**
     * Does its work on the UI thread and sets imeOpen to false itself. Because of that, IME_UPDATE
     * keeps returning true and never reports this close.
     */
    public void IME_CLOSE()
    {
    	if (GaApp.debug)       	Log.i(TAG, "IME_CLOSE");      	
    	if (imm == null)
    	{
    		if (GaApp.debug)    Log.i(TAG, "========== IME_CLOSE FATAL ERROR ==========");
    	}
    	else
    	{            
    		GaApp._myActivity.runOnUiThread(new Runnable() 
    		{	
	            @Override
	        	public void run() 
	        	{
	            	if (GaApp.debug)       	Log.i(TAG, "IME_CLOSE run");
		            imm.hideSoftInputFromWindow(getWindowToken(), 0);  
		            imeClose = true;	
		            imeOpen = false;
	        	}
		});	
    	}        	    	
    }
}
