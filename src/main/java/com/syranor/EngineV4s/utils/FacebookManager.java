/*
 * Wraps the Facebook SDK session for the game's activity as static calls: init reopens a session
 * without login UI, login opens one with UI, and the host activity must forward onActivityResult
 * and onSaveInstanceState so the SDK can finish and keep a login. Each session change runs
 * SessionLoginCallback, which, once the session is open, fetches the current user and the friend
 * list asynchronously into shared static fields. The getters read those fields and return "" or 0
 * until the fetches complete or after logout. onCreate captures the launch URI so that a later
 * requestData call can fetch each incoming app request, while feed posts and request dialogs are
 * handed to helper runnables on the UI thread.
 */
package com.syranor.EngineV4s.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.syranor.EngineV4s.GaApp;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager {
	private static final String			TAG						= "FacebookManager";
    private static final List<String>	PERMISSIONS				= Arrays.asList("publish_actions", "publish_stream");
    /**
     * Set from the application label by init; writeFriendFeed and requestFriend pass it on as a
     * title, so init must run before them or they pass null.
     */
    private static String				strAppName_;

    /**
     * Filled only by the asynchronous callbacks in SessionLoginCallback, so it stays null until
     * those complete after a session opens.
     */
    static GraphUser					user_					= null;
    static List<GraphUser>				friends_				= null;
    /**
     * Set when a login ends in CLOSED_LOGIN_FAILED and reset by each login call, so isLoginFailed
     * reflects only the latest attempt.
     */
    static boolean						loginFailed_			= false;

    /**
     * Page size shared by getFriendPageCount and getFriendPage, which must agree on it for page
     * indexes to line up.
     */
    private static final int			MAX_FRIEND_PAGE_USER	= 30;

    /**
     * Copied from the launch intent by onCreate and read later by requestData.
     */
    private static Uri					incomingUri_			= null ;

	public static boolean init(){
		// labelRes is a string resource ID, resolved to the visible app name on the next line.
		int labelResource = GaApp._myActivity.getApplicationInfo().labelRes;
		strAppName_ = GaApp._myActivity.getString(labelResource);

		// With login UI disabled, the SDK shows no login screen, and the returned session may be
		// null, which is handled below.
		Session session = Session.openActiveSession(GaApp._myActivity, false, SessionLoginCallback);

		Log.i(TAG, "===============================================");
		Log.i(TAG, strAppName_);
		boolean bResult = false;
		if (session != null){
			Log.i(TAG, String.format("FacebookManager::init : %b", session.isOpened()));
			Log.i(TAG, "===============================================");
			// Reports only the state at this moment; the callback may still open the session later
			// and start the user and friend fetches.
			bResult = session.isOpened();
		}else{
			Log.i(TAG, String.format("FacebookManager::init : false"));
		}

		return bResult;
	}

    public static void login(){
		Log.i(TAG, "login....");
    	Session session = Session.getActiveSession();
    	if(session != null)
    		Log.i(TAG, String.format("Login : opened : %b, closed : %b, session %b ", session.isOpened(), session.isClosed(), session != null));
    	else
    		Log.i(TAG, "login - session == null");

    	loginFailed_ = false;

		if (session != null)
			Log.i(TAG, " Login : state " + session.getState().toString());

    	// Showing login UI means the result arrives through onActivityResult, which hands it to
    	// the session and in turn to SessionLoginCallback.
    	Session.openActiveSession(GaApp._myActivity, true, SessionLoginCallback);
    }

    public static void logout(){
        Session session = Session.getActiveSession();
        // An already closed session is left alone, and in that case the cached user, friends and
        // failure flag are not touched.
        if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
        	// Dropped here so getUserId and getUserName return "", and the friend getters "" or 0,
        	// even before the session reports its new state.
        	user_ = null;
        	friends_ = null;
        	loginFailed_ = false;
			Log.i(TAG, "Logout...");
		}
    }

    public static String getAccessToken(){
        Session session = Session.getActiveSession();
        if( session != null && session.isOpened() )
        	return session.getAccessToken();
        else
        	return "";
    }

    public static String getUserId(){
        Session session = Session.getActiveSession();
        if( session != null && session.isOpened() && user_ != null )
        	return user_.getId();
        else
        	return "";
    }

    public static String getUserName(){
        Session session = Session.getActiveSession();
        if( session != null && session.isOpened() && user_ != null )
        	return user_.getName();
        else
        	return "";
    }

    public static int getFriendCount(){
    	if(friends_ != null) return friends_.size();
    	else return 0;
    }

    /**
     * An index at or beyond the list size yields "" rather than an exception.
     */
    public static String getFriendId(int nIndex){
    	if(friends_ != null && nIndex < friends_.size())
    	{
    		GraphUser user = friends_.get(nIndex);
    		return user.getId();
    	}
    	else
    	{
    		return "";
    	}
    }
    public static String getFriendName(int nIndex){
    	if(friends_ != null && nIndex < friends_.size())
    	{
    		GraphUser user = friends_.get(nIndex);
    		return user.getName();
    	}
    	else
    	{
    		return "";
    	}
    }


    public static boolean isOpened(){
    	Session session = Session.getActiveSession();
    	if( session != null )
    		return session.isOpened();
    	else
    		return false;
    }

    public static boolean isLoginFailed(){
    	return loginFailed_;
    }

    /**
     * Rounds up: 65 friends give 65/30 = 2 full pages, and the remainder 5 adds a third, so 3.
     */
    public static int getFriendPageCount(){
    	int nPageCount = 0;
    	if(friends_ != null)
    	{
    		nPageCount = friends_.size()/MAX_FRIEND_PAGE_USER;
    		if(friends_.size()%MAX_FRIEND_PAGE_USER > 0)
    			nPageCount++;
    	}

    	return nPageCount;
    }

    public static String getFriendPage(int nPageIndex){
    	// Each friend in the page adds "id,name," with a trailing comma; a page past the end, or
    	// no friend list, returns an empty string.
    	String sResult = new String();
    	if(friends_ != null)
    	{
			// 해당 페이지의 리스트를 뽑아내야 한다.
			for (int i = nPageIndex*MAX_FRIEND_PAGE_USER ; i < (nPageIndex+1)*MAX_FRIEND_PAGE_USER ; ++i){
				if(i < friends_.size())
				{
					GraphUser user = friends_.get(i);
					sResult += user.getId();
					sResult += ",";

					sResult += user.getName();
					sResult += ",";
				}
			}
    	}

    	return sResult;
    }

    public static void feedMeWithCapture(String title) {
    	// Asks for the frame buffer to be saved as capture_temp, then registers a listener
    	// carrying the title to receive the saved frame.
    	GaUtil.QuerySaveFrameBuffer("capture_temp");
    	GaUtil.setSaveFrameListener(new FacebookSaveFrameListener(title));
    }

    public static void writeFriendFeed(String id) {
    	FacebookFriendFeed feed = new FacebookFriendFeed(id);
    	feed.setTitleName(strAppName_);
    	// The feed object is run on the activity's UI thread rather than on the caller's thread.
    	GaApp._myActivity.runOnUiThread(feed);
    }

    public static void requestFriend(String inIDs, String inTitle) {

		FacebookRequestMsg requestDlg = new FacebookRequestMsg(inIDs, inTitle);
		requestDlg.setTitle(strAppName_);
		GaApp._myActivity.runOnUiThread(requestDlg);

    }

    public static void onCreate(Bundle savedInstanceState) {
    	Log.i(TAG, "onCreate");
    	
    	// Only a non-null URI is copied, so an earlier captured URI survives a later onCreate
    	// without one.
    	if(GaApp.mIntentUri != null)
    		incomingUri_ = GaApp.mIntentUri;    	
    }

	// Fetches every app request listed in the incoming URI's "request_ids" parameter
	public static void requestData(){
		if (incomingUri_ != null) {
			Log.i(TAG, "onCreate : " + incomingUri_.toString());
			String requestIdParam = incomingUri_.getQueryParameter("request_ids");
			if (requestIdParam != null) {
				// Each comma-separated ID gets its own GET request; "a,b" issues two requests and
				// so shows two toasts.
				String array[] = requestIdParam.split(",");

				for (int i = 0; i < array.length; i++) {
					String requestId = array[i];
					getRequestData(requestId);
					Log.i(TAG, "Request id: " + requestId);					
				}

			}
		} else {
			Log.i(TAG, "intentUri == null");			
		}
	}

    private static void deleteRequest(String inRequestId){
        // Uses the request ID itself as the Graph path, with DELETE as the HTTP method.
        Request request = new Request(Session.getActiveSession(), inRequestId, null, HttpMethod.DELETE, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                FacebookRequestError error = response.getError();
                if (error != null) {
                	String str = error.getErrorMessage();
                    Log.i(TAG, "deleteRequest : " + str);
                }

                String str = "Request deleted";
                Toast.makeText(GaApp._myActivity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
        Request.executeBatchAsync(request);
    }

    private static void getRequestData(String inRequestId){
        Request request = new Request(Session.getActiveSession(), inRequestId, null, HttpMethod.GET,  new Request.Callback() {
            public void onCompleted(Response response) {
                // Stays as the shown text when there is no graph object or it lacks both data and
                // an error.
                String str = "Incoming request";
                GraphObject go = response.getGraphObject();
                FacebookRequestError error = response.getError();
                if (go != null) {
                    if (go.getProperty("data") != null) {
                        // Set before parsing so that a JSONException, caught silently below,
                        // leaves this error text in place.
                        str = "Error getting request info";
                        try {
                            // Get the data, parse info to get the key/value info
                            JSONObject jsonObject = new JSONObject( (String)go.getProperty("data") );
                            String value1 = jsonObject.getString("badge_of_awesomeness");
                            String value2 = jsonObject.getString("social_karma");
                            // Get the user's name
                            JSONObject fromObject = (JSONObject) go.getProperty("from");
                            String sender = fromObject.getString("name");
                            str = sender + " sent you a gift";
                            str += "\n\n" + "Badge: " +  value1 + " Karma: " + value2;
                        } catch (JSONException e) {
                            ;
                        }
                    } else if (error != null) {
                        str = "Error getting request info";
                    }
                }
				Log.i(TAG, str);
				// A toast is shown for every completed response, whichever message was chosen.
				Toast.makeText(GaApp._myActivity.getApplicationContext(), str, Toast.LENGTH_LONG).show();
            }
        });
        Request.executeBatchAsync(request);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
    	Session session = Session.getActiveSession();

    	Log.i(TAG, String.format("onActivityResult - requestCode : %d session : %b", requestCode, session != null));
    	if( session != null ){
			Log.i(TAG, "onActivityResult - session state : " + session.getState().toString());

			// Forwarding is required for the login started by login() to complete and for the
			// status callback to fire.
			session.onActivityResult(GaApp._myActivity, requestCode, resultCode, data);
		}
    }

    public static void onSaveInstanceState(Bundle outState){
		Log.i(TAG, "onSaveInstanceState");
    	Session session = Session.getActiveSession();
    	if( session != null )
    		Session.saveSession(session, outState);
    }


	// Private methods
	private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
		// Returns true for an empty subset, since the loop never runs.
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}


	private static final Session.StatusCallback SessionLoginCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception){
			// Default text that appears in the log when there is no exception message.
			String sError = "not thing!!";
			if (exception != null && exception.getMessage() != null){
				sError = exception.getMessage();
				Toast.makeText(GaApp._myActivity.getApplicationContext(), sError ,
						Toast.LENGTH_LONG).show();
			}

			Log.i(TAG, "==========================================");
			Log.i(TAG, "SessionLoginCallback : " + state.toString() + ", error : " + sError);

			// The opened state needs no action here; the shared isOpened check below starts the
			// fetches.
			if (session != null && state == SessionState.OPENED) {

			} else{
				if(SessionState.CLOSED_LOGIN_FAILED == state){
					loginFailed_ = true;                	
					// A failed login clears the stored token and raises the flag that
					// isLoginFailed reports.
					session.closeAndClearTokenInformation();
					Log.i(TAG, "Facebook Login failed..");
				}else if(SessionState.CLOSED == state){
					session.close();
				}

			}

			// Checked after the state handling, so it also covers sessions that open in a state
			// other than OPENED, such as a token update.
			if( session.isOpened() ){
				Log.i(TAG, "Facebook Login completed..");
				Log.i(TAG, "call session.isOpened() : true");

				List<String> permissions = session.getPermissions();
				for (int i = 0 ; i < permissions.size(); i++ ) {
					String permission = permissions.get(i);
					Log.i(TAG, " permision : " + permission);
				}

				// user_ is replaced only when a user comes back, so a failed request keeps any
				// earlier value.
				Request.executeMeRequestAsync(session, new Request.GraphUserCallback()
				{
					@Override
					public void onCompleted(GraphUser user, Response response)
					{
						if (user != null)
						{
							user_ = user;
							if(GaApp.debug)
							{
								Log.i(TAG, "==========================================");
								Log.i(TAG, "user : name " + user.getName());
								Log.i(TAG, "user : Id " + user.getId());
								Log.i(TAG, "==========================================");
							}
						}
					}
				});
				// Runs independently of the user request, and either may complete first; friends_
				// likewise changes only on a non-null list.
				Request.executeMyFriendsRequestAsync(session, new Request.GraphUserListCallback(){
					@Override
					public void onCompleted(List<GraphUser> users, Response response){
						if(users != null)
						{
							friends_ = users;
						}
					}

				});


			}

			Log.i(TAG, "==========================================");

		}
	};

}
