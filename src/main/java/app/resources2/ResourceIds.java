/*
 * Supplies attribute id tables for reading styled XML attributes: thirty-six int arrays attrSet1
 * to attrSet36 with position constants into them, and a second block of styleable arrays and
 * positions taken from another package's R.styleable class. A view passes one array to the
 * platform's styled-attribute lookup, then reads each value from the returned TypedArray at a
 * position constant, and that position must be where the id sits in the same array. Arrays and
 * constants are tied only by their names, so reordering or inserting ids in an array changes what
 * every matching constant reads, with no compile error.
 */
package app.resources2;

// Attribute id sets; each attrSetNIndexM constant is the position of an attribute inside attrSetN.
public abstract class ResourceIds {
    /**
     * attrSet6 holds ten ids, and attrSet6Index0 to attrSet6Index9 cover every slot, scattered
     * through this block; for example attrSet6Index5 is 5 and reads attrSet6[5], the id
     * 2130969381.
     */
    public static final int attrSet6Index3 = 3;
    /**
     * attrSet34 also holds ten ids, with attrSet34Index0 to attrSet34Index9 naming all of them;
     * attrSet34Index0 is the last constant in the block, so search by name rather than by place in
     * the file.
     */
    public static final int attrSet34Index1 = 1;
    public static final int attrSet6Index4 = 4;
    /**
     * attrSet24 has a single id, so 0 is its only valid position; attrSet8, attrSet12, attrSet23
     * and attrSet26 are single-id sets in the same way.
     */
    public static final int attrSet24Index0 = 0;
    public static final int attrSet34Index2 = 2;
    public static final int attrSet6Index5 = 5;
    public static final int attrSet34Index3 = 3;
    public static final int attrSet6Index6 = 6;
    /**
     * attrSet25 holds three ids, and attrSet25Index0 to attrSet25Index2 cover them all.
     */
    public static final int attrSet25Index0 = 0;
    public static final int attrSet34Index4 = 4;
    public static final int attrSet6Index7 = 7;
    public static final int attrSet25Index1 = 1;
    public static final int attrSet34Index5 = 5;
    public static final int attrSet6Index8 = 8;
    public static final int attrSet25Index2 = 2;
    public static final int attrSet34Index6 = 6;
    public static final int attrSet6Index9 = 9;
    public static final int attrSet34Index7 = 7;
    public static final int attrSet26Index0 = 0;
    public static final int attrSet34Index8 = 8;
    public static final int attrSet34Index9 = 9;
    public static final int attrSet8Index0 = 0;
    /**
     * attrSet27 is the longest set at twenty-one ids, mapped one to one by attrSet27Index0 to
     * attrSet27Index20; position 0 holds 16843087 and positions 1 to 20 hold the run 2130970269 to
     * 2130970288 in order, so for N above 0, attrSet27IndexN reads 2130970268 + N.
     */
    public static final int attrSet27Index0 = 0;
    public static final int attrSet27Index1 = 1;
    /**
     * attrSet35 holds two ids, read through attrSet35Index0 and attrSet35Index1.
     */
    public static final int attrSet35Index0 = 0;
    public static final int attrSet27Index2 = 2;
    public static final int attrSet35Index1 = 1;
    public static final int attrSet27Index3 = 3;
    /**
     * attrSet11 holds four ids, with attrSet11Index0 to attrSet11Index3 for each; position 0 is
     * 16843087, the same first entry as in attrSet14 and attrSet27.
     */
    public static final int attrSet11Index0 = 0;
    public static final int attrSet27Index4 = 4;
    /**
     * attrSet36 holds the five consecutive ids 2130969956 to 2130969960, so attrSet36IndexN reads
     * 2130969956 + N for N from 0 to 4.
     */
    public static final int attrSet36Index0 = 0;
    public static final int attrSet11Index1 = 1;
    public static final int attrSet27Index5 = 5;
    public static final int attrSet36Index1 = 1;
    public static final int attrSet11Index2 = 2;
    public static final int attrSet27Index6 = 6;
    public static final int attrSet36Index2 = 2;
    public static final int attrSet11Index3 = 3;
    public static final int attrSet27Index7 = 7;
    public static final int attrSet36Index3 = 3;
    public static final int attrSet27Index8 = 8;
    public static final int attrSet36Index4 = 4;
    public static final int attrSet12Index0 = 0;
    public static final int attrSet27Index9 = 9;
    public static final int attrSet27Index10 = 10;
    public static final int attrSet27Index11 = 11;
    /**
     * attrSet14 holds nine ids, covered by attrSet14Index0 to attrSet14Index8; attrSet14Index3,
     * for example, reads attrSet14[3], which is 2130969143.
     */
    public static final int attrSet14Index0 = 0;
    public static final int attrSet27Index12 = 12;
    public static final int attrSet14Index1 = 1;
    public static final int attrSet27Index13 = 13;
    public static final int attrSet14Index2 = 2;
    public static final int attrSet27Index14 = 14;
    public static final int attrSet14Index3 = 3;
    public static final int attrSet27Index15 = 15;
    public static final int attrSet14Index4 = 4;
    public static final int attrSet27Index16 = 16;
    public static final int attrSet14Index5 = 5;
    public static final int attrSet27Index17 = 17;
    /**
     * attrSet1 holds five ids, and attrSet1Index0 to attrSet1Index4 name all five positions.
     */
    public static final int attrSet1Index0 = 0;
    public static final int attrSet14Index6 = 6;
    public static final int attrSet27Index18 = 18;
    public static final int attrSet1Index1 = 1;
    public static final int attrSet14Index7 = 7;
    public static final int attrSet27Index19 = 19;
    public static final int attrSet1Index2 = 2;
    public static final int attrSet14Index8 = 8;
    public static final int attrSet27Index20 = 20;
    public static final int attrSet1Index3 = 3;
    public static final int attrSet1Index4 = 4;
    /**
     * attrSet28 holds two ids, at positions 0 and 1.
     */
    public static final int attrSet28Index0 = 0;
    public static final int attrSet28Index1 = 1;
    /**
     * attrSet2 holds seven ids, covered by attrSet2Index0 to attrSet2Index6; it shares four ids
     * with attrSet1 but at other positions, e.g. 2130969384 is attrSet1[0] yet attrSet2[2], so one
     * set's constants cannot be used on the other set's TypedArray.
     */
    public static final int attrSet2Index0 = 0;
    public static final int attrSet2Index1 = 1;
    /**
     * attrSet18 holds the seven consecutive ids 2130969374 to 2130969380, and attrSet18Index0 to
     * attrSet18Index6 read them in order.
     */
    public static final int attrSet18Index0 = 0;
    public static final int attrSet2Index2 = 2;
    public static final int attrSet18Index1 = 1;
    public static final int attrSet2Index3 = 3;
    public static final int attrSet18Index2 = 2;
    /**
     * attrSet31 holds six ids, and attrSet31Index0 to attrSet31Index5 cover each one.
     */
    public static final int attrSet31Index0 = 0;
    public static final int attrSet2Index4 = 4;
    public static final int attrSet18Index3 = 3;
    public static final int attrSet31Index1 = 1;
    public static final int attrSet2Index5 = 5;
    public static final int attrSet18Index4 = 4;
    public static final int attrSet31Index2 = 2;
    public static final int attrSet2Index6 = 6;
    public static final int attrSet18Index5 = 5;
    public static final int attrSet31Index3 = 3;
    public static final int attrSet18Index6 = 6;
    public static final int attrSet31Index4 = 4;
    /**
     * attrSet3 holds seven ids, but this class names only its positions 5 and 6, through
     * attrSet3Index5 and attrSet3Index6.
     */
    public static final int attrSet3Index5 = 5;
    public static final int attrSet31Index5 = 5;
    public static final int attrSet3Index6 = 6;
    /**
     * attrSet19 holds six ids; this class names only its positions 4 and 5.
     */
    public static final int attrSet19Index4 = 4;
    public static final int attrSet19Index5 = 5;
    /**
     * attrSet32 holds two ids, at positions 0 and 1.
     */
    public static final int attrSet32Index0 = 0;
    public static final int attrSet32Index1 = 1;
    /**
     * attrSet5 holds four ids and this class names positions 0 to 2; attrSet33 lists the same four
     * ids in the same order, so attrSet5IndexN and attrSet33IndexN select the same id.
     */
    public static final int attrSet5Index0 = 0;
    public static final int attrSet5Index1 = 1;
    /**
     * attrSet21 holds two ids and only its first position is named; its second id equals
     * IconResIds.resIdFirst.
     */
    public static final int attrSet21Index0 = 0;
    /**
     * attrSet33Index0 to attrSet33Index3 cover all four positions of attrSet33.
     */
    public static final int attrSet33Index0 = 0;
    public static final int attrSet5Index2 = 2;
    public static final int attrSet33Index1 = 1;
    /**
     * attrSet22 holds 16843173 and 16843176, read through attrSet22Index0 and attrSet22Index1.
     */
    public static final int attrSet22Index0 = 0;
    public static final int attrSet33Index2 = 2;
    public static final int attrSet6Index0 = 0;
    public static final int attrSet22Index1 = 1;
    public static final int attrSet33Index3 = 3;
    public static final int attrSet6Index1 = 1;
    public static final int attrSet6Index2 = 2;
    /**
     * The only id in attrSet23 equals IconResIds.resIdSecond.
     */
    public static final int attrSet23Index0 = 0;
    public static final int attrSet34Index0 = 0;

    /**
     * Every array below is in ascending order, which the platform's styled-attribute lookup
     * expects; add a new id at its sorted place, then raise by one every position constant for
     * that set that pointed at or past that place.
     */
    public static final int[] attrSet1 = {2130969384, 2130969385, 2130969387, 2130969388, 2130969389};
    public static final int[] attrSet2 = {2130969382, 2130969383, 2130969384, 2130969385, 2130969388, 2130969389, 2130970171};
    public static final int[] attrSet3 = {2130969384, 2130969385, 2130969386, 2130969388, 2130969389, 2130970365, 2130970369};
    /**
     * This class names no positions in attrSet4, attrSet7, attrSet9, attrSet10 or attrSet13, so
     * code reading them counts positions itself.
     */
    public static final int[] attrSet4 = {2130968621};
    public static final int[] attrSet5 = {2130968648, 2130968649, 2130969777, 2130969998};
    /**
     * If an id were inserted at the front of attrSet6, attrSet6Index7 would read the id now at
     * position 6, 2130969389, instead of 2130970115.
     */
    public static final int[] attrSet6 = {2130968755, 2130968767, 2130969144, 2130969329, 2130969336, 2130969381, 2130969389, 2130970115, 2130970341, 2130970356};
    public static final int[] attrSet7 = {2130968730, 2130968731, 2130968732};
    public static final int[] attrSet8 = {2130969678};
    public static final int[] attrSet9 = {2130968769, 2130970139, 2130970304};
    public static final int[] attrSet10 = {2130969569};
    /**
     * attrSet11, attrSet14 and attrSet27 all start with 16843087, their smallest value, so
     * ascending order keeps it at position 0 in each of them.
     */
    public static final int[] attrSet11 = {16843087, 2130969122, 2130969545, 2130969891};
    public static final int[] attrSet12 = {2130970426};
    public static final int[] attrSet13 = {2130968771};
    public static final int[] attrSet14 = {16843087, 2130969123, 2130969124, 2130969143, 2130969147, 2130969788, 2130970111, 2130970113, 2130970431};
    /**
     * No position constants in this class point into attrSet15, attrSet16, attrSet17 or attrSet20.
     */
    public static final int[] attrSet15 = {2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969826, 2130969827, 2130969828, 2130969829, 2130969929};
    public static final int[] attrSet16 = {2130969061, 2130969067, 2130969068};
    public static final int[] attrSet17 = {2130969326, 2130969341, 2130969342, 2130969892};
    public static final int[] attrSet18 = {2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380};
    public static final int[] attrSet19 = {2130968671, 2130968682, 2130969327, 2130969340, 2130970265, 2130970305};
    public static final int[] attrSet20 = {2130969390, 2130969391, 2130969392};
    public static final int[] attrSet21 = {2130969125, 2130969713};
    public static final int[] attrSet22 = {16843173, 16843176};
    public static final int[] attrSet23 = {2130970127};
    public static final int[] attrSet24 = {2130969882};
    public static final int[] attrSet25 = {2130970136, 2130970137, 2130970138};
    public static final int[] attrSet26 = {2130970389};
    /**
     * Its length, 21, is one more than its largest constant, attrSet27Index20.
     */
    public static final int[] attrSet27 = {16843087, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288};
    public static final int[] attrSet28 = {2130969461, 2130969464};
    /**
     * attrSet29 and attrSet30 have no position constants in this class either.
     */
    public static final int[] attrSet29 = {2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379};
    public static final int[] attrSet30 = {2130969404};
    public static final int[] attrSet31 = {2130968667, 2130968670, 2130969692, 2130969694, 2130970340, 2130970359};
    public static final int[] attrSet32 = {2130969049, 2130969397};
    /**
     * Same contents as attrSet5 but a separate array object, so attrSet5 == attrSet33 is false
     * while Arrays.equals on the two is true.
     */
    public static final int[] attrSet33 = {2130968648, 2130968649, 2130969777, 2130969998};
    /**
     * attrSet34Index9 reads the last id here, 2130970003; with a length of 10, every slot has a
     * constant.
     */
    public static final int[] attrSet34 = {2130968644, 2130968831, 2130969803, 2130969908, 2130969909, 2130969913, 2130969915, 2130969916, 2130969917, 2130970003};
    public static final int[] attrSet35 = {2130969421, 2130969438};
    public static final int[] attrSet36 = {2130969956, 2130969957, 2130969958, 2130969959, 2130969960};
    /** The switcher's declare-styleable (res/values/designsystem_attrs.xml) and its track attribute. */
    public static final int[] lanmenixSwitcher = ru.sylalio.lanmenix.R.styleable.LanmenixSwitcher;
    /**
     * From here on the values come from another package's R.styleable class rather than being
     * listed: each int[] field is a whole styleable array, and each int field is the R entry named
     * Array_attribute, a position that is valid only against that one array.
     */
    public static final int lanmenixSwitcherTrack = ru.sylalio.lanmenix.R.styleable.LanmenixSwitcher_lanmenixSwitcherTrack;
    /**
     * blockingProgressBarAttrs has four positions in this class, but only
     * blockingProgressBarAnnounce sits next to it; the other three come after the weekly calendar
     * fields.
     */
    public static final int[] blockingProgressBarAttrs = ru.sylalio.lanmenix.R.styleable.ProgressBarWithBlockingView;
    public static final int blockingProgressBarAnnounce = ru.sylalio.lanmenix.R.styleable.ProgressBarWithBlockingView_blockingAnnounce;
    /** The weekly calendar's day-title declare-styleable (res/values/designsystem_attrs.xml): ISO day of week 1..7 and today flag. */
    public static final int[] weeklyCalendarDayTitle = ru.sylalio.lanmenix.R.styleable.WeeklyCalendarDayTitle;
    /**
     * These two positions belong to weeklyCalendarDayTitle and must read a TypedArray obtained
     * with that array, not with the arrays around them.
     */
    public static final int weeklyCalendarDayTitleDayOfWeek = ru.sylalio.lanmenix.R.styleable.WeeklyCalendarDayTitle_dayOfWeek;
    public static final int weeklyCalendarDayTitleIsToday = ru.sylalio.lanmenix.R.styleable.WeeklyCalendarDayTitle_isToday;
    /**
     * Although it follows weeklyCalendarDayTitle, this position and the next two index
     * blockingProgressBarAttrs.
     */
    public static final int blockingProgressBarAnnouncementText = ru.sylalio.lanmenix.R.styleable.ProgressBarWithBlockingView_blockingAnnouncementText;
    public static final int blockingProgressBarShowOnInit = ru.sylalio.lanmenix.R.styleable.ProgressBarWithBlockingView_blockingShowOnInit;
    public static final int blockingProgressBarShowImmediately = ru.sylalio.lanmenix.R.styleable.ProgressBarWithBlockingView_blockingShowImmediately;
    /**
     * listNotifyButton has two positions, for its checked and unchecked description attributes.
     */
    public static final int[] listNotifyButton = ru.sylalio.lanmenix.R.styleable.LanmenixListNotifyButton;
    public static final int listNotifyButtonCheckedDescription = ru.sylalio.lanmenix.R.styleable.LanmenixListNotifyButton_checkedDescription;
    public static final int listNotifyButtonUncheckedDescription = ru.sylalio.lanmenix.R.styleable.LanmenixListNotifyButton_uncheckedDescription;
    /**
     * strikeTextView has three positions: stroke width, angle and color.
     */
    public static final int[] strikeTextView = ru.sylalio.lanmenix.R.styleable.LanmenixStrikeTextView;
    public static final int strikeTextViewStrokeWidth = ru.sylalio.lanmenix.R.styleable.LanmenixStrikeTextView_strikeStrokeWidth;
    public static final int strikeTextViewAngle = ru.sylalio.lanmenix.R.styleable.LanmenixStrikeTextView_strikeAngle;
    public static final int strikeTextViewColor = ru.sylalio.lanmenix.R.styleable.LanmenixStrikeTextView_strikeColor;
    /** ShadowContainer's declare-styleable (res/values/designsystem_attrs.xml). */
    public static final int[] shadowContainer = ru.sylalio.lanmenix.R.styleable.ShadowContainer;
    /**
     * shadowContainer has five positions; the two match-child-height entries come from distinct R
     * names and are separate attributes.
     */
    public static final int shadowContainerMatchChildHeight = ru.sylalio.lanmenix.R.styleable.ShadowContainer_shadowContainerMatchChildHeight;
    public static final int shadowContainerShadowMatchChildHeight = ru.sylalio.lanmenix.R.styleable.ShadowContainer_shadowContainerShadowMatchChildHeight;
    public static final int shadowContainerShadowColor = ru.sylalio.lanmenix.R.styleable.ShadowContainer_shadowContainerShadowColor;
    public static final int shadowContainerShadowPadding = ru.sylalio.lanmenix.R.styleable.ShadowContainer_shadowContainerShadowPadding;
    public static final int shadowContainerCornerRadius = ru.sylalio.lanmenix.R.styleable.ShadowContainer_shadowContainerCornerRadius;
    /**
     * buttonMainAttrs has four positions: text, left icon, right icon and style.
     */
    public static final int[] buttonMainAttrs = ru.sylalio.lanmenix.R.styleable.LanmenixButtonMain;
    public static final int buttonMainText = ru.sylalio.lanmenix.R.styleable.LanmenixButtonMain_buttonMainText;
    public static final int buttonMainLeftIcon = ru.sylalio.lanmenix.R.styleable.LanmenixButtonMain_buttonMainLeftIcon;
    public static final int buttonMainRightIcon = ru.sylalio.lanmenix.R.styleable.LanmenixButtonMain_buttonMainRightIcon;
    public static final int buttonMainStyle = ru.sylalio.lanmenix.R.styleable.LanmenixButtonMain_buttonMainStyle;
    /**
     * lanmenixToolbar has six positions: back button enabled, menu, menu enabled, title,
     * background and background alpha.
     */
    public static final int[] lanmenixToolbar = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar;
    public static final int lanmenixToolbarBackButtonEnabled = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar_lanmenixToolbarBackButtonEnabled;
    public static final int lanmenixToolbarMenu = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar_lanmenixToolbarMenu;
    public static final int lanmenixToolbarMenuEnabled = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar_lanmenixToolbarMenuEnabled;
    public static final int lanmenixToolbarTitle = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar_lanmenixToolbarTitle;
    public static final int lanmenixToolbarBackground = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar_lanmenixToolbarBackground;
    public static final int lanmenixToolbarBackgroundAlpha = ru.sylalio.lanmenix.R.styleable.LanmenixToolbar_lanmenixToolbarBackgroundAlpha;
    /**
     * textInputEditTextAttrs has two positions, a normal background and an error background.
     */
    public static final int[] textInputEditTextAttrs = ru.sylalio.lanmenix.R.styleable.LanmenixTextInputEditText;
    public static final int textInputEditTextBackground = ru.sylalio.lanmenix.R.styleable.LanmenixTextInputEditText_lanmenixEditTextBackground;
    public static final int textInputEditTextErrorBackground = ru.sylalio.lanmenix.R.styleable.LanmenixTextInputEditText_lanmenixEditTextErrorBackground;
    /**
     * modeTextInputLayout has a single position, for its mode attribute.
     */
    public static final int[] modeTextInputLayout = ru.sylalio.lanmenix.R.styleable.LanmenixModeTextInputLayout;
    public static final int modeTextInputLayoutMode = ru.sylalio.lanmenix.R.styleable.LanmenixModeTextInputLayout_lanmenixTextInputMode;
    /**
     * The first eleven LanmenixTextField positions copy R entries named with _android_, which R
     * uses for platform attributes referenced inside a styleable; the ten after them are the
     * styleable's own attributes.
     */
    public static final int[] LanmenixTextField = ru.sylalio.lanmenix.R.styleable.LanmenixTextField;
    public static final int LanmenixTextField_text = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_text;
    public static final int LanmenixTextField_hint = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_hint;
    public static final int LanmenixTextField_enabled = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_enabled;
    public static final int LanmenixTextField_focusable = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_focusable;
    public static final int LanmenixTextField_fontFamily = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_fontFamily;
    public static final int LanmenixTextField_lines = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_lines;
    public static final int LanmenixTextField_maxLines = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_maxLines;
    public static final int LanmenixTextField_maxLength = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_maxLength;
    public static final int LanmenixTextField_textColor = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_textColor;
    public static final int LanmenixTextField_imeOptions = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_imeOptions;
    public static final int LanmenixTextField_inputType = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_android_inputType;
    /**
     * Field names here do not always match their R entries, e.g.
     * LanmenixTextField_isExpandedHintEnabled takes
     * LanmenixTextField_lanmenixTextFieldExpandedHintEnabled, so match XML attributes by the
     * right-hand name.
     */
    public static final int LanmenixTextField_editTextHeight = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldEditTextHeight;
    public static final int LanmenixTextField_isExpandedHintEnabled = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldExpandedHintEnabled;
    public static final int LanmenixTextField_description = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldDescription;
    public static final int LanmenixTextField_paddingHorizontal = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldPaddingHorizontal;
    public static final int LanmenixTextField_showButton = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldShowButton;
    public static final int LanmenixTextField_buttonTitle = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldButtonTitle;
    public static final int LanmenixTextField_endIconType = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldEndIconType;
    public static final int LanmenixTextField_sizeType = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldSizeType;
    public static final int LanmenixTextField_isScrollBarEnabled = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldScrollBarEnabled;
    public static final int LanmenixTextField_cursorDrawable = ru.sylalio.lanmenix.R.styleable.LanmenixTextField_lanmenixTextFieldCursorDrawable;
    /**
     * lanmenixPlaceholderView has two positions, color and border radius.
     */
    public static final int[] lanmenixPlaceholderView = ru.sylalio.lanmenix.R.styleable.LanmenixPlaceholderView;
    public static final int lanmenixPlaceholderViewColor = ru.sylalio.lanmenix.R.styleable.LanmenixPlaceholderView_placeholderColor;
    public static final int lanmenixPlaceholderViewBorderRadius = ru.sylalio.lanmenix.R.styleable.LanmenixPlaceholderView_placeholderBorderRadius;
    /**
     * bottomSheetRecyclerView has a single position, the peek ratio.
     */
    public static final int[] bottomSheetRecyclerView = ru.sylalio.lanmenix.R.styleable.LanmenixBottomSheetRecyclerView;
    public static final int bottomSheetRecyclerViewPeekRatio = ru.sylalio.lanmenix.R.styleable.LanmenixBottomSheetRecyclerView_peekRatio;
    /**
     * chipView has nine positions, from chipViewText to chipViewUserChangesState; the start icon
     * and the end icon each have their own padding attribute.
     */
    public static final int[] chipView = ru.sylalio.lanmenix.R.styleable.LanmenixChipView;
    public static final int chipViewText = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipText;
    public static final int chipViewState = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipState;
    public static final int chipViewStyle = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipStyle;
    public static final int chipViewEndIcon = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipEndIcon;
    public static final int chipViewEndIconPadding = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipEndIconPadding;
    public static final int chipViewStartIcon = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipStartIcon;
    public static final int chipViewStartIconPadding = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipStartIconPadding;
    public static final int chipViewOnlyIcon = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipOnlyIcon;
    public static final int chipViewUserChangesState = ru.sylalio.lanmenix.R.styleable.LanmenixChipView_lanmenixChipUserChangesState;
    /**
     * buyAmountButtonAttrs has a single position, showSuffix.
     */
    public static final int[] buyAmountButtonAttrs = ru.sylalio.lanmenix.R.styleable.LanmenixBuyAmountButton;
    public static final int buyAmountButtonShowSuffix = ru.sylalio.lanmenix.R.styleable.LanmenixBuyAmountButton_showSuffix;
    /**
     * segmentedControlView has two positions, the items and the selected entry.
     */
    public static final int[] segmentedControlView = ru.sylalio.lanmenix.R.styleable.SegmentedControlView;
    public static final int segmentedControlViewItems = ru.sylalio.lanmenix.R.styleable.SegmentedControlView_segmentItems;
    public static final int segmentedControlViewSelected = ru.sylalio.lanmenix.R.styleable.SegmentedControlView_segmentSelected;
    /**
     * informerAttrs has five positions; informerIcon here is a position in this array, not the
     * drawable DrawableIds.informerIcon that WrongSearchInformer paints.
     */
    public static final int[] informerAttrs = ru.sylalio.lanmenix.R.styleable.LanmenixInformerView;
    public static final int informerEnabled = ru.sylalio.lanmenix.R.styleable.LanmenixInformerView_informerEnabled;
    public static final int informerIcon = ru.sylalio.lanmenix.R.styleable.LanmenixInformerView_informerIcon;
    public static final int informerIconTint = ru.sylalio.lanmenix.R.styleable.LanmenixInformerView_informerIconTint;
    public static final int informerTitle = ru.sylalio.lanmenix.R.styleable.LanmenixInformerView_informerTitle;
    public static final int informerSubtitle = ru.sylalio.lanmenix.R.styleable.LanmenixInformerView_informerSubtitle;
    /**
     * informerBanner has seven positions: title, subtitle, action title, image width, image
     * height, title top margin and image.
     */
    public static final int[] informerBanner = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView;
    public static final int informerBannerTitle = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerTitle;
    public static final int informerBannerSubtitle = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerSubtitle;
    public static final int informerBannerActionTitle = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerActionTitle;
    public static final int informerBannerImageWidth = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerImageWidth;
    public static final int informerBannerImageHeight = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerImageHeight;
    public static final int informerBannerTitleTopMargin = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerTitleTopMargin;
    public static final int informerBannerImage = ru.sylalio.lanmenix.R.styleable.LanmenixInformerBannerView_informerBannerImage;
    /**
     * basicInformerAttrs has ten positions, the largest group in this block: title, two icons with
     * their sizes, title margin and text size, and action text with its size and margin.
     */
    public static final int[] basicInformerAttrs = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView;
    public static final int basicInformerTitle = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerTitle;
    public static final int basicInformerIconStartSize = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerIconStartSize;
    public static final int basicInformerIconEndSize = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerIconEndSize;
    public static final int basicInformerIconStart = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerIconStart;
    public static final int basicInformerIconEnd = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerIconEnd;
    public static final int basicInformerTitleBottomMargin = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerTitleBottomMargin;
    public static final int basicInformerTitleTextSize = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerTitleTextSize;
    public static final int basicInformerActionText = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerActionText;
    public static final int basicInformerActionTextSize = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerActionTextSize;
    /**
     * Last of the ten basicInformerAttrs positions; like every int field in this block, it is an
     * index into its array, not an attribute id.
     */
    public static final int basicInformerActionBottomMargin = ru.sylalio.lanmenix.R.styleable.LanmenixBasicInformerView_basicInformerActionBottomMargin;
}
