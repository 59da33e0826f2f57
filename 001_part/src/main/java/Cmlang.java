/*
 * Keeps a static table of languages, one row per language code, and answers lookups by code or by
 * name. Each row holds the code, an English name, a direction flag ("1" on rows such as Arabic,
 * Hebrew, Persian and Urdu), the SFLANG value, a column with no named index, and a tab-separated
 * list of preferred font families. get_fontname checks that list against the fonts installed on
 * the local graphics environment and caches the first usable family per row. The display-name
 * array starts as all nulls, and both name_to_id and id_to_name read it.
 */
import java.awt.GraphicsEnvironment;

/* 
 * クラスCmlang   多言語
 * ＜説明＞
 *   言語IDなどの言語情報を記述する。
 *   
 * ＜定数・static変数＞
 *  番号
 *   LOCALE_ID   0
 *   BASENAME    1
 *   DIRECTION   2
 *   SFLANG      3
 *   
 *  名前
 *   LANGLIST    一覧表
 *   name
 *   
 *  フォント
 *   FONTLIST    フォント:　タブ記号で区切る
 *   fontname    get_fontnameで一回取ったら覚えておく用
 */

public class Cmlang {
	
	/* 定数・static変数 */
	
	// 1.番号
	public static final int LOCALE_ID = 0, BASENAME = 1, DIRECTION = 2, SFLANG = 3, FONTLIST = 5;
	
	/**
	 * FONTLIST is 5 while the other named indexes stop at 3, so column 4 of each row is not read
	 * by any method here. Only the my_OL and my rows carry font lists, and only my_OL has a
	 * non-empty SFLANG.
	 */
	public static final String[][]  LANGLIST = { // Possible to add many languages.

			{"my_OL","Burmese (Old code)","0","en","","WinResearcher\tWin_Researcher\tWin Innwa\tWin Pansodan"},			
			{"aa","Afar"
				,"0","","",""},
			{"ab","Abkhazian"
				,"0","","",""},
			{"ae","Avestan"
				,"0","","",""},
			{"af","Afrikaans"
				,"0","","",""},
			{"ak","Akan"
				,"0","","",""},
			{"am","Amharic"
				,"0","","",""},
			{"an","Aragonese"
				,"0","","",""},
			{"ar","Arabic"
				,"1","","",""},
			{"as","Assamese"
			    ,"0","","",""},
			{"av","Avaric"
				,"0","","",""},
			{"ay","Aymara"
				,"0","","",""},
			{"az","Azerbaijani"
				,"0","","",""},
			{"ba","Bashkir"
				,"0","","",""},
			{"be","Belarusian"
				,"0","","",""},
			{"bg","Bulgarian"
				,"0","","",""},
			{"bh","Bihari languages"
				,"0","","",""},
			{"bi","Bislama"
				,"0","","",""},
			{"bm","Bambara"
				,"0","","",""},
			{"bn","Bengali"
				,"0","","",""},
			{"bo","Tibetan"
				,"0","","",""},	
			{"br","Breton"
				,"0","","",""},	
			{"bs","Bosnian"
				,"0","","",""},	
			{"ca","Catalan"
				,"0","","",""},	
			{"ce","Chechen"
				,"0","","",""},	
			{"ch","Chamorro"
				,"0","","",""},	
			{"co","Corsican"
				,"0","","",""},	
			{"cr","Cree"
				,"0","","",""},	
			{"cs","Czech"
				,"0","","",""},	
			{"cu","Church Slavic"
				,"0","","",""},	
			{"cv","Chuvash"
				,"0","","",""},	
			{"cy","Welsh"
				,"0","","",""},
			{"da","Danish"
				,"0","","",""},
			{"de","German"
				,"0","","",""},
			{"dv","Divehi"
				,"0","","",""},			
			{"dz","Dzongkha"
				,"0","","",""},					
			{"ee","Ewe"
				,"0","","",""},
			{"el","Greek, Modern (1453-)"
				,"0","","",""},	
			{"en","English"
				,"0","","",""},
			{"eo","Esperanto"
				,"0","","",""},
			{"es","Spanish"
				,"0","","",""},
			{"et","Estonian"
				,"0","","",""},
			{"eu","Basque"
				,"0","","",""},
			{"fa","Persian"
				,"1","","",""},
			{"ff","Fulah"
				,"0","","",""},
			{"fi","Finnish"
				,"0","","",""},
			{"fj","Fijian"
				,"0","","",""},			
			{"fo","Faroese"
				,"0","","",""},	
			{"fr","French"
				,"0","","",""},
			{"fy","Western Frisian"
				,"0","","",""},
			{"ga","Irish"
				,"0","","",""},
			{"gd","Gaelic"
				,"0","","",""},
			{"gl","Galician"
				,"0","","",""},
			{"gn","Guarani"
				,"0","","",""},
			{"gu","Gujarati"
				,"0","","",""},	
			{"gv","Manx"
				,"0","","",""},	
			{"ha","Hausa"
				,"0","","",""},	
			{"he","Hebrew"
				,"1","","",""},	
			{"hi","Hindi"
				,"0","","",""},	
			{"ho","Hiri Motu"
				,"0","","",""},	
			{"hr","Croatian"
				,"0","","",""},	
			{"ht","Haitian"
				,"0","","",""},	
			{"hu","Hungarian"
				,"0","","",""},	
			{"hy","Armenian"
				,"0","","",""},	
			{"hz","Herero"
				,"0","","",""},
			{"ia","Interlingua"
				,"0","","",""},
			{"id","Indonesian"
				,"0","","",""},
			{"ie","Interlingue"
				,"0","","",""},			
			{"ig","Igbo"
				,"0","","",""},	
			{"ii","Sichuan Yi"
				,"0","","",""},	
			{"ik","Inupiaq"
				,"0","","",""},	
			{"io","Ido"
				,"0","","",""},	
			{"is","Icelandic"
				,"0","","",""},	
			{"it","Italian"
				,"0","","",""},	
			{"iu","Inuktitut"
				,"0","","",""},	
			{"ja","Japanese"
				,"0","","",""},	
			{"jv","Javanese"
				,"0","","",""},	
			{"ka","Georgian"
				,"0","","",""},	
			{"kg","Kongo"
				,"0","","",""},	
			{"ki","Kikuyu"
				,"0","","",""},	
			{"kj","Kuanyama"
				,"0","","",""},	
			{"kk","Kazakh"
				,"0","","",""},				
			{"kl","Kalaallisut"
				,"0","","",""},
			{"km","Central Khmer"
				,"0","","",""},	
			{"kn","Kannada"
				,"0","","",""},	
			{"ko","Korean"
				,"0","","",""},	
			{"kr","Kanuri"
				,"0","","",""},	
			{"ks","Kashmiri"
				,"0","","",""},	
			{"ku","Kurdish"
				,"0","","",""},	
			{"kv","Komi"
				,"0","","",""},	
			{"kw","Cornish"
				,"0","","",""},				
			{"ky","Kirghiz"
				,"0","","",""},
			{"la","Latin"
				,"0","","",""},			
			{"lb","Luxembourgish"
				,"0","","",""},
			{"lg","Ganda"
				,"0","","",""},	
			{"li","Limburgan"
				,"0","","",""},	
			{"ln","Lingala"
				,"0","","",""},	
			{"lo","Lao"
				,"0","","",""},	
			{"lt","Lithuanian"
				,"0","","",""},	
			{"lu","Luba-Katanga"
				,"0","","",""},	
			{"lv","Latvian"
				,"0","","",""},	
			{"mg","Malagasy"
				,"0","","",""},	
			{"mh","Marshallese"
				,"0","","",""},	
			{"mi","Maori"
				,"0","","",""},	
			{"mk","Macedonian"
				,"0","","",""},	
			{"ml","Malayalam"
				,"0","","",""},	
			{"mn","Mongolian"
				,"0","","",""},	
			{"mr","Marathi"
				,"0","","",""},	
			{"ms","Malay"
				,"0","","",""},	
			{"mt","Maltese"
				,"0","","",""},	
			{"my","Burmese"
				,"0","","","Padauk"},
			{"na","Nauru"
				,"0","","",""},				
			{"nb","Bokmal, Norwegian"
				,"0","","",""},
			{"nd","Ndebele, North"
				,"0","","",""},	
			{"ne","Nepali"
				,"0","","",""},	
			{"ng","Ndonga"
				,"0","","",""},	
			{"nl","Dutch"
				,"0","","",""},	
			{"nn","Norwegian Nynorsk"
				,"0","","",""},	
			{"no","Norwegian"
				,"0","","",""},	
			{"nr","Ndebele, South"
				,"0","","",""},	
			{"nv","Navajo"
				,"0","","",""},	
			{"ny","Chichewa"
				,"0","","",""},				
			{"oc","Occitan (post 1500)"
				,"0","","",""},
			{"oj","Ojibwa"
				,"0","","",""},	
			{"om","Oromo"
				,"0","","",""},	
			{"or","Oriya"
				,"0","","",""},	
			{"os","Ossetian"
				,"0","","",""},	
			{"pa","Panjabi"
				,"0","","",""},	
			{"pi","Pali"
				,"0","","",""},	
			{"pl","Polish"
				,"0","","",""},	
			{"ps","Pushto"
				,"0","","",""},	
			{"pt","Portuguese"
				,"0","","",""},	
			{"qu","Quechua"
				,"0","","",""},	
			{"rm","Romansh"
				,"0","","",""},	
			{"rn","Rundi"
				,"0","","",""},	
			{"ro","Romanian"
				,"0","","",""},	
			{"ru","Russian"
				,"0","","",""},	
			{"rw","Kinyarwanda"
				,"0","","",""},				
			{"sa","Sanskrit"
				,"0","","",""},
			{"sc","Sardinian"
				,"0","","",""},	
			{"sd","Sindhi"
				,"0","","",""},	
			{"se","Northern Sami"
				,"0","","",""},	
			{"sg","Sango"
				,"0","","",""},	
			{"si","Sinhala"
				,"0","","",""},	
			{"sk","Slovak"
				,"0","","",""},	
			{"sl","Slovenian"
				,"0","","",""},	
			{"sm","Samoan"
				,"0","","",""},	
			{"sn","Shona"
				,"0","","",""},	
			{"so","Somali"
				,"0","","",""},	
			{"sq","Albanian"
				,"0","","",""},	
			{"sr","Serbian"
				,"0","","",""},	
			{"ss","Swati"
				,"0","","",""},	
			{"st","Sotho, Southern"
				,"0","","",""},	
			{"su","Sundanese"
				,"0","","",""},	
			{"sv","Swedish"
				,"0","","",""},	
			{"sw","Swahili"
				,"0","","",""},				
			{"ta","Tamil"
				,"0","","",""},
			{"te","Telugu"
				,"0","","",""},	
			{"tg","Tajik"
				,"0","","",""},	
			{"th","Thai"
				,"0","","",""},	
			{"ti","Tigrinya"
				,"0","","",""},	
			{"tk","Turkmen"
				,"0","","",""},	
			{"tl","Tagalog"
				,"0","","",""},	
			{"tn","Tswana"
				,"0","","",""},	
			{"to","Tonga (Tonga Islands)"
				,"0","","",""},	
			{"tr","Turkish"
				,"0","","",""},	
			{"ts","Tsonga"
				,"0","","",""},	
			{"tt","Tatar"
				,"0","","",""},	
			{"tw","Twi"
				,"0","","",""},	
			{"ty","Tahitian"
				,"0","","",""},		
			{"ug","Uighur"
				,"0","","",""},				
			{"uk","Ukrainian"
				,"0","","",""},
			{"ur","Urdu"
				,"1","","",""},	
			{"uz","Uzbek"
				,"0","","",""},	
			{"ve","Venda"
				,"0","","",""},	
			{"vi","Vietnamese"
				,"0","","",""},	
			{"vo","Volapuk"
				,"0","","",""},	
			{"wa","Walloon"
				,"0","","",""},	
			{"wo","Wolof"
				,"0","","",""},	
			{"xh","Xhosa"
				,"0","","",""},					
			{"yi","Yiddish"
				,"0","","",""},
			{"yo","Yoruba"
				,"0","","",""},	
			{"za","Zhuang"
				,"0","","",""},	
			{"zh","Chinese"
				,"0","","",""},	
			{"zu","Zulu"
				,"0","","",""}
		};
	/**
	 * This array is parallel to LANGLIST by index. Its entries stay null until they are assigned,
	 * and name_to_id calls equals on them.
	 */
	public static String[] name = new String[LANGLIST.length];		// 表示名
	/**
	 * Only successful lookups are cached here. A result of "" is never stored, so a language with
	 * no installed font queries the graphics environment again on every call.
	 */
	private static String []fontname = new String[LANGLIST.length];	// Cached available font name per language
	
	
	/* メソッド */
	
	// * 1. フォント関係 *
	// (1) 利用可能フォントの名前を返す
	// 先頭のフォントがあればそれを、なければ一覧で最も前にある利用可能フォントを返す。
	public static String get_fontname(String srname)
    {
	    // rank starts at the 10000 sentinel and afterwards holds the smallest list position above
	    // 0 whose font is installed.
	    int rank = 10000, ff, len = LANGLIST.length, t_num;
	    String addressed[], fontnames[];

	    // The loop has an empty body and only stops on the row whose code equals srname. ff ends
	    // at that row, or at len when no row matches.
	    for (ff = 0; ff < len && !LANGLIST[ff][LOCALE_ID].equals(srname); ff++);
	    if (ff >= len)
			return "";
	    t_num = ff;
	    // A cached name is returned without touching the graphics environment, so fonts installed
	    // later are not seen for this row.
	    if (fontname[t_num] != null) {
			return fontname[t_num];
		}
	    if (LANGLIST[ff][FONTLIST].equals ("")) {
			return "";
		}
	    else {
			// The tab split gives addressed in preference order. For example, my_OL yields four
			// names and my yields one.
			addressed = LANGLIST[ff][FONTLIST].split("\\t");
		}
	    int fn_len = addressed.length;

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		fontnames  = ge.getAvailableFontFamilyNames();
	    len = fontnames.length;

	    // The outer loop walks installed families and the inner loop walks the preferred list. A
	    // match at position 0 returns at once. Any other match only lowers rank, so the
	    // earliest-listed installed font wins. For example, if only the third and fourth my_OL
	    // names are installed, rank ends at 2 and the third name is returned.
	    for (ff = 0; ff < len; ff++)
			for (int rr = 0; rr < fn_len; rr++) {
				if (fontnames[ff].equals(addressed[rr])) {
					if (rr == 0) {
						fontname[t_num] = addressed[0];
						return addressed[0];
					}
					else {
						if (rank > rr){
							rank = rr;
						}
					}
				}
			}
	    // The sentinel survives only if no listed name matched any installed family; this works
	    // because font lists are far shorter than 10000.
	    if (rank == 10000) { // No listed font is available
			return "";
		}
	    // The chosen fallback is cached so later calls return it directly.
	    fontname[t_num] = addressed[rank];
	    return addressed[rank];
    }
	
	// * 2. 言語ID関係 *
	
	// I. ID->static固定番号
	// (1) xml:lang値からLANGLISTの番号を返す。
	protected static int id_to_srnum(String name) {
		// This is a linear, case-sensitive scan that returns the first row whose code equals name,
		// or -1 if there is none.
		int s = LANGLIST.length;
		for ( int i = 0; i < s; i++ ) {
			if( LANGLIST[i][LOCALE_ID].equals(name) ) return i;
		}
		return -1;
	}
	
	// II. ID->値
	// (1)  xml:lang値から方向値を返す。
	public static int id_to_dir (String name){
		int  srnum = id_to_srnum(name);
		if( srnum == -1 ) return -1;
		// The direction column is parsed as an integer, so callers get 0 or 1 for known codes and
		// -1 for unknown ones.
		return Integer.valueOf ( LANGLIST[srnum][DIRECTION] );
	}
	
	// III. 値->ID
	// (1) 言語名からxml:lang値を返す。
	public static String name_to_id (String lang_name){
		int s = LANGLIST.length;
		for ( int i = 0; i < s; i++ ){
			// A match on either the display name or the English name counts, and the first such
			// row wins. A null display name in any row scanned before the match throws
			// NullPointerException.
			if ( (name[i].equals(lang_name)) || (LANGLIST[i][BASENAME].equals(lang_name)) )
				return LANGLIST[i][LOCALE_ID];
		}
		return "";
	}
	
	// IV. ID->値
	// (1) 言語idから名前を返す。
	public static String id_to_name (String id){
		int srnum = id_to_srnum(id);
		if (srnum == -1) return "";
		// This returns whatever has been stored in name, which may still be null for a known code.
		return name[srnum];
	}

	// (2) 言語idからbasenameを返す。
	public static String id_to_bname (String id){
		int srnum = id_to_srnum(id);
		if (srnum == -1) return "";
		// An unknown code gives "", the same value returned for a known row whose column is empty.
		return LANGLIST[srnum][BASENAME];
	}
	
	// (3) 言語idからsysidを返す。
	public static String id_to_sysid (String id){
		int srnum = id_to_srnum(id);
		if (srnum == -1) return "";
		// The SFLANG column is empty on every row but my_OL, so this returns "" both for unknown
		// codes and for nearly all known ones.
		return LANGLIST[srnum][SFLANG];
	}
}
