/*
 * Splits a search string into words at runs of whitespace, ASCII punctuation and common full-width
 * Chinese punctuation.
 */
package com.belrivel.jianyan2c.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索词分词：按空白和中英文标点切开
 */
public class SplitWords {

	private static final String SEPARATORS = "[\\s\\p{Punct}，。、；：？！“”‘’（）《》【】「」…—·～　]+";

	/**
	 * 返回搜索词里的各个词，不含空词
	 */
	public static List<String> parseStr(String str) {
		List<String> words = new ArrayList<String>();
		for (String word : str.split(SEPARATORS)) {
			// A leading separator makes split return an empty first piece; this skips it.
			if (!word.isEmpty()) {
				words.add(word);
			}
		}
		return words;
	}
}
