/*
 * Static helpers that read a whole URL, file, reader or stream into a byte array or string in
 * chunks of a caller-chosen size, copy bytes between streams and files, and write a string to a
 * file. Overloads that take a File or URL open and close their own streams, while those taking a
 * stream or reader leave it open for the caller. Error handling differs: close and the toByte
 * family rethrow IOException wrapped in RtException, whereas toString, copy and toOutputStream
 * print or swallow it and return quietly.
 */
package com.alibaba.sdk.android.msf.net.top;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class IO {

	/**
	 * Null is allowed, so finally blocks can pass a stream that never opened.
	 */
	public static void close(Closeable c){
		if(c==null)
			return;
		try{
			c.close();
		}catch(IOException e){
			throw new RtException(e);
		}
	}
	
	public static byte[] toByte(URL url, int cache) {
		byte[] bytes=null;
		InputStream is=null;
		try {
			is=url.openStream();
			bytes= toByte(is,cache);
		} catch (IOException e) {
			throw new RtException(e);
		}finally{
			IO.close(is);
		}
		return bytes;
	}
	
	/**
	 * The inner try only wraps opening the file. Read errors already come back as RtException from
	 * toByte(InputStream), and the finally closes the file either way.
	 */
	public static byte[] toByte(File f, int cache) {
		InputStream fis = null;
		try {
			try {
				fis = new FileInputStream(f);
			} catch (IOException e) {
				throw new RtException(e);
			}
			return toByte(fis, cache);
		} finally {
			IO.close(fis);
		}
	}
		
	public static String toString(File file,int cache,String charset){
		return toString(file.getPath(), cache, charset);
	}
	
	/**
	 * cache sets the char buffer size and must be positive; on a read error the text read so far
	 * is returned.
	 */
	public static String toString(Reader r,int cache){
		StringBuffer sb=new StringBuffer();
		try {
			char[] buf = new char[cache];
			while (true) {
				int len = r.read(buf);
				if (len == -1)
					break;
				sb.append(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Every exception, including a missing file or an unknown charset, is swallowed, so the result
	 * is an empty string or whatever was read before the failure.
	 */
	public static String toString(String file,int cache,String charset){
		Reader r=null;
		StringBuffer sb=new StringBuffer();
		try {
			r=new InputStreamReader(new FileInputStream(file),charset);
			char[] buf = new char[cache];
			while (true) {
				int len = r.read(buf);
				if (len == -1)
					break;
				sb.append(buf, 0, len);
			}
		} catch (Exception e) {
		}finally{
			IO.close(r);
		}
		return sb.toString();
	}
	
	/**
	 * Neither stream is flushed or closed here; each File overload closes only the stream it
	 * opened itself.
	 */
	public static void copy(InputStream is,OutputStream os){
		try {
			byte[] buf = new byte[500];
			while (true) {
				int len = is.read(buf);
				if (len == -1)
					break;
				os.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void copy(InputStream is,File f){
		FileOutputStream os=null;
		try {
			os=new FileOutputStream(f);
			copy(is, os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			IO.close(os);
		}
	}
	
	public static void copy(File f,OutputStream os){
		InputStream is=null;
		try {
			is=new FileInputStream(f);
			copy(is, os);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally{
			IO.close(is);
		}
	}
	
	/**
	 * If src cannot be opened, dest is never opened, so an existing dest file is left untouched.
	 */
	public static void copy(File src, File dest) {
		InputStream is=null;
		FileOutputStream os=null;
		try{
			is=new FileInputStream(src);
			os=new FileOutputStream(dest);
			copy(is, os);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}finally{
			IO.close(os);
			IO.close(is);
		}
	}

	/**
	 * Missing parent folders are created first; an existing file at f is overwritten.
	 */
	public static void toOutputStream(String str, File f, String cs) {
		try {
			File parent = f.getParentFile();
			if(parent != null && !parent.exists()){
				parent.mkdirs();
			}
			OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), cs);
			w.append(str);
			w.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each read is copied into its own exact-size chunk because buf is reused, and the chunks are
	 * joined afterwards. With cache 100 and a 250-byte stream, reads of 100, 100 and 50 give three
	 * chunks with a total length of 250, placed at offsets 0, 100 and 200.
	 */
	public static byte[] toByte(InputStream is, int cache) {
		int length = 0;
		List<byte[]> chunks = new ArrayList<byte[]>();
		byte[] buf = new byte[cache];
		try {
			while (true) {
				int len = is.read(buf);
				if (len == -1)
					break;
				length += len;
				byte[] ts = new byte[len];
				System.arraycopy(buf, 0, ts, 0, len);
				chunks.add(ts);
			}
		} catch (IOException e) {
			throw new RtException(e);
		}
		byte[] result = new byte[length];
		int pos = 0;
		for (byte[] chunk : chunks) {
			int chunkLength = chunk.length;
			System.arraycopy(chunk, 0, result, pos, chunk.length);
			pos += chunkLength;
		}
		return result;
	}
	
	public static void main(String[] args) throws Exception {
		toByte(new FileInputStream("e:/mima"), 100);
	}

}
