public class Serialstr {
	/* {setofchar, Country_char, order_char, startchar} */
	public static String[][] serialchar={
			{"","",         "0123456789", "1"},            // Numbers
			{"","",         "０１２３４５６７８９", "１"},
			{"","",         "αβγδεζηθικλμνξοπρστυφχψω", "α"},   // Greek alphabets
			{"ja","",         "あいうえおかきくけこさしすせそ"
								+ "たちつてとなにぬねのはひふへほ"
								+ "まみむめもやゆよわをん", "あ"},
			{"ja","",         "アイウエオカキクケコサシスセソ"
								+ "タチツテトナニヌネノハヒフヘホ"
								+ "マミムメモヤユヨワヲン",  "ア"},
			{"ja","",         "〇一二三四五六七八九", "一"},       // Kanji Numbers
			{"ja","",         "甲乙丙丁戊己庚辛壬癸", "甲"},  // Jugan
			{"en","",         "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "A"},
			{"en","",         "abcdefghijklmnopqrstuvwxyz", "a"},		
			{"en","",        "ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ", "Ａ"},
			{"en","",        "ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ", "ａ"},	
			};     
	/* Returns the following character; on wrap-around the first character plus " " marks a carry. */
	public static String get_next(String ch){
		String ret_val;
		int key; 
		/* Checking 3rd items (set of series) first! */
		int list_size = serialchar.length;
		for(int i_counter=0; i_counter < list_size; i_counter++){
			// The first row whose order string contains ch wins, so a character listed in several
			// rows follows the earliest row.
			key = serialchar[i_counter][2].indexOf(ch);
			if(key >= 0){ 
				// The last character wraps to the first plus a space; callers read that length of
				// two as a carry, e.g. "9" gives "0 ".
				if(key >= serialchar[i_counter][2].length()-1)
					return serialchar[i_counter][2].substring(0,1) + " ";
				else{
					ret_val = serialchar[i_counter][2].substring(key+1,key+2);
					return ret_val;
				}
			}
		}
		// An empty result means ch belongs to no series.
		return "";
	}
	public static String get_first(String ch){
		int key; 
		/* Checking 3rd items (set of series) first! */
		int list_size = serialchar.length;
		for(int i_counter=0; i_counter < list_size; i_counter++){
			key = serialchar[i_counter][2].indexOf(ch);
			if(key >= 0){ 
				return serialchar[i_counter][2].substring(0,1);
			}
		}
		return "";
	}
	protected static int get_symbol_id(String ch){
		int key; 
		/* Checking 3rd items (set of series) first! */
		int list_size = serialchar.length;
		for(int i_counter=0; i_counter < list_size; i_counter++){
			key = serialchar[i_counter][2].indexOf(ch);
			if(key >= 0){ 
				return i_counter;
			}
		}
		return -1;
	}
	/* Increments the last run of serial characters in the string, carrying to the left. */
	public static String get_next_long(String org_char){
		String ch_substr;   // just,  1 character string
		String ch_incr="";   // Incremented string
		String ch_prev="";
		String ret_val = "";
		int flg_en=0;
		int flg_last_digit=0;
		int idx_start=-1;
		int idx_end=-1;
		int j;
		// Scanning from the right, trailing non-serial characters are skipped and kept; the run
		// ends at the next non-serial character.
		for(j=org_char.length()-1; j>=0; j--){  
			ch_substr = org_char.substring(j,j+1);
			
			ch_incr = get_next(ch_substr);
			
			if(flg_en==0){
				if(ch_incr.equals(""))
					continue;
				else{
					flg_en=1; 
					idx_end=j;
					idx_start=j;
					if(ch_incr.length() == 2){ // When length==2, it exceeds carriers.
						flg_last_digit = 1;    // Adding reset based on code table
						ret_val = ch_incr.substring(0,1);
					}else{
						flg_last_digit = 0;
						ret_val = ch_incr;
					}			
				}
			}else{
				if(ch_incr.equals(""))
					break;
				
				idx_start = j; 
				if(flg_last_digit == 1){ // Adding reset 
					if(ch_incr.length() == 2){ // When length==2, it exceeds carriers.
						flg_last_digit = 1;    // Adding reset based on code table
						ret_val = ch_incr.substring(0,1) + ret_val;
					}else{
						flg_last_digit = 0;
						ret_val = ch_incr + ret_val;
					}		
				}else{
					// Once the carry stops, the rest of the run is copied unchanged.
					ret_val = org_char.substring(j,j+1) + ret_val;
				}
			}
		}
		// A string without serial characters is returned unchanged.
		if(flg_en==0)
			return org_char;
		
		// A carry through the whole run prepends the row's start character, e.g. "x-99" becomes
		// "x-100" because digits start at "1".
		if(flg_last_digit==1){  // ch_prev is first string
			ch_prev = ret_val.substring(0,1);
			ret_val = serialchar[get_symbol_id(ch_prev)][3] + ret_val;
		}
		
		// set digits base on ret_val.
		ch_substr = org_char.substring(0,idx_start) + ret_val + org_char.substring(idx_end+1);
		return ch_substr;
	}
}
