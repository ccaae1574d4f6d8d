/*
 * Holds the drawable resource IDs read by the background, overlay and sticker tools. Each tool has
 * one category-thumbnail array, plus a thumbnail array and an "original" array for each set. Each
 * set's original field is assigned its thumbnail field, so both names refer to one array object.
 * Category positions line up with the set fields in declaration order. For example, background
 * category 4 is the Five set, and sticker category 0 is the One set. The sticker fields from Three
 * onward are spelled Original, and the earlier ones Orignal.
 */
package com.lanvanor.PhotoEditorforInstaPic.bost;

import com.lanvanor.PhotoEditorforInstaPic.R;

/**
 * The bundled art of the editors: the screens' background, and the background (B), overlay (O)
 * and sticker (S) tools. A thumbnail shows the same drawable as its original.
 */
public class AllStaticData {

    /**
     * Both collage grid screens set this drawable on their BackgroundBlurLayer view. It is public,
     * static and not final, so any write changes it for every screen that reads it afterward.
     */
    public static int BackgroundImage = R.drawable.background_image;

    // Backgrounds: category 0 opens the gallery, 1 the colour picker, 2 to 6 the sets below
    public static int[] RBackgtoundCatagoryThumb = {R.drawable.bg_catagory_gallery, R.drawable.bg_catagory_color,
            R.drawable.bg_catagory_three, R.drawable.bg_catagory_four, R.drawable.bg_catagory_five,
            R.drawable.bg_catagory_six, R.drawable.bg_catagory_seven};
    /**
     * Each set holds two drawables, so valid item positions are 0 and 1. For example, position 1
     * of the Three set is R.drawable.bg_three_2.
     */
    public static int[] RBackgtoundThreeThumb = {R.drawable.bg_three_1, R.drawable.bg_three_2};
    /**
     * This copies the reference, not the elements. RBackgtoundThreeOrignal and
     * RBackgtoundThreeThumb are the same array, so writing an element through either name changes
     * what both return.
     */
    public static int[] RBackgtoundThreeOrignal = RBackgtoundThreeThumb;
    public static int[] RBackgtoundFourThumb = {R.drawable.bg_four_1, R.drawable.bg_four_2};
    public static int[] RBackgtoundFourOrignal = RBackgtoundFourThumb;
    public static int[] RBackgtoundFiveThumb = {R.drawable.bg_five_1, R.drawable.bg_five_2};
    public static int[] RBackgtoundFiveOrignal = RBackgtoundFiveThumb;
    public static int[] RBackgtoundSixThumb = {R.drawable.bg_six_1, R.drawable.bg_six_2};
    public static int[] RBackgtoundSixOrignal = RBackgtoundSixThumb;
    public static int[] RBackgtoundSevenThumb = {R.drawable.bg_seven_1, R.drawable.bg_seven_2};
    public static int[] RBackgtoundSevenOrignal = RBackgtoundSevenThumb;

    // Overlays: category 0 removes the overlay, 1 and 2 are the sets below
    public static int[] ROverlayCatagoryThumb = {R.drawable.overlay_catagory_none, R.drawable.overlay_catagory_one,
            R.drawable.overlay_catagory_two};
    /**
     * The seven background category thumbnails cover gallery, colour and five sets. The three
     * overlay category thumbnails cover none and two sets. Each tool's set count follows from this
     * layout.
     */
    public static int[] ROverlayOneThumb = {R.drawable.overlay_one_1, R.drawable.overlay_one_2};
    public static int[] ROverlayOneOrignal = ROverlayOneThumb;
    public static int[] ROverlayTwoThumb = {R.drawable.overlay_two_1, R.drawable.overlay_two_2};
    public static int[] ROverlayTwoOrignal = ROverlayTwoThumb;

    // Stickers: ten sets
    public static int[] RStickerCatagoryThumb = {R.drawable.sticker_catagory_one, R.drawable.sticker_catagory_two, R.drawable.sticker_catagory_three, R.drawable.sticker_catagory_four, R.drawable.sticker_catagory_five,
            R.drawable.sticker_catagory_six, R.drawable.sticker_catagory_seven, R.drawable.sticker_catagory_eight, R.drawable.sticker_catagory_nine, R.drawable.sticker_catagory_ten};
    /**
     * The ten sticker category thumbnails match the ten sets One to Ten in order, so category
     * index n uses the (n+1)th set. The thumbnail and original fields of each sticker set are
     * again one shared array.
     */
    public static int[] RStickerOneThumb = {R.drawable.sticker_one_1, R.drawable.sticker_one_2};
    public static int[] RStickerOneOrignal = RStickerOneThumb;
    public static int[] RStickerTwoThumb = {R.drawable.sticker_two_1, R.drawable.sticker_two_2};
    public static int[] RStickerTwoOrignal = RStickerTwoThumb;
    public static int[] RStickerThreeThumb = {R.drawable.sticker_three_1, R.drawable.sticker_three_2};
    public static int[] RStickerThreeOriginal = RStickerThreeThumb;
    public static int[] RStickerFourThumb = {R.drawable.sticker_four_1, R.drawable.sticker_four_2};
    public static int[] RStickerFourOriginal = RStickerFourThumb;
    public static int[] RStickerFiveThumb = {R.drawable.sticker_five_1, R.drawable.sticker_five_2};
    public static int[] RStickerFiveOriginal = RStickerFiveThumb;
    public static int[] RStickerSixThumb = {R.drawable.sticker_six_1, R.drawable.sticker_six_2};
    public static int[] RStickerSixOriginal = RStickerSixThumb;
    public static int[] RStickerSevenThumb = {R.drawable.sticker_seven_1, R.drawable.sticker_seven_2};
    public static int[] RStickerSevenOriginal = RStickerSevenThumb;
    public static int[] RStickerEightThumb = {R.drawable.sticker_eight_1, R.drawable.sticker_eight_2};
    public static int[] RStickerEightOriginal = RStickerEightThumb;
    public static int[] RStickerNineThumb = {R.drawable.sticker_nine_1, R.drawable.sticker_nine_2};
    public static int[] RStickerNineOriginal = RStickerNineThumb;
    public static int[] RStickerTenThumb = {R.drawable.sticker_ten_1, R.drawable.sticker_ten_2};
    public static int[] RStickerTenOriginal = RStickerTenThumb;
}
