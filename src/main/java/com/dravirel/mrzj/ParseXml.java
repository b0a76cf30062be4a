/*
 * Finds a platform name and hands it to an httpListener. getPlat first reads a plat query
 * parameter from notify_url in the game's JSON string, falling back to its platname field. If that
 * gives nothing, it parses phone/config.cfg from the assets with a shared static DocumentBuilder.
 * It then either answers with that file's PlatName or fetches a remote file on a new thread and
 * scans it for PlatName. success or fail may therefore run on the caller's thread or on that
 * background thread.
 */
package com.dravirel.mrzj;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ParseXml {

	private static DocumentBuilderFactory dbFactory;
	private static DocumentBuilder db;
	private static Document document;

	static
	{
		try
		{
			dbFactory = DocumentBuilderFactory.newInstance();
			db = dbFactory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns empty for a null object, an empty notify_url (even when platname is set) or any
	 * exception; e.g. a query with plat=abc gives abc, and no plat with platname " xyz " gives
	 * xyz.
	 */
	private static String getPlat(JSONObject jsonObj) {
		String plat = "";
		String url_arg = "plat";
		if (jsonObj == null) return "";
		String notifyUrl = jsonObj.optString("notify_url");
		if(notifyUrl == null || notifyUrl.equals(""))
		{
			return "";
		}
		try
		{
			Uri uri;
			String platname;
			uri = Uri.parse(notifyUrl);
			plat =uri.getQueryParameter(url_arg);
			if(plat==null || plat.equals(""))
			{
				platname = jsonObj.optString("platname");
				if(platname != null)
				{
					plat = platname.trim();
				}
			}
		}
		catch (Exception e)
		{
			plat = "";
		}
		return plat;
	}

	public static void getPlat(Context ctx,String gameCallString,final httpListener mlistener) throws Exception
	{
		String plat = "";
		String xml = "phone/config.cfg";

		//优先从SDK接口中取出plat
		if(gameCallString != null && !gameCallString.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(gameCallString);
				plat = getPlat(json);
				// An empty plat or a JSON parse failure falls through to the config file rather
				// than failing.
				if(plat == null || plat.equals("")) {
				} else {
					Log.i("SDKDelegate", "plat get from string~~plat=" + plat);
					mlistener.success(plat);
					return;
				}
			}
			catch(Exception e) {
				Log.i("SDKDelegate", "ParseXml getPlat Exception =" + e);
			}
		}

		//SDK接口中没有取plat的地方，才继续走读取config.cfg的过程
		String strXml = readToString(ctx, xml);
		if(strXml.equals(""))
		{
			mlistener.fail(xml + "内容为空");
			return;
		}
		try
		{
			// parse(String) treats its argument as a URI; when that throws, the same text is
			// parsed again as UTF-8 bytes.
			document=db.parse(strXml);
		}
		catch (Exception e)
		{
			document = db.parse(new InputSource(new ByteArrayInputStream(strXml.getBytes("utf-8"))));
		}

		String tempplat = document.getElementsByTagName("PlatName").item(0).getTextContent().trim();
		final String cfgUrl = document.getElementsByTagName("ConfigUrl").item(0).getTextContent().trim();
		// E.g. PlatName abc with a ConfigUrl containing abctest. answers abc at once; otherwise
		// PlatName is read from ResUrl+ConfigUrl online.
		if(cfgUrl.contains(tempplat+"test."))
		{
			mlistener.success(tempplat);
		}
		else
		{
			final String resUrl = document.getElementsByTagName("ResUrl").item(0).getTextContent().trim();
			new Thread()
			{
				public void run()
				{
					String str = "";
					try
					{
						URL url = new URL(resUrl+cfgUrl);
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();

						conn.connect();

						InputStream is = conn.getInputStream();
						BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
						String line = bufferReader.readLine();
						// Matching is per line, so only tags opened and closed on one line count;
						// the first non-empty match ends the scan, and with none success gets an
						// empty string.
						Pattern p = Pattern.compile("<PlatName>(.*?)</PlatName>");
						while (line != null)
						{
							if (line.contains("<PlatName>"))
							{
								Matcher m = p.matcher(line);
								if(m.find())
								{
									str = m.group(1);
									if(!str.equals(""))
									{
										break;
									}
								}
							}
							line = bufferReader.readLine() ;
						}
						bufferReader.close();
						mlistener.success(str.trim());
					}
					catch (Exception e)
					{
						mlistener.fail("拉取线上文件错误");
					}
				}
			}.start();
		}
	}

    /**
     * Returns the asset text decoded as UTF-8, or an empty string when opening or reading throws.
     */
    public static String readToString(Context ctx, String fileName)
    {
        String Result = "";
        try
        {
            InputStream in = ctx.getAssets().open(fileName);
            int len;
            len = in.available();
            byte[] buffer = new byte[len];
            in.read(buffer);
            in.close();
            Result = new String(buffer, "UTF-8");
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return Result;
    }
}
