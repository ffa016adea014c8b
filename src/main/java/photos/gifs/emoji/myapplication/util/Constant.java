/*
 * Fixed lookup tables of drawable and colour resource ids, plus three int constants. The four
 * theme arrays have ten entries each: suffixes 0 to 8, then a "no" entry. Entries at the same
 * position in each array belong together, so a caller indexes all of them with one position.
 */
package photos.gifs.emoji.myapplication.util;

import photos.gifs.emoji.myapplication.R;

public class Constant {
    public static final int LAUNCH_UNTIL_PROMPT = 2;
    public static final int SHOW_UNTIL_PROMPT = 5;
    public static final int count = 8;
    /**
     * Ten entries, valid indexes 0 to 9. An index of 10 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] dialpad_theme = {
            R.drawable.dialpad_theme_0,
            R.drawable.dialpad_theme_1,
            R.drawable.dialpad_theme_2,
            R.drawable.dialpad_theme_3,
            R.drawable.dialpad_theme_4,
            R.drawable.dialpad_theme_5,
            R.drawable.dialpad_theme_6,
            R.drawable.dialpad_theme_7,
            R.drawable.dialpad_theme_8,
            R.drawable.dialpad_theme_no,
    };

    public static final int[] button_call_selector = {
            R.drawable.btn_call_selector_0,
            R.drawable.btn_call_selector_1,
            R.drawable.btn_call_selector_2,
            R.drawable.btn_call_selector_3,
            R.drawable.btn_call_selector_4,
            R.drawable.btn_call_selector_5,
            R.drawable.btn_call_selector_6,
            R.drawable.btn_call_selector_7,
            R.drawable.btn_call_selector_8,
            R.drawable.btn_call_selector_no1,
    };


    public static final int[] button_selector = {
            R.drawable.btn_selector_0,
            R.drawable.btn_selector_1,
            R.drawable.btn_selector_2,
            R.drawable.btn_selector_3,
            R.drawable.btn_selector_4,
            R.drawable.btn_selector_5,
            R.drawable.btn_selector_6,
            R.drawable.btn_selector_7,
            R.drawable.btn_selector_8,
            R.drawable.btn_selector_no,
    };

    /**
     * Text colour for each position, in the same order as the drawable arrays above. For example,
     * index 2 pairs btn_selector_2 with black text.
     */
    public static final int[] button_txt_color = {
            R.color.white,
            R.color.white,
            R.color.black,
            R.color.black,
            R.color.black,
            R.color.grey,
            R.color.white,
            R.color.red,
            R.color.black,
            R.color.grey_dark,
    };

    /**
     * Twenty-six drawables, so valid indexes are 0 to 25. The number in each name isn't a position
     * in this array.
     */
    public static final int[] contact_character={
            R.drawable.character_28,
            R.drawable.character_60,
            R.drawable.character_78,
            R.drawable.character_128,
            R.drawable.character_148,
            R.drawable.character_151,
            R.drawable.character_152,
            R.drawable.character_155,
            R.drawable.character_156,
            R.drawable.character_167,
            R.drawable.character_168,
            R.drawable.character_199,
            R.drawable.character_200,
            R.drawable.character_221,
            R.drawable.character_235,
            R.drawable.character_237,
            R.drawable.character_239,
            R.drawable.character_240,
            R.drawable.character_242,
            R.drawable.character_264,
            R.drawable.character_268,
            R.drawable.character_270,
            R.drawable.character_273,
            R.drawable.character_274,
            R.drawable.character_275,
            R.drawable.character_277
    };

}
