/*
 * Defines the string keys and int codes for watermark scenes, scenic spots, cities, festivals,
 * time styles, regions, item fields and layout positions, and works out one value at run time, the
 * device's watermark region. Every member is static and the class can't be instantiated.
 * getWatermarkRegion asks Device about the build on its first call, stores the answer in REGION
 * and returns that stored value on each later call, so the region can't change within a process.
 */
package com.android.camera.aiwatermark.util;

import com.mi.config.Device;

public class WatermarkConstant {
    public static final String DEFAULT_LOCATION = "";

    public static final String AI_TRIGGER = "ai_trigger";

    public static final String CITY = "city";

    public static final String CLOUDY = "cloudy";

    public static final String OVERCAST = "overcast";

    public static final String SUNSET = "sunset";

    public static final String DELICACY = "delicacy";

    public static final String FLOWER = "flower";

    public static final String CAT = "cat";

    public static final String COW = "cow";

    public static final String GRASSPLOT = "grassplot";

    public static final String LEAFS = "leafs";

    public static final String SNOW = "snow";

    public static final String SUNRISE_SUNSET = "sunrise_sunset";

    public static final String DOG = "dog";

    public static final String BEACH = "beach";

    /**
     * City keys hold the pinyin and the Chinese name in one string, so an equals check against
     * them needs both parts, e.g. "beijingshi北京市" and not "beijingshi" alone.
     */
    public static final String CHONG_QING = "chongqingshi重庆市";
    public static final String HANG_ZHOU = "hangzhoushi杭州市";
    public static final String BEI_JING = "beijingshi北京市";
    public static final String SU_ZHOU = "suzhoushi苏州市";
    public static final String GU_LANG_ISLAND = "gu_lang_island";
    public static final String WEST_LAKE = "west_lake";
    public static final String SUZHOU_GARDENS = "suzhou_gardens";
    public static final String TANG_PARADISE = "tang_paradise";

    public static final String OFF = "off";

    public static final String ASD_NEGATIVE = "negative";

    public static final String FIRST_USE = "aiwatermark_first_use";
    public static final String RED_FORT = "red_fort";
    public static final String TAJ_MAHAL = "taj_mahal";
    public static final String AMBER_FORT = "amber_fort";
    public static final String AGRA_FORT = "agra_fort";
    public static final String GATEWAY_MUMBAI = "gateway_mumbai";
    public static final String VICTORIA_HARBOR = "victoria_harbor";
    public static final String TEMPLE_OF_HEAVEN = "temple_of_heaven";
    public static final String THE_TERRACOTTA_ARMY = "the_terracotta_army";
    public static final String THE_SUMMER_PALACE = "the_summer_palace";
    public static final String THE_POTALA_PALACE = "the_potala_palace";
    public static final String THE_BUND = "the_bund";
    public static final String GREAT_WALL = "great_wall";
    public static final String THE_PALACE_MUSEUM = "the_palace_museum";
    public static final String ZHANG_JIA_JIE = "zhang_jia_jie";
    public static final String HONG_YA_CAVE = "hang_ya_cave";
    public static final String MOUNT_HUANG = "mount_huang";
    public static final String WATER_EDGE = "water_edge";
    public static final String ELEPHANT_GOD = "elephant_god";
    public static final String HAWA_MAHAL = "hawa_mahal";
    public static final String GATEWAY_DELHI = "gateway_delhi";
    public static final String JATRAPATTI_SHIWAJI = "jatrapatti_shiwaji";
    public static final String TIME = "time";
    public static final String LOCATION = "location";
    public static final String LONGITUDE_LATITUDE = "longitude_latitude";
    public static final String LOCATION_TIME_1 = "location_time_1";
    public static final String LOCATION_TIME_2 = "location_time_2";
    public static final String SUPER_MOON_WINDOW = "super_moon_window";
    public static final String SUPER_MOON_RESET = "super_moon_reset";
    public static final String EXTEND_TIME_1 = "super_moon_text_1";
    public static final String EXTEND_TIME_2 = "super_moon_text_4";
    public static final String EXTEND_TIME_3 = "super_moon_text_6";
    public static final String PUNCH_IN_LOCATION = "punch_in_location";
    public static final String PUNCH_IN_LOCATION_HIDE = "punch_in_location_hide";

    /**
     * SUFFIX keeps some festival keys apart from plain ones with the same four digits:
     * NEW_YEAR_DAY is "0101" while SPRING_FESTIVAL is "0101_c".
     */
    public static final String SUFFIX = "_c";
    public static final String PERSON="person";
    public static final String CHILDREN_DAY = "0601";
    public static final String NEW_YEAR_DAY = "0101";
    public static final String SPRING_FESTIVAL = "0101" + SUFFIX;
    public static final String VALENTINE_DAY = "0214";
    public static final String LABA_FESTIVAL = "1208" + SUFFIX;
    public static final String CHINESE_EVE = "0100" + SUFFIX;
    public static final String MID_AUTUMN_FESTIVAL = "0815" + SUFFIX;
    public static final String DRAGON_BOAT_FESTIVAL = "0505" + SUFFIX;
    public static final String CHINESE_VALENTINE_DAY = "0707" + SUFFIX;
    public static final String CHRISTMAS_DAY = "1225";

    //Watermark Type
    public static final int AI_SCENIC_SPOTS_TYPE = 5;
    public static final int AI_FESTIVAL_TYPE = 6;
    public static final int AI_ASD_TYPE = 7;
    public static final int AI_CITY_TYPE = 8;
    public static final int AI_TIME_TYPE = 9;
    public static final int AI_GENERAL_TYPE = 10;

    /**
     * Manual codes 1–4 are the AI codes 5–8 minus four for the same category, e.g.
     * MANUAL_CITY_TYPE 4 and AI_CITY_TYPE 8; general doesn't follow this, with 0 for manual and 10
     * for AI.
     */
    public static final int MANUAL_SCENIC_SPOTS_TYPE = 1;
    public static final int MANUAL_FESTIVAL_TYPE = 2;
    public static final int MANUAL_ASD_TYPE = 3;
    public static final int MANUAL_CITY_TYPE = 4;

    public static final int MANUAL_GENERAL_TYPE = 0;

    //TIME_TYPE
    public static final int TIME_TYPE_NONE = 0;
    public static final int TIME_TYPE_NORMAL = 1;
    public static final int TIME_TYPE_EXTEND_1 = 2;
    public static final int TIME_TYPE_EXTEND_2 = 3;
    public static final int TIME_TYPE_EXTEND_3 = 4;
    public static final int TIME_TYPE_LOCATION = 5;
    public static final int TIME_TYPE_LOCATION_TIME_1 = 6;
    public static final int TIME_TYPE_LOCATION_TIME_2 = 7;
    public static final int TIME_TYPE_LONGITUDE_LATITUDE = 8;
    /**
     * These three skip 9 and 10. Time-type numbers share their range with the watermark type codes
     * (5 is both TIME_TYPE_LOCATION and AI_SCENIC_SPOTS_TYPE), so a bare int doesn't show which
     * group it belongs to.
     */
    public static final int EXTENT_SUPER_MOON_SILHOUETTE_TYPE = 11;
    public static final int EXTENT_SUPER_MOON_TEXT_TYPE = 12;
    public static final int PUNCH_IN_TYPE = 13;
    /**
     * Degree-and-hemisphere suffixes; concatenated after a number they give e.g. "39.9°N".
     */
    public static final String NORTH = "°N";
    public static final String EAST = "°E";
    public static final String SOUTH = "°S";
    public static final String WEST = "°W";

    //Festival
    public static final String NAMASTE = "namaste";
    public static final String REPUBLIC_DAY = "republic_day";
    public static final String RAKHI = "rakhi";
    public static final String DIWALI = "diwali";
    public static final String DUSSEHRA = "dussehra";
    public static final String HOLI = "holi";

    // watermark region code
    public static final int UNIVERSAL = 0;
    /**
     * Region codes run 0–3 and are what getWatermarkRegion returns, with UNIVERSAL as its fallback
     * when no build check matches.
     */
    public static final int CHINA = 1;
    public static final int INDIA = 2;
    public static final int INTERNATIONAL = 3;

    public static final String BLUESKY = "bluesky";
    public static final String COCONUT_TREE = "coconut_tree";
    public static final String AUTUMN = "autumn";
    public static final String UNDERWATER = "underwater";
    public static final String BUDDHA = "buddha";
    public static final String CURRY = "curry";
    public static final String FLESHINESS = "fleshiness";
    public static final String KEBAB = "kebab";
    public static final String PLANTS = "plants";
    public static final String SIVA = "siva";
    public static final String THALI = "thali";
    public static final String TUTUK = "tutuk";

    public static final int FIXED_ORIENTATION = 0;

    //item config
    public static final String ITEM_TAG = "watermark";
    public static final String ITEM_ID = "id";
    public static final String ITEM_LOCATION = "location";
    public static final String ITEM_TEXT = "text";
    public static final String ITEM_KEY = "key";
    public static final String ITEM_COUNTRY = "country";
    public static final String ITEM_TYPE = "type";
    public static final String ROOT_TAG = "watermarks";
    public static final int XML_PAT = 2;

    //Location
    public static final String CHENG_DU = "chengdushi成都市";

    public static final String NAN_JING = "nanjingshi南京市";
    public static final String GUANG_ZHOU = "guangzhoushi广州市";
    public static final String TIAN_JIN = "tianjinshi天津市";
    public static final String SHANG_HAI = "shanghaishi上海市";
    public static final String WU_HAN = "wuhanshi武汉市";

    //position
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 4;
    public static final int BOTTOM = 8;

    /**
     * LEFT, TOP, RIGHT, BOTTOM, VERTICAL_CENTER and HORIZONTAL_CENTER are each one distinct bit
     * (1, 2, 4, 8, 0x10, 0x20), so an OR of several keeps each testable, e.g. LEFT | BOTTOM is 9
     * and (9 & BOTTOM) != 0.
     */
    public static final int VERTICAL_CENTER = 0x00000010;
    public static final int START = 0x00000053;

    public static final int HORIZONTAL_CENTER = 0x00000020;

    public static final String MOTORCYCLE = "motorcycle";
    public static final String TEMPLE = "temple";
    public static final String BBQ = "bbq";
    public static final String HOTPOT = "hotpot";
    public static final String COFFEE = "coffee";
    public static final String NIGHTSCAPE = "nightscape";
    public static final String WETERN_FOOD = "wetern_food";
    public static final String KIDS = "kids";
    public static final String GROUP_PHOTO = "group_photo";
    public static final String MONKEY = "monkey";

    public static final int MAX_LINE = 3;

    /**
     * Private so the holder of constants is never instantiated.
     */
    private WatermarkConstant() {

    }

    /**
     * Boxed so null can mean not computed yet; only getWatermarkRegion sets it, once, and nothing
     * resets it.
     */
    private static Integer REGION = null;   // store the watermark region

    /**
     * Picks the first match in a fixed order: CN build, then India build, then global device, else
     * UNIVERSAL.
     */
    public static int getWatermarkRegion() {
        if (REGION == null) {
            // CN is checked first, so a build reporting both CN and India gets CHINA;
            // INTERNATIONAL needs neither of those and isGlobalDevice true.
            if (Device.isCNBuild()) {
                REGION = CHINA;
            } else {
                if (Device.isIndiaBuild()) {
                    REGION = INDIA;
                } else {
                    if (Device.isGlobalDevice()) {
                        REGION = INTERNATIONAL;
                    } else {
                        REGION = UNIVERSAL;
                    }
                }
            }
        }
        // Every branch above assigns REGION, so unboxing here never sees null.
        return REGION;
    }
}
