/*
 * Handles the load callback by taking the next ad from AdComponentFactory, storing it on the
 * shared InhAds object, and sending it by runtime class and type to one task. A matching NativeAd
 * goes to BannerLoadTask or InterstitialLoadTask, a matching Article goes to ArticleImageTask, and
 * an AdConfig goes to AdTaskFactory with its network. Every other case, and any thrown exception,
 * is reported through the InhAds listener if one is set. Error texts come from decodeString, which
 * reads a static table built once in the static initializer and caches each decoded entry in
 * DECODED.
 */
package app.ads;

import app.ads.model.AdConfig;
import app.ads.model.Article;
import app.ads.model.NativeAd;
import app.ads.factory.AdTaskFactory;
import app.ads.core.AdComponentFactory;
import app.ads.core.AdLoadListener;
import app.image.ArticleImageTask;
import app.image.BannerLoadTask;
import app.image.InterstitialLoadTask;

/**
 * Loads the selected advertisement and reports failures to the listener
 *
 */
class AdLoader implements AdLoadListener{
	
	/**
	 * The shared ad state, set once by the constructor; it is read and written only through the
	 * InhAds static accessors.
	 */
	final InhAds ads;

	@Override
	public void onLoaded() {
		// Each path through this method either starts one task or reports at most one error, and
		// every branch ends with a return so two dispatches never happen.
		try {
			//Pick the advertisement to show
			InhAds.setAd(ads, AdComponentFactory.getInstance(InhAds.getContext(ads)).nextAd());
			
			// A null from nextAd skips all dispatch and falls through to the error after this
			// block.
			if(InhAds.getAd(ads)!=null) {
				
				//Stop when this advertisement is blocked
				if(AdSupportChecker.isBlocked(InhAds.getContext(ads),InhAds.getAd(ads).getId())) {
					// The blocked check runs before any type dispatch, so a blocked ad never
					// starts a task; the message is a decoded prefix followed by the ad id.
					if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(decodeString(7729, 17405)+InhAds.getAd(ads).getId());
					return;
				}
				
				// The class checks run in the order NativeAd, Article, AdConfig, so an object that
				// matches an earlier check never reaches a later one.
				if(InhAds.getAd(ads) instanceof NativeAd) {
					// The type is compared without regard to case; a null type throws
					// NullPointerException, which the catch below turns into an error report.
					if(InhAds.getAd(ads).getType().equalsIgnoreCase(decodeString(7735, -17907))) {
						//load the banner image
						new BannerLoadTask(InhAds.getContext(ads),InhAds.getAd(ads),new BannerLoadListener(this)).execute();
						return;
					}
					//Load interstitial image
					if(InhAds.getAd(ads).getType().equalsIgnoreCase(decodeString(7731, 2196))) {
						// Unlike the banner path, the interstitial task receives a HideBannerTask
						// wrapping this loader as its callback.
						new InterstitialLoadTask(InhAds.getContext(ads),InhAds.getAd(ads),new HideBannerTask(this)).execute();
						return;
					}
					// The NativeAd type matched neither known value, so the error includes the
					// type that was found.
					if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(decodeString(7734, 24750)+InhAds.getAd(ads).getType());
					return;
				}
				
				if(InhAds.getAd(ads) instanceof Article) {
					if(InhAds.getAd(ads).getType().equalsIgnoreCase(decodeString(7733, -13493))) {
						// The cast holds because of the instanceof check above.
						new ArticleImageTask(InhAds.getContext(ads),(Article)InhAds.getAd(ads),new ExitAdTask(this)).execute();
						return;
					}
					if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(decodeString(7732, -15143)+InhAds.getAd(ads).getType());
					return;
				}
				
				//Load the ad from the ad config settings
				if(InhAds.getAd(ads) instanceof AdConfig) {
					// The InhAds listener is passed directly, so AdTaskFactory reports to it
					// rather than to this loader.
					AdTaskFactory.getInstance(InhAds.getContext(ads)).load(((AdConfig)InhAds.getAd(ads)).getNetwork(), ((AdConfig)InhAds.getAd(ads)), InhAds.getListener(ads));
					return;
				}
				// The ad is none of the three handled classes.
				if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(decodeString(7730, 29525));
				return;
			}
			
			if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(decodeString(7728, -17285));
		}catch(Exception e) {
			e.printStackTrace();
			// The catch reports the exception's class and message, so a failure in nextAd, the
			// blocked check or a task constructor still reaches the listener.
			if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(e.toString());
		}
	}

	@Override
	public void onError(String error) {
		// Forwards errors from callers of this listener unchanged, dropping them when no InhAds
		// listener is set.
		if(InhAds.getListener(ads)!=null)InhAds.getListener(ads).onError(error);
	}


	 AdLoader(InhAds ads) {
		 this.ads = ads;
	 }
	 
	 /**
	  * Raw table entries, indexed by decodeString; the eight slots match the eight indexes that
	  * onLoaded asks for.
	  */
	 private static final String[] STRINGS;
		/**
		 * Lazy cache with the same size as STRINGS; a slot is filled on the first decodeString
		 * call for that index.
		 */
		private static final String[] DECODED;
		
		//Builds the encrypted string table
		static {
			String[] strings = new String[8];
			String data = "";
			char chunkLength = '\u0013';
			int offset = -1;
			int index = 0;
			int limit = 96;
			outer:
			while (!data.isEmpty()) {
				int start = offset + 1;
				// The chunk begins one position past its length char.
				String chunk = data.substring(start, start + chunkLength);
				int round = -1;
				while (true) {
					char[] chars = chunk.toCharArray();
					int count = chars.length;
					int pos = 0;
					boolean decrypt = count <= 1;
					while (true) {
						if (decrypt) {
							int next = pos;
							while (true) {
								char ch = chars[pos];
								int mask;
								// Each char is XORed with one of seven masks chosen by its
								// position mod 7; for example, position 8 gives 8 % 7 = 1, so mask
								// 74.
								switch (next % 7) {
								case 0 :{mask = 78;break;}
								case 1 :{mask = 74;break;}
								case 2 :{mask = 95;break;}
								case 3 :{mask = 89;break;}
								case 4 :{mask = 70;break;}
								case 5 :{mask = 4;break;}
								default : {mask = 26;}
								}
								chars[pos] = (char)(ch ^ mask);
								next++;
								if (count != 0) break;
								pos = count;
							}
							pos = next;
							decrypt = false;
							continue;
						}
						// When pos reaches the chunk length, the whole chunk has been transformed
						// and is stored in the next slot.
						if (count <= pos) {
							String value = new String(chars).intern();
							int end;
							if (round != 0) {
								strings[index++] = value;
								offset = start + chunkLength;
								// An offset below limit means another length char follows, so the
								// outer loop reads the next chunk.
								if (offset < limit) {
									chunkLength = data.charAt(offset);
									continue outer;
								}
								// Clearing data ends the outer loop, and the new chunkLength and
								// limit values govern the second section of the table.
								data = "";
								end = -1;
								chunkLength = '\u0015';
								limit = 34;
							} else {
								strings[index++] = value;
								end = start + chunkLength;
								// The else branch stops reading once the next chunk end would pass
								// limit.
								if (end >= limit) break outer;
								chunkLength = data.charAt(end);
							}
							start = end + 1;
							chunk = data.substring(start, start + chunkLength);
							round = 0;
							break;
						}
						decrypt = true;
					}
				}
			}
			STRINGS = strings;
			DECODED = new String[8];
		}
		
		private static String decodeString(int base, int key){
			// XOR with 0x1e32 (7730) maps each base that onLoaded passes to a distinct slot from 0
			// to 7; for example, 7728 gives 2 and 7735 gives 5.
			int i = (base ^ 0x1e32) & 0xffff;
			// An empty table slot returns an empty string and is not cached, so every later call
			// checks it again.
			if (STRINGS[i] == null) return "";
			if (DECODED[i] == null){
				char[] b = STRINGS[i].toCharArray();
				int k = 0;
				// The low byte of the first stored char picks k from a 256-way table; the default
				// branch covers value 255.
				switch(b[0] & 0xff){
		case 0 :{k = 34;break;}case 1 :{k = 112;break;}case 2 :{k = 49;break;}case 3 :{k = 27;break;}case 4 :{k = 105;break;}
		case 5 :{k = 211;break;}case 6 :{k = 178;break;}case 7 :{k = 191;break;}case 8 :{k = 245;break;}case 9 :{k = 137;break;}
		case 10 :{k = 217;break;}case 11 :{k = 183;break;}case 12 :{k = 197;break;}case 13 :{k = 64;break;}case 14 :{k = 14;break;}
		case 15 :{k = 132;break;}case 16 :{k = 246;break;}case 17 :{k = 194;break;}case 18 :{k = 95;break;}case 19 :{k = 1;break;}
		case 20 :{k = 39;break;}case 21 :{k = 185;break;}case 22 :{k = 125;break;}case 23 :{k = 36;break;}case 24 :{k = 135;break;}
		case 25 :{k = 248;break;}case 26 :{k = 82;break;}case 27 :{k = 122;break;}case 28 :{k = 193;break;}case 29 :{k = 88;break;}
		case 30 :{k = 76;break;}case 31 :{k = 238;break;}case 32 :{k = 107;break;}case 33 :{k = 71;break;}case 34 :{k = 54;break;}
		case 35 :{k = 196;break;}case 36 :{k = 228;break;}case 37 :{k = 90;break;}case 38 :{k = 160;break;}case 39 :{k = 171;break;}
		case 40 :{k = 115;break;}case 41 :{k = 51;break;}case 42 :{k = 249;break;}case 43 :{k = 108;break;}case 44 :{k = 159;break;}
		case 45 :{k = 151;break;}case 46 :{k = 102;break;}case 47 :{k = 199;break;}case 48 :{k = 161;break;}case 49 :{k = 61;break;}
		case 50 :{k = 10;break;}case 51 :{k = 72;break;}case 52 :{k = 73;break;}case 53 :{k = 164;break;}case 54 :{k = 223;break;}
		case 55 :{k = 229;break;}case 56 :{k = 103;break;}case 57 :{k = 138;break;}case 58 :{k = 46;break;}case 59 :{k = 148;break;}
		case 60 :{k = 202;break;}case 61 :{k = 52;break;}case 62 :{k = 7;break;}case 63 :{k = 154;break;}case 64 :{k = 231;break;}
		case 65 :{k = 22;break;}case 66 :{k = 20;break;}case 67 :{k = 75;break;}case 68 :{k = 233;break;}case 69 :{k = 180;break;}
		case 70 :{k = 80;break;}case 71 :{k = 43;break;}case 72 :{k = 5;break;}case 73 :{k = 208;break;}case 74 :{k = 251;break;}
		case 75 :{k = 21;break;}case 76 :{k = 142;break;}case 77 :{k = 174;break;}case 78 :{k = 250;break;}case 79 :{k = 58;break;}
		case 80 :{k = 16;break;}case 81 :{k = 113;break;}case 82 :{k = 177;break;}case 83 :{k = 172;break;}case 84 :{k = 214;break;}
		case 85 :{k = 15;break;}case 86 :{k = 47;break;}case 87 :{k = 219;break;}case 88 :{k = 9;break;}case 89 :{k = 163;break;}
		case 90 :{k = 99;break;}case 91 :{k = 0;break;}case 92 :{k = 205;break;}case 93 :{k = 91;break;}case 94 :{k = 50;break;}
		case 95 :{k = 19;break;}case 96 :{k = 56;break;}case 97 :{k = 158;break;}case 98 :{k = 240;break;}case 99 :{k = 57;break;}
		case 100 :{k = 131;break;}case 101 :{k = 189;break;}case 102 :{k = 35;break;}case 103 :{k = 124;break;}case 104 :{k = 104;break;}
		case 105 :{k = 144;break;}case 106 :{k = 117;break;}case 107 :{k = 32;break;}case 108 :{k = 70;break;}case 109 :{k = 127;break;}
		case 110 :{k = 236;break;}case 111 :{k = 94;break;}case 112 :{k = 98;break;}case 113 :{k = 241;break;}case 114 :{k = 167;break;}
		case 115 :{k = 165;break;}case 116 :{k = 195;break;}case 117 :{k = 198;break;}case 118 :{k = 97;break;}case 119 :{k = 13;break;}
		case 120 :{k = 243;break;}case 121 :{k = 18;break;}case 122 :{k = 68;break;}case 123 :{k = 121;break;}case 124 :{k = 207;break;}
		case 125 :{k = 162;break;}case 126 :{k = 209;break;}case 127 :{k = 24;break;}case 128 :{k = 8;break;}case 129 :{k = 134;break;}
		case 130 :{k = 92;break;}case 131 :{k = 86;break;}case 132 :{k = 147;break;}case 133 :{k = 84;break;}case 134 :{k = 85;break;}
		case 135 :{k = 83;break;}case 136 :{k = 184;break;}case 137 :{k = 4;break;}case 138 :{k = 225;break;}case 139 :{k = 106;break;}
		case 140 :{k = 220;break;}case 141 :{k = 31;break;}case 142 :{k = 239;break;}case 143 :{k = 152;break;}case 144 :{k = 234;break;}
		case 145 :{k = 114;break;}case 146 :{k = 157;break;}case 147 :{k = 38;break;}case 148 :{k = 186;break;}case 149 :{k = 136;break;}
		case 150 :{k = 44;break;}case 151 :{k = 252;break;}case 152 :{k = 206;break;}case 153 :{k = 30;break;}case 154 :{k = 221;break;}
		case 155 :{k = 37;break;}case 156 :{k = 53;break;}case 157 :{k = 255;break;}case 158 :{k = 143;break;}case 159 :{k = 215;break;}
		case 160 :{k = 29;break;}case 161 :{k = 26;break;}case 162 :{k = 129;break;}case 163 :{k = 40;break;}case 164 :{k = 169;break;}
		case 165 :{k = 111;break;}case 166 :{k = 153;break;}case 167 :{k = 130;break;}case 168 :{k = 181;break;}case 169 :{k = 210;break;}
		case 170 :{k = 200;break;}case 171 :{k = 69;break;}case 172 :{k = 123;break;}case 173 :{k = 79;break;}case 174 :{k = 182;break;}
		case 175 :{k = 93;break;}case 176 :{k = 78;break;}case 177 :{k = 176;break;}case 178 :{k = 25;break;}case 179 :{k = 6;break;}
		case 180 :{k = 110;break;}case 181 :{k = 201;break;}case 182 :{k = 63;break;}case 183 :{k = 190;break;}case 184 :{k = 74;break;}
		case 185 :{k = 89;break;}case 186 :{k = 96;break;}case 187 :{k = 187;break;}case 188 :{k = 118;break;}case 189 :{k = 17;break;}
		case 190 :{k = 65;break;}case 191 :{k = 192;break;}case 192 :{k = 175;break;}case 193 :{k = 242;break;}case 194 :{k = 232;break;}
		case 195 :{k = 41;break;}case 196 :{k = 244;break;}case 197 :{k = 188;break;}case 198 :{k = 66;break;}case 199 :{k = 227;break;}
		case 200 :{k = 212;break;}case 201 :{k = 2;break;}case 202 :{k = 133;break;}case 203 :{k = 222;break;}case 204 :{k = 128;break;}
		case 205 :{k = 120;break;}case 206 :{k = 59;break;}case 207 :{k = 204;break;}case 208 :{k = 109;break;}case 209 :{k = 146;break;}
		case 210 :{k = 28;break;}case 211 :{k = 226;break;}case 212 :{k = 168;break;}case 213 :{k = 48;break;}case 214 :{k = 218;break;}
		case 215 :{k = 216;break;}case 216 :{k = 224;break;}case 217 :{k = 150;break;}case 218 :{k = 55;break;}case 219 :{k = 235;break;}
		case 220 :{k = 23;break;}case 221 :{k = 3;break;}case 222 :{k = 119;break;}case 223 :{k = 247;break;}case 224 :{k = 213;break;}
		case 225 :{k = 141;break;}case 226 :{k = 67;break;}case 227 :{k = 203;break;}case 228 :{k = 139;break;}case 229 :{k = 42;break;}
		case 230 :{k = 126;break;}case 231 :{k = 156;break;}case 232 :{k = 166;break;}case 233 :{k = 60;break;}case 234 :{k = 230;break;}
		case 235 :{k = 149;break;}case 236 :{k = 179;break;}case 237 :{k = 77;break;}case 238 :{k = 12;break;}case 239 :{k = 62;break;}
		case 240 :{k = 237;break;}case 241 :{k = 45;break;}case 242 :{k = 145;break;}case 243 :{k = 11;break;}case 244 :{k = 253;break;}
		case 245 :{k = 100;break;}case 246 :{k = 116;break;}case 247 :{k = 101;break;}case 248 :{k = 170;break;}case 249 :{k = 155;break;}
		case 250 :{k = 140;break;}case 251 :{k = 173;break;}case 252 :{k = 33;break;}case 253 :{k = 81;break;}case 254 :{k = 254;break;}
		default : {k = 87;}
				}
				// ka comes from the low byte of key and kb from the next byte, each lowered by k
				// and wrapped into 0..255. For example, key 2196 is 0x0894, so with k = 100, ka =
				// 148 - 100 = 48 and kb = 8 - 100 + 256 = 164.
				int ka = (key & 0xff) - k;
				if (ka < 0)ka = ka + 256;
				int kb = ((key & 0xffff) >>> 8) - k;
				if (kb < 0)kb = kb + 256;
				// Chars at even positions use ka and chars at odd positions use kb, so the two
				// keys advance on their own.
				for (int i0 = 0; i0 < b.length; i0++){
					if (i0 % 2 == 0){
						int v1 = (int)b[i0];
						v1 = v1 ^ ka;
						b[i0] = (char)v1;
						// The next key is the char just decoded, XORed with a shift mix of the old
						// key and masked back to 8 bits, so each decoded char depends on every
						// earlier char at the same parity.
						int t1 = ka >>> 3;int t2 = ka << 5;
						ka = (int)b[i0];
						ka = ka ^ (t1 | t2);
						ka = ka & 0xff;
					}else{
						int v1 = (int)b[i0];
						v1 = v1 ^ kb;
						b[i0] = (char)v1;
						int t1 = kb << 5;int t2 = kb >>> 3;
						kb = (int)b[i0];
						kb = kb ^ (t1 | t2);
						kb = kb & 0xff;
					}
				}
			// The decoded text is interned and cached, so later calls with the same base return
			// the same string without repeating the work.
			DECODED[i] = new String(b).intern();
			}
			return DECODED[i];
		}

}
