/*
 * Runs HTTP requests that callers track by an integer handle and poll. openHTTP stores a request
 * record in a shared concurrent map keyed by its client's hash code, and addPostDataHTTP collects
 * form or JSON fields. requestHTTP or downloadHTTP starts the asynchronous call on the UI thread,
 * and updateHTTP, getHTTP and closeHTTP then read progress, fetch the body and finish. The
 * response handlers write the body, its MD5 and the volatile done and failed flags into the
 * record, which the polling side reads from another thread. httpProtocol is separate: a blocking
 * form POST that uses no handle.
 */
package com.syranor.EngineV4s.utils;

import android.content.Context;
import android.util.Log;

import com.syranor.EngineV4s.GaApp;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GaHTTP {
	
	/**
	 * Request kinds chosen at openHTTP. Kind 0 sends form parameters, as a GET when none were
	 * added and as a POST otherwise. Kind 1 posts the collected fields as a JSON body.
	 */
	public static final int HTTP_TYPE__NORMAL			= 0;
	public static final int HTTP_TYPE__WCF				= 1;
	
	/**
	 * Table shared by every static method; openHTTP uses the AsyncHttpClient's hashCode() as the
	 * key, and a put with an existing key replaces the earlier record.
	 */
	public static Map<Integer, GaHTTP> _mHTTPRequestList = new ConcurrentHashMap<Integer, GaHTTP>();
	
    private static String TAG = "GaHTTP";
	
	public int m_type = HTTP_TYPE__NORMAL;
	public AsyncHttpClient m_client = null;
    public String m_url; 
    public int m_timeout;
    /**
     * m_started makes a second send of the same handle a no-op; m_done and m_failed are volatile
     * because response handlers set them while other threads poll.
     */
    public boolean m_started = false;
    public volatile boolean m_done = false;
    public volatile boolean m_failed = false;
    public String m_response = "";
    public byte[] m_responseBin = null; 
    /**
     * When non-empty, closeHTTP writes the body to m_savePath and compares the body's hash with
     * m_md5.
     */
    public String m_savePath = "";
    public String m_md5 = "";

    RequestParams m_params = null;
	public JSONObject m_paramsJson;
	
    /**
     * Synchronous form POST. The body is "data=<param>&encoding_type=1&security_type=1" with '+'
     * in the param sent as '!', so "ab+c" goes out as "data=ab!c&encoding_type=1&security_type=1".
     * Returns the bytes of "FALSE" for an address that is not a URL, or when the exchange throws an
     * IOException.
     */
    public static byte[] httpProtocol(String address, byte[] pAryParam, int timeout) 
    {  	
		String strParam = new String(pAryParam);
		String strReturn = "FALSE";
		
		URL url = null;
		
		try 
		{
			url = new URL(address);
		}
		catch (MalformedURLException e1) 
		{
			e1.printStackTrace();
			return strReturn.getBytes();
		}
		
		HttpURLConnection connection = null;
		
		try 
		{
			connection = (HttpURLConnection)url.openConnection();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		try 
		{
			// The same millisecond timeout bounds both connecting and each read.
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDefaultUseCaches(false); //Cache Not Use
			connection.setDoInput(true);				 
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
	        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(),"UTF-8");
	        PrintWriter pw = new PrintWriter(out);
	        
	        strParam = "data="+strParam.replace('+', '!')+"&encoding_type=1&security_type=1";
	        pw.write(strParam);
	        pw.flush();
	        
	        // readLine drops line separators, so a multi-line reply comes back joined into one
	        // string; '!' is then mapped back to '+' to undo the substitution made on the way out.
	        InputStreamReader is = new InputStreamReader(connection.getInputStream(),"UTF-8");
	        BufferedReader br = new BufferedReader(is);
	        StringBuilder sb = new StringBuilder();
	        String str = "";
	        
	        while((str = br.readLine()) != null)
	        {
	        	sb.append(str);
	        }
	        
	        strReturn = sb.toString();
	        strReturn = strReturn.replace('!','+');
		} 
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			connection.disconnect();
		}
               
        return strReturn.getBytes();
    }
	
	/**
	 * Only registers the request; nothing is sent until requestHTTP or requestSyncHTTP. The
	 * timeout is used only as requestSyncHTTP's wait limit and is never given to the client.
	 */
	public static int openHTTP (String url, int timeout, int type)
    {
		GaHTTP requestInfo = new GaHTTP();		
		requestInfo.m_type = type;
		requestInfo.m_client = new AsyncHttpClient();
		requestInfo.m_started = false;
		requestInfo.m_done = false;
		requestInfo.m_response = "";
		requestInfo.m_url = url;
		requestInfo.m_timeout = timeout;
		requestInfo.m_params = null;
		
		int requestId = requestInfo.m_client.hashCode();
    	_mHTTPRequestList.put(requestId, requestInfo);
		
        return requestId;
    }
	
	/**
	 * Unknown handles are ignored. The value is decoded with the platform charset. For kind 1 it
	 * is also URL-encoded before storage, so "a b" is stored as "a+b". Fields must be added before
	 * the request is sent, since they are read only at that point.
	 */
	public static void addPostDataHTTP (int requestId, String key, byte[] val)
    {
		GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
		if(requestInfo != null)
		{
			switch (requestInfo.m_type) 
			{
				case HTTP_TYPE__NORMAL:
					if (requestInfo.m_params == null)
						requestInfo.m_params = new RequestParams();
					
					requestInfo.m_params.put(key, new String(val));
					break;

				case HTTP_TYPE__WCF:
					if (requestInfo.m_paramsJson == null)
						requestInfo.m_paramsJson = new JSONObject();
					
					try 
					{
						requestInfo.m_paramsJson.put(key, URLEncoder.encode(new String(val), "UTF-8"));
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
			}
		}		
    }
	
	/**
	 * Returns at once because the send is queued on the UI thread. The record is looked up again
	 * inside the Runnable because it may have been closed in between.
	 */
	public static void requestHTTP (final int requestId)
    {
		GaApp._myActivity.runOnUiThread(new Runnable() {	
			@Override
			public void run() 
			{
				GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
				if (requestInfo != null && requestInfo.m_started == false)
				{
					requestInfo.m_started = true;

					AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler()
					{
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
						{
							GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
							if (requestInfo != null)
							{
								// The hash is taken from this same body, so closeHTTP later
								// compares the body against its own hash.
								requestInfo.m_md5 = GaHTTP.getMD5(responseBody);
								
								// Bodies over 10000 bytes are kept raw; smaller ones are kept as a
								// string of one ISO-8859-1 char per byte, so every byte comes back
								// unchanged. getHTTP prefers m_responseBin.
								if (responseBody.length > 10000)
								{
									requestInfo.m_responseBin = responseBody;
								}
								else
								{
									requestInfo.m_response = new String(responseBody, StandardCharsets.ISO_8859_1);
								}
								requestInfo.m_done = true;																			
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
						{
							GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
							if (requestInfo != null)
							{								
								requestInfo.m_done = true; 
								requestInfo.m_failed = true;
							}							
						}			
					};
					
					try 
					{
						switch (requestInfo.m_type) 
						{
							// Kind 0 sends a GET when no fields were added and a form POST when
							// fields were added.
							case HTTP_TYPE__NORMAL:
								if (requestInfo.m_params == null)
									requestInfo.m_client.get(requestInfo.m_url, handler);
								else
									requestInfo.m_client.post(requestInfo.m_url, requestInfo.m_params, handler);							

								break;

							case HTTP_TYPE__WCF:
								try 
								{
									// With no fields added, m_paramsJson is null, and the
									// exception reaches the outer catch, which marks the request
									// failed.
									StringEntity str_entity = new StringEntity(requestInfo.m_paramsJson.toString());
									requestInfo.m_client.post(null, requestInfo.m_url, str_entity, "application/json", handler);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								break;
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						requestInfo.m_done = true;
						requestInfo.m_failed = true;								
					}										
				}								
			}
		});
    }
	
	/**
	 * Blocks the caller, polling every 100 ms; a timeout of 0 means 10000 ms. For example, with
	 * 250 the loop sleeps three times (150, 50, -50 remaining), so it waits up to about 300 ms. An
	 * interrupt is only logged and the countdown continues. Nothing is returned; read the outcome
	 * with updateHTTP or getHTTP.
	 */
	public static void requestSyncHTTP (int requestId)
    {
		GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
		if(requestInfo != null)
		{
			requestHTTP(requestId);
			int time_out = requestInfo.m_timeout;
			if (time_out == 0)
			{
				time_out = 10000;
			}
			while (requestInfo.m_done == false && time_out > 0)
			{
				try 
				{
					Thread.sleep(100);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				time_out -= 100;
			}
			
			if (time_out <= 0 && requestInfo.m_done == false)
				Log.e(TAG, "requestSyncHTTP - time out !!");	
		}		
    }
	
	/**
	 * Returns 0 for an unknown handle (which includes one closed successfully), 1 while pending
	 * and 2 once finished. A failed request also gives 2, so use getHTTP's null result to tell
	 * failure apart.
	 */
	public static int updateHTTP (int requestId)
    {
		GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
		if(requestInfo != null)
		{
			if (!requestInfo.m_done)
				return 1;
			else 
				return 2;
		}
		else
		{
			return 0;
		}			
    }
	
	/**
	 * Hashes the string's bytes in the platform charset. Adding 0x100 forces three hex digits, and
	 * substring(1) drops the leading one: byte 0x0a gives "10a", then "0a". Each digest is
	 * therefore 32 lowercase hex characters. Returns null if MD5 is unavailable.
	 */
	public static String getMD5(String data)
	{
		try 
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());
			byte byteData[] = md.digest();

			StringBuffer sb = new StringBuffer();
			for(int i = 0 ; i < byteData.length ; i++)
			{
				sb.append(Integer.toString((byteData[i]&0xff) + 0x100,16).substring(1));
			}
			return sb.toString();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Same hex encoding as the String overload, applied to raw bytes; used by the response
	 * handlers and by closeHTTP.
	 */
	public static String getMD5(byte[] data)
	{
		try 
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte byteData[] = md.digest();

			StringBuffer sb = new StringBuffer();
			for(int i = 0 ; i < byteData.length ; i++)
			{
				sb.append(Integer.toString((byteData[i]&0xff) + 0x100,16).substring(1));
			}
			return sb.toString();
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Returns null for an unknown, pending or failed handle. For bodies of 10000 bytes or fewer,
	 * the ISO-8859-1 string is turned back into the exact original bytes. The record stays in the
	 * map until closeHTTP, so the body can be read more than once.
	 */
	public static byte[] getHTTP (int requestId)
    {
		GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
		if (requestInfo == null || requestInfo.m_done == false || requestInfo.m_failed == true)
		{
			return null;
		}
        
		byte[] result =null;
		if (requestInfo.m_responseBin != null)
		{
			result = requestInfo.m_responseBin;
		}
		else if (requestInfo.m_response != null)
		{
			result = requestInfo.m_response.getBytes(StandardCharsets.ISO_8859_1);
		}
        return  result;
    }
	
	/**
	 * Returns 0 for an unknown handle or a failed request; a failed record stays in the map with
	 * only its client dropped. Returns 1 on success, -1 on a hash mismatch, and -2 when there is
	 * no body to save or the file cannot be opened or written.
	 */
	public static int closeHTTP (int requestId)
    {
		int result = 0;
		GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
		if (requestInfo == null)
		{
			// request ID가 없습니다...
		}
		else if (requestInfo.m_failed == true) //통신 실패
		{
			requestInfo.m_client = null;
		}
		else 
		{
			result = 1;
			// Removal comes before verification, so whatever this returns, the handle is gone and
			// updateHTTP will report 0.
			_mHTTPRequestList.remove(requestId);
			// md5 검증이 필요한 경우
			if (!GaUtil.isNull(requestInfo.m_md5) )
			{
				String md5 = null;
				if (requestInfo.m_responseBin != null)
				{
					md5 = GaHTTP.getMD5(requestInfo.m_responseBin);
				}
				else if (requestInfo.m_response != null)
				{
					md5 = GaHTTP.getMD5(requestInfo.m_response.getBytes(StandardCharsets.ISO_8859_1));
				}
				
				// equalsIgnoreCase lets a caller-supplied uppercase hex hash match the lowercase
				// output of getMD5. On a mismatch nothing is saved.
				if (!requestInfo.m_md5.equalsIgnoreCase(md5))
				{
					Log.i("closeHTTP", requestInfo.m_md5);
					Log.i("closeHTTP", String.valueOf(md5));
					return -1;
				}				
			}
			
			// 결과파일을 저장해야 하는경우
			if (!GaUtil.isNull(requestInfo.m_savePath) )
			{
				byte[] outByte = null;
				if (requestInfo.m_responseBin != null)
				{
					outByte = requestInfo.m_responseBin;
					
				}
				else if (!GaUtil.isNull(requestInfo.m_response))
				{
					outByte = requestInfo.m_response.getBytes(StandardCharsets.ISO_8859_1);
				}
				else 
				{
					// An empty body sets -2, and nothing is written because outByte stays null.
					result = -2;
				}
				
				// The "!" is kept in the path: a save path of "!a.bin" becomes getFilesDir() +
				// "/!a.bin". outPath is used only in that branch.
				String outPath = GaApp._myActivity.getFilesDir() + File.separator + requestInfo.m_savePath;
				
				if (outByte != null)
				{
					FileOutputStream output = null;
					try 
					{
						// 결과를 파일로 바로저장
						if (requestInfo.m_savePath.startsWith("!"))
						{
							output = new FileOutputStream(outPath);							
						}
						// 결과를 내부스토리지에 저장
						else 
						{
							// openFileOutput writes a private file in the app's files directory
							// and accepts only a plain file name, with no separators.
							output = GaApp._myActivity.openFileOutput(requestInfo.m_savePath, Context.MODE_PRIVATE);
						}
						
						
						try
						{
							output.write(outByte);							
						} 
						catch (IOException e) 
						{
							result = -2;
							Log.e(TAG, "http download write failed !! - " + requestInfo.m_savePath + " from : " +  requestInfo.m_url);
							e.printStackTrace();
						}
					} 
					catch (FileNotFoundException e) 
					{
						result = -2;
						Log.e(TAG, "http download open failed !! - " + requestInfo.m_savePath + " from : " +  requestInfo.m_url);
						e.printStackTrace();
					}					
					
					if (output != null)
					{
						try 
						{
							output.close();
							output.flush();
						} 
						catch (IOException e) 
						{
							Log.e(TAG, "http download close failed !! - " + requestInfo.m_savePath + " from : " +  requestInfo.m_url);
							e.printStackTrace();
						}										
					}				
				}
			}
			
			requestInfo.m_client = null;
		}
		
		return result;
    }
	
	/**
	 * Opens a kind 0 request with a save path and an expected hash, then sends it at once as a
	 * GET, or as a POST if fields are set. The caller polls updateHTTP and calls closeHTTP to
	 * verify the hash and save the file.
	 */
	public static int downloadHTTP (String url, String savePath, String md5, int timeout)
    {
		int requestId = openHTTP(url, timeout, HTTP_TYPE__NORMAL);
		GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
		if(requestInfo == null)
			return 0;

		requestInfo.m_savePath = savePath;
		requestInfo.m_md5 = md5;
		
		GaApp._myActivity.runOnUiThread(new Runnable() 
		{	
			@Override
			public void run() 
			{
				GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
				if (requestInfo != null && requestInfo.m_started == false)
				{
					requestInfo.m_started = true;

					AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler()
					{
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
						{
							GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
							if (requestInfo != null)
							{
								// keep the expected hash given by the caller for verification in closeHTTP
								if (GaUtil.isNull(requestInfo.m_md5))
								{
									// When the caller gave no hash, the body's own hash is used,
									// so the check in closeHTTP compares the body with itself.
									requestInfo.m_md5 = GaHTTP.getMD5(responseBody);
								}
								
								if (responseBody.length > 10000)
								{
									requestInfo.m_responseBin = responseBody;
								}
								else
								{
									requestInfo.m_response = new String(responseBody, StandardCharsets.ISO_8859_1);
								}
								requestInfo.m_done = true;																			
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
						{
							GaHTTP requestInfo = _mHTTPRequestList.get(requestId);
							if (requestInfo != null)
							{								
								requestInfo.m_done = true; 
								requestInfo.m_failed = true;
							}							
						}			
					};
					
					try 
					{
						if (requestInfo.m_params == null)
							requestInfo.m_client.get(requestInfo.m_url, handler);
						else
							requestInfo.m_client.post(requestInfo.m_url, requestInfo.m_params, handler);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						requestInfo.m_done = true;
						requestInfo.m_failed = true;								
					}										
				}								
			}
		});
        // The handle is returned before the queued send has run.
        return requestId;
    }
}
