/*
 * Sends one form-encoded POST to a web-service action on a background thread and hands the text of
 * the reply's first XML element to registered listeners. A caller picks a constructor, adds
 * listeners, then calls execute or executeSync; these encode the parameters into postData and
 * start a thread running RequestRunnable, which shares the package-visible fields (postData,
 * response, loadingText, progressDialog) with the helper Handlers. Those Handlers bind to the
 * constructing thread's Looper, so the request must be built on a thread that has one, normally
 * the UI thread; dialog show, result delivery and dismissal then run there in that order.
 */
package com.fw.gps.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fw.primetracking.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceRequest {
	
	/**
	 * Accumulated request body such as ID=5&Key=abc; built by encodeParams and sent by
	 * sendRequest.
	 */
	String postData;

	private String apiKey = "YOUR_API_KEY";

	/**
	 * Receives the action name, the request type and the extracted reply text, which is null when
	 * the request failed.
	 */
	public static interface ResponseListener extends EventListener {
		public void onResponse(String actionName,int requestType,String result);
	}
		
	/**
	 * Written by the worker thread before successHandler is messaged, then read by ResultHandler
	 * on the Looper thread.
	 */
	String response = null;
	
	private Thread worker = null;
	private Vector<ResponseListener> listeners = new Vector<ResponseListener>();
	private Lock lock = new ReentrantLock();

	/**
	 * Each Handler binds to the Looper of the thread running the constructor, and its message is
	 * handled there.
	 */
	Handler successHandler = new ResultHandler(this);
	
	Handler showDialogHandler = new DialogShowHandler(this);  
	Handler dismissDialogHandler = new DialogDismissHandler(this);
	private Handler errorHandler = new ErrorToastHandler(this);
	
	String action;
	int requestType;	
	Context context;	
	/**
	 * Text of the loading dialog; null means no dialog is shown or dismissed and ErrorToastHandler
	 * shows nothing.
	 */
	String loadingText;
	
	private String serviceUrl;
	private Runnable requestTask = new RequestRunnable(this); 
	private boolean gzipEnabled;
	/**
	 * True for executeSync: listeners are then called on the worker thread instead of through
	 * successHandler.
	 */
	boolean notifyDirectly;
	/**
	 * Shared by all instances; cleared once a gzip reply fails to decompress, after which the
	 * String-text gzip constructor keeps gzip off. The boolean-flag gzip constructor does not
	 * consult it.
	 */
	private static boolean gzipOk = true;
	Dialog progressDialog;
	
	public WebServiceRequest(Context context, int requestType, String loadingText, String actionName) {
		super();
		this.action = actionName;
		this.context = context;		
		this.serviceUrl = "https://api.tracker.example:5588/openapiv3.asmx";
		this.requestType = requestType;
		this.loadingText = loadingText;
		this.gzipEnabled = false;
	}
	
	/**
	 * gzip is requested only while gzipOk is still true.
	 */
	public WebServiceRequest(Context context, int requestType, String loadingText, String actionName, boolean gzipEnabled) {
		super();
		this.action = actionName;
		this.context = context;		
		this.serviceUrl = "https://api.tracker.example:5588/openapiv3.asmx";
		this.requestType = requestType;
		this.loadingText = loadingText;
		if(gzipOk){
			this.gzipEnabled = gzipEnabled;
		}else{
			this.gzipEnabled = false;
		}
	}
	
	/**
	 * needloading true uses the R.string.loading text; false leaves loadingText null, so no dialog
	 * appears.
	 */
	public WebServiceRequest(Context context, int requestType, boolean needloading, String actionName) {
		super();
		this.action = actionName;
		this.context = context;		
		this.serviceUrl = "https://api.tracker.example:5588/openapiv3.asmx";
		this.requestType = requestType;
		if (needloading) 
			this.loadingText = (String)context.getResources().getText(R.string.loading);
		this.gzipEnabled = false;
	}
	
	/**
	 * Unlike the String variant, takes gzipEnabled as given regardless of gzipOk.
	 */
	public WebServiceRequest(Context context, int requestType, boolean needloading, String actionName, boolean gzipEnabled) {
		super();
		this.action = actionName;
		this.context = context;		
		this.serviceUrl = "https://api.tracker.example:5588/openapiv3.asmx";
		this.requestType = requestType;
		if (needloading)
			this.loadingText = (String)context.getResources().getText(R.string.loading);
		this.gzipEnabled = gzipEnabled;
	}
	
	/**
	 * Appends each parameter as key=value with the value URL-encoded in UTF-8 and & between pairs,
	 * in HashMap iteration order, which is unspecified. A null value throws NullPointerException
	 * out of execute because only UnsupportedEncodingException is caught.
	 */
	private void encodeParams(HashMap<String,Object> postParams) {
		Iterator iter = postParams.entrySet().iterator(); 
		while(iter.hasNext()){ 
			Map.Entry entry = (Map.Entry)iter.next();
			try {
				if (this.postData!=null&&this.postData.length()!=0) {
					this.postData+="&"+entry.getKey()+"="+URLEncoder.encode(entry.getValue().toString(),"utf-8");
				}
				else {
					this.postData = entry.getKey()+"="+URLEncoder.encode(entry.getValue().toString(),"utf-8");
				}			
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

		}
		// Every request gets a Key parameter: the stored user key, URL-encoded, unless the action
		// is Login, WxPay2 or AliPay2 or no key is stored, in which case apiKey is appended
		// without encoding. Example: params {ID=5}, action SetWarn, stored key abc gives
		// ID=5&Key=abc.
		if (
				(!action.equals("Login"))&&
				(!action.equals("WxPay2"))&&
				(!action.equals("AliPay2"))&&
				AppSettings.getInstance(context).getKey() != null && AppSettings.getInstance(context).getKey().length() > 0
		) {			
			try {
				if (this.postData != null && this.postData.length()!=0) {
					this.postData+="&Key="+URLEncoder.encode(AppSettings.getInstance(this.context).getKey(),"utf-8");
				}
				else {
					this.postData="Key="+URLEncoder.encode(AppSettings.getInstance(this.context).getKey(),"utf-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else {
			if (this.postData != null && this.postData.length()!=0) {
			this.postData+="&Key="+apiKey;
			}
			else {
				this.postData="Key="+apiKey;
			}
		}
	}
	
	/**
	 * Returns at once; listeners later run on the constructing thread via successHandler.
	 */
	public void execute(HashMap<String,Object> postParams) {
		this.notifyDirectly = false;
		encodeParams(postParams);		
		this.worker = new Thread(requestTask);
		this.worker.start();
	}
	
	/**
	 * Still runs on a new thread and returns at once; only delivery differs, with listeners called
	 * on that worker thread.
	 */
	public void executeSync(HashMap<String,Object> postParams) {
		this.notifyDirectly = true;
		encodeParams(postParams);
		this.worker = new Thread(requestTask);
		this.worker.start();
	}
	
	/**
	 * Runs on the worker thread. Posts to the stored server path, or serviceUrl when that path is
	 * empty, with the action appended as a path segment, e.g. base plus /SetWarn. Any exception
	 * makes it return null.
	 */
	final String sendRequest() {

		URL url;
		try {
			String serverPath = AppSettings.getInstance(context).getServerPath();
			url = new URL((serverPath.length() > 0 ? serverPath : serviceUrl) + "/"+ action); //Url
			// Uses the platform default charset; the Content-Length header below is taken from
			// these same bytes.
			byte[] data = postData.getBytes();
			if (AppSettings.getInstance(context).debuggable)
				Log.i("WebService", "Request[" + action +"]:" + data.length);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// Bounds only connecting, to 5 seconds; no read timeout is set.
			con.setConnectTimeout(5000);
			con.setDoOutput(true);//上传参数
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml");
			if (gzipEnabled)
				con.setRequestProperty("Accept-Encoding", "gzip");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			con.setRequestProperty("Content-Length", String.valueOf(data.length));
			con.getOutputStream().write(data);
			con.getOutputStream().flush();
			con.getOutputStream().close();
			
			InputStream stream = con.getInputStream();
			
			ByteArrayOutputStream memstream = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			int len;            
			while ((len = stream.read(buffer)) != -1) {
				memstream.write(buffer, 0, len);
			}
			data = memstream.toByteArray();
			// If decompression fails the raw bytes are kept and gzipOk is cleared for later
			// requests.
			if (gzipEnabled) {
				byte[] unzipped = gunzip(data);
				if (unzipped!=null) {
					data = unzipped;
					if (AppSettings.getInstance(context).debuggable)
						Log.i("WebService", "Reponse[" + action +"]:" + data.length + ",GZIP:" + memstream.size() + "," + new String(data, "UTF-8"));
				}
				else {
					gzipOk = false;
					if (AppSettings.getInstance(context).debuggable)
						Log.i("WebService", "Reponse[" + action +"]:" + memstream.size() + "," + new String(data, "UTF-8"));
				}
			}
			else {
				if (AppSettings.getInstance(context).debuggable)
					Log.i("WebService", "Reponse[" + action +"]:" + memstream.size() + "," + new String(data, "UTF-8"));
			}
			memstream.close();
			stream.close();
			// Returns the text of the first start tag, e.g. <string>{"state":0}</string> yields
			// {"state":0}; a document with no start tag or a parse error falls through to null.
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(new ByteArrayInputStream(data), "UTF-8");
				//当前事件类型  
				int event = parser.getEventType();
				while(event != XmlPullParser.END_DOCUMENT) {
					if(event == XmlPullParser.START_TAG) {
						return parser.nextText();
					}
					event = parser.next();
					}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Decompresses a whole gzip byte array in memory; returns null on any exception, such as input
	 * without a gzip header.
	 */
	public static byte[] gunzip(byte[] in) {
		try {
			ByteArrayInputStream memstream = new ByteArrayInputStream(in);
			GZIPInputStream stream = new GZIPInputStream(memstream);
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			int len;
			byte[] data = new byte[1024];
			while ((len=stream.read(data))!=-1){
				outstream.write(data, 0, len);
			}
			data = outstream.toByteArray();
			outstream.close();
			stream.close();
			memstream.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Listeners must be added before the response is delivered; one added later never sees it.
	 */
	public void addListener(ResponseListener lis) {
		this.lock.lock();
		try {
			this.listeners.addElement(lis);
		} finally {
			this.lock.unlock();
		}
	}
	
	/**
	 * Calls each listener in registration order; an exception from one is printed and stops
	 * delivery to the rest.
	 */
	public void notifyListeners(String name,int requestType,String result){
		try {
			@SuppressWarnings("unchecked")
			Enumeration<ResponseListener> elements = listeners.elements();
			while (elements.hasMoreElements()) {
				ResponseListener lis = elements.nextElement();
				lis.onResponse(name,requestType,result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds a non-cancelable dialog from R.layout.progressdialog with the animation started on
	 * its image and msg as the tip text. It is not shown here; DialogShowHandler calls show.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		 LayoutInflater inflater = LayoutInflater.from(context);
		 View v = inflater.inflate(R.layout.progressdialog, null);// 得到加载view
		 LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		 ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
		 TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
		 // 加载动画
		 Animation loadingAnimation = AnimationUtils.loadAnimation(
				 context, R.anim.progressdialog);
		 loadingImage.startAnimation(loadingAnimation);
		 tipTextView.setText(msg);// 设置加载信息
		 Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		 loadingDialog.setCancelable(false);// 不可以用"返回键"取消
		 loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
		   LinearLayout.LayoutParams.FILL_PARENT,
		   LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		 return loadingDialog;
	}
}
