/*
 * Turns serializable objects and lists into Base64 text through Java serialization and back.
 * list2String pairs with string2List, and obj2Str pairs with str2Obj.
 */
package com.valsavel.libutils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class SerializableUtil {

	public static <E> String list2String(List<E> list) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(list);
		String listString = new String(
				Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		return listString;
	}

	/**  
	 * 可序列化的对象转为string
	*/
	public static String obj2Str(Object obj) throws IOException {
		String listString = "";
		// A null object becomes the empty string, which str2Obj turns back into null.
		if(obj == null) return listString;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(obj);
		listString = new String(
				Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		return listString;
	}
	
	/**  
	 * 字符串转为对象
	*/
	public static Object str2Obj(String str) throws StreamCorruptedException,
            IOException {
	    Object o = null;
		if(str==null||"".equals(str))return o;
		byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		// A class missing from this process is printed and yields null rather than an exception,
		// while stream errors still throw.
		try {
			o = ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return o;
	}

	public static <E> List<E> string2List(String str)
			throws StreamCorruptedException, IOException {
		// Unlike str2Obj, this throws on a null str. An empty one fails when the stream header is
		// read.
		byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		List<E> stringList = null;
		try {
			// The cast checks only that the object is a List. Element types are not checked, so a
			// wrong element type surfaces later, where the element is used.
			stringList = (List<E>) ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return stringList;
	}
}
