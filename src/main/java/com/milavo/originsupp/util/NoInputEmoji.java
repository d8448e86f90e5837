/*
 * Marks a code value as true when it falls outside the character ranges allowed by XML 1.0.
 */
package com.milavo.originsupp.util;

public class NoInputEmoji {

    public static boolean isEmojiCharacter(int wordNum) {
    	boolean isEmo = false;
    	// A UTF-16 surrogate half such as 0xD83D lies outside every range and returns true, while
    	// 0x41 returns false.
    	if(wordNum == 0x0 || 
                wordNum == 0x9 || 
                wordNum == 0xA || 
                wordNum == 0xD || 
                (wordNum >= 0x20 && wordNum <= 0xD7FF) || 
                (wordNum >= 0xE000 && wordNum <= 0xFFFD) || 
                (wordNum >= 0x10000 && wordNum <= 0x10FFFF)){
    		isEmo = false;
    	}else{
    		isEmo = true;
    	}
    	return isEmo;
    }
}
