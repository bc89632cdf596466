/*
 * Each method decodes a fixed Base64 literal with MyBase64.decode and returns the resulting
 * String. Nothing is cached, so every call decodes again. The methods share no state and can be
 * called in any order.
 */
package com.belrivel.jianyan2c.app;

import com.belrivel.jianyan2c.utils.MyBase64;

public class MyString {


	/**
	 * String.getBytes uses the platform default charset, but Base64 literals are plain ASCII, so
	 * the bytes passed are the same under any common charset.
	 */
	public static String getStrQueDing() {

		String str="56Gu5a6a";

		str = MyBase64.decode(str.getBytes());

		return str;

	}


	public static String getStrGuanBi() {
		
		String str = "5YWz6Zet";

		str = MyBase64.decode(str.getBytes());

		return str;

	}
	
	/**
	 * getStr1 to getStr14 follow the same pattern, and the number in a name says nothing about its
	 * text, so check callers before changing one.
	 */
	public static String getStr1() {

		String str = "6L2v5Lu25pyq5rOo5YaM5o+Q56S677yB";

		str = MyBase64.decode(str.getBytes());

		return str;

	}
	
	public static String getStr2() {
		
		String str = "5pyq5rOo5YaM54mI5pys77yM5pyA5aSa5pi+56S65qih5ouf6K+V5Y2377ya";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}

	public static String getStr3() {
		
		// The literal ends in padding, and that padding must survive any edit for the decode to
		// keep the same length.
		String str = "5aWXXG5ccuabtOWkmuivlemimOivt+aCqOi0reS5sOazqOWGjOeggSE=";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr4() {
		
		String str = "5pyq5rOo5YaM54mI5pys77yM6YOo5YiG5Yqf6IO96ZmQ5Yi277yB6K+35oKo6LSt5Lmw5rOo5YaM56CB5a6M5oiQ6L2v5Lu25rOo5YaM77yB";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr5() {
		
		String str = "5pyq5rOo5YaM54mI5pys77yM5q+P5Li76aKY5pyA5aSa5pi+56S66aKY6YeP77ya";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr6() {
		
		String str = "6aKY77yM5pu05aSa6aKY6YeP6K+35oKo6LSt5Lmw5rOo5YaM56CBIQ==";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr7() {

		String str = "5bey5rOo5YaM";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr8() {
		
		String str = "5rOo5YaM5oiQ5Yqf77yB";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr9() {
		
		String str = "5rOo5YaM56CB6ZSZ6K+v77yB6K+35oKo6K6i6LSt5rOo5YaM56CB77yB";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr10() {
		
		String str = "5aSN5Yi25oiQ5Yqf77yB";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr11() {
		
		String str = "5bey57uP5aSN5Yi25Yiw57KY6LS05p2/77yB";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr12() {

		String str = "5bqU55So5ZCN56ew77ya";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	public static String getStr13() {

		String str = "5ZSv5LiA56CB77ya";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}
	
	/**
	 * To change any text, replace the literal with valid Base64 of the new text's bytes, in the
	 * charset MyBase64.decode uses to build its String.
	 */
	public static String getStr14() {

		String str = "5oiR5oOz6K+055qE77ya";

		str = MyBase64.decode(str.getBytes());

		return str;
		
	}

}
