package info.dradanex.dunkshot;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Plain HTTP to the ranking server. Both calls block, so they run on the game thread.
 */
class Net {

	/**
	 * POSTs the first len bytes of data. Returns 0 on any failure and 1 on success.
	 */
	int writeByte(String url, byte[] data, int len){
		try{
			HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			OutputStream out = con.getOutputStream();
			out.write(data, 0, len);
			out.close();
			int code = con.getResponseCode();
			con.disconnect();
			return (code == HttpURLConnection.HTTP_OK) ? 1 : 0;
		}catch(IOException e){
			return 0;
		}
	}

	/**
	 * GETs at most max bytes and returns exactly those read, or null on failure.
	 */
	byte[] readByte(String url, int max){
		try{
			HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
			if(con.getResponseCode() != HttpURLConnection.HTTP_OK){
				con.disconnect();
				return null;
			}
			InputStream in = con.getInputStream();
			byte[] data = new byte[max];
			int len = 0;
			int n;
			while(len < max && (n = in.read(data, len, max - len)) > 0){
				len += n;
			}
			in.close();
			con.disconnect();
			return Arrays.copyOf(data, len);
		}catch(IOException e){
			return null;
		}
	}
}
