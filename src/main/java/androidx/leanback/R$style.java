/*
 * Maps each named Leanback text appearance, theme and widget style to a fixed int id that callers
 * pass wherever a style resource id is expected. The class holds only static final int fields and
 * a private constructor, so it has no state, no instances and no call order to respect. Each field
 * is a compile-time constant, so its value is copied into every class that reads it when that
 * class is compiled. A changed value therefore reaches a caller only after the caller is rebuilt.
 * Values rise strictly from the top of the class to the bottom, so no two fields share a value.
 */
package androidx.leanback;

/**
 * The class is final and has only a private constructor, so it acts purely as a namespace for its
 * constants: nothing can subclass it or create an instance of it.
 */
public final class R$style {
  /**
   * The text appearance ids form one unbroken block in which each entry is one more than the one
   * above. The block runs from 2131820878 here to 2131820901 at TextAppearance_LeanbackBase, which
   * is 2131820901 minus 2131820878 plus one, or 24 entries.
   */
  public static final int TextAppearance_Leanback = 2131820878;
  
  public static final int TextAppearance_Leanback_DetailsActionButton = 2131820879;
  
  public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131820880;
  
  public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131820881;
  
  public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131820882;
  
  public static final int TextAppearance_Leanback_ErrorMessage = 2131820883;
  
  public static final int TextAppearance_Leanback_Header = 2131820884;
  
  /**
   * Under Android's R class naming, each underscore stands where the style's resource name has a
   * dot. TextAppearance_Leanback_Header_Section therefore refers to the style
   * TextAppearance.Leanback.Header.Section, the child of the entry just above it.
   */
  public static final int TextAppearance_Leanback_Header_Section = 2131820885;
  
  public static final int TextAppearance_Leanback_ImageCardView = 2131820886;
  
  public static final int TextAppearance_Leanback_ImageCardView_Content = 2131820887;
  
  public static final int TextAppearance_Leanback_ImageCardView_Title = 2131820888;
  
  public static final int TextAppearance_Leanback_PlaybackControlLabel = 2131820889;
  
  public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131820890;
  
  public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2131820891;
  
  public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2131820892;
  
  public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2131820893;
  
  public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2131820894;
  
  public static final int TextAppearance_Leanback_Row_Header = 2131820895;
  
  public static final int TextAppearance_Leanback_Row_Header_Description = 2131820896;
  
  public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131820897;
  
  public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131820898;
  
  public static final int TextAppearance_Leanback_SearchTextEdit = 2131820899;
  
  public static final int TextAppearance_Leanback_Title = 2131820900;
  
  public static final int TextAppearance_LeanbackBase = 2131820901;
  
  /**
   * The theme block does not continue where the text appearances end: 2131820934 minus 2131820901
   * is 33. No id in one block can be worked out from an id in another block, so always refer to
   * these fields by name.
   */
  public static final int Theme_AppCompat_Leanback = 2131820934;
  
  public static final int Theme_AppCompat_Leanback_Browse = 2131820935;
  
  public static final int Theme_AppCompat_Leanback_Details = 2131820936;
  
  public static final int Theme_AppCompat_Leanback_Details_NoSharedElementTransition = 2131820937;
  
  public static final int Theme_AppCompat_Leanback_GuidedStep = 2131820938;
  
  public static final int Theme_AppCompat_Leanback_GuidedStep_Half = 2131820939;
  
  public static final int Theme_AppCompat_Leanback_GuidedStep_HalfBase = 2131820940;
  
  public static final int Theme_AppCompat_Leanback_GuidedStepBase = 2131820941;
  
  public static final int Theme_AppCompat_Leanback_Onboarding = 2131820942;
  
  public static final int Theme_AppCompat_Leanback_VerticalGrid = 2131820943;
  
  public static final int Theme_AppCompat_LeanbackBase = 2131820944;
  
  /**
   * The Theme_Leanback ids repeat the eleven suffixes of the Theme_AppCompat_Leanback block in the
   * same order, each 25 higher. For example, Browse is 2131820935 in the AppCompat block and
   * 2131820960 here. The two sets remain separate ids, so swapping a field for its counterpart
   * selects a different style resource.
   */
  public static final int Theme_Leanback = 2131820959;
  
  public static final int Theme_Leanback_Browse = 2131820960;
  
  public static final int Theme_Leanback_Details = 2131820961;
  
  public static final int Theme_Leanback_Details_NoSharedElementTransition = 2131820962;
  
  public static final int Theme_Leanback_GuidedStep = 2131820963;
  
  public static final int Theme_Leanback_GuidedStep_Half = 2131820964;
  
  public static final int Theme_Leanback_GuidedStep_HalfBase = 2131820965;
  
  public static final int Theme_Leanback_GuidedStepBase = 2131820966;
  
  public static final int Theme_Leanback_Onboarding = 2131820967;
  
  public static final int Theme_Leanback_VerticalGrid = 2131820968;
  
  public static final int Theme_LeanbackBase = 2131820969;
  
  /**
   * The widget ids start 128 past Theme_LeanbackBase, since 2131821097 minus 2131820969 is 128.
   * From here they run without gaps to 2131821176 at Widget_LeanbackBase, which makes 80 entries.
   */
  public static final int Widget_Leanback = 2131821097;
  
  public static final int Widget_Leanback_BaseCardViewStyle = 2131821098;
  
  public static final int Widget_Leanback_DetailsActionButtonStyle = 2131821099;
  
  public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131821100;
  
  public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131821101;
  
  public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131821102;
  
  public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131821103;
  
  public static final int Widget_Leanback_ErrorMessageStyle = 2131821104;
  
  public static final int Widget_Leanback_GridItems = 2131821105;
  
  public static final int Widget_Leanback_GridItems_VerticalGridView = 2131821106;
  
  public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2131821107;
  
  public static final int Widget_Leanback_GuidanceContainerStyle = 2131821108;
  
  public static final int Widget_Leanback_GuidanceDescriptionStyle = 2131821109;
  
  public static final int Widget_Leanback_GuidanceIconStyle = 2131821110;
  
  public static final int Widget_Leanback_GuidanceTitleStyle = 2131821111;
  
  public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2131821112;
  
  public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2131821113;
  
  public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2131821114;
  
  public static final int Widget_Leanback_GuidedActionItemContentStyle = 2131821115;
  
  public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2131821116;
  
  public static final int Widget_Leanback_GuidedActionItemIconStyle = 2131821117;
  
  public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2131821118;
  
  public static final int Widget_Leanback_GuidedActionsContainerStyle = 2131821119;
  
  public static final int Widget_Leanback_GuidedActionsListStyle = 2131821120;
  
  public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2131821121;
  
  public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2131821122;
  
  public static final int Widget_Leanback_GuidedSubActionsListStyle = 2131821123;
  
  /**
   * Widget_Leanback_Header and Widget_Leanback_Headers differ by one letter but hold different
   * ids, 2131821124 and 2131821126. Mixing them up still compiles and silently applies the other
   * style.
   */
  public static final int Widget_Leanback_Header = 2131821124;
  
  public static final int Widget_Leanback_Header_Section = 2131821125;
  
  public static final int Widget_Leanback_Headers = 2131821126;
  
  public static final int Widget_Leanback_Headers_VerticalGridView = 2131821127;
  
  /**
   * Widget_Leanback_ImageCardView (2131821128) is a separate id from
   * Widget_Leanback_ImageCardViewStyle (2131821134) further down. The nested ImageCardView_
   * entries between them all sort under this one.
   */
  public static final int Widget_Leanback_ImageCardView = 2131821128;
  
  public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2131821129;
  
  public static final int Widget_Leanback_ImageCardView_ContentStyle = 2131821130;
  
  public static final int Widget_Leanback_ImageCardView_ImageStyle = 2131821131;
  
  public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2131821132;
  
  public static final int Widget_Leanback_ImageCardView_TitleStyle = 2131821133;
  
  public static final int Widget_Leanback_ImageCardViewStyle = 2131821134;
  
  public static final int Widget_Leanback_OnboardingDescriptionStyle = 2131821135;
  
  public static final int Widget_Leanback_OnboardingHeaderStyle = 2131821136;
  
  public static final int Widget_Leanback_OnboardingLogoStyle = 2131821137;
  
  public static final int Widget_Leanback_OnboardingMainIconStyle = 2131821138;
  
  public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2131821139;
  
  public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2131821140;
  
  public static final int Widget_Leanback_OnboardingStartButtonStyle = 2131821141;
  
  public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2131821142;
  
  public static final int Widget_Leanback_OnboardingTitleStyle = 2131821143;
  
  public static final int Widget_Leanback_PickerStyle = 2131821144;
  
  /**
   * The three picker variants follow their shared PickerStyle entry directly, at 2131821145
   * through 2131821147. Each is a distinct style id, so code that chooses a picker kind must pass
   * the matching field rather than the base one.
   */
  public static final int Widget_Leanback_PickerStyle_DatePickerStyle = 2131821145;
  
  public static final int Widget_Leanback_PickerStyle_PinPickerStyle = 2131821146;
  
  public static final int Widget_Leanback_PickerStyle_TimePickerStyle = 2131821147;
  
  public static final int Widget_Leanback_PlaybackControlLabelStyle = 2131821148;
  
  public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131821149;
  
  public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131821150;
  
  public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131821151;
  
  public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2131821152;
  
  public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2131821153;
  
  public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2131821154;
  
  public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2131821155;
  
  public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2131821156;
  
  public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2131821157;
  
  public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2131821158;
  
  public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2131821159;
  
  public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2131821160;
  
  public static final int Widget_Leanback_PlaybackRow = 2131821161;
  
  public static final int Widget_Leanback_Row = 2131821162;
  
  public static final int Widget_Leanback_Row_Header = 2131821163;
  
  public static final int Widget_Leanback_Row_Header_Description = 2131821164;
  
  public static final int Widget_Leanback_Row_HeaderDock = 2131821165;
  
  public static final int Widget_Leanback_Row_HorizontalGridView = 2131821166;
  
  public static final int Widget_Leanback_Row_HoverCardDescription = 2131821167;
  
  public static final int Widget_Leanback_Row_HoverCardTitle = 2131821168;
  
  public static final int Widget_Leanback_Rows = 2131821169;
  
  public static final int Widget_Leanback_Rows_VerticalGridView = 2131821170;
  
  public static final int Widget_Leanback_SearchOrbViewStyle = 2131821171;
  
  public static final int Widget_Leanback_Title = 2131821172;
  
  public static final int Widget_Leanback_Title_Icon = 2131821173;
  
  public static final int Widget_Leanback_Title_Text = 2131821174;
  
  public static final int Widget_Leanback_TitleView = 2131821175;
  
  /**
   * Widget_LeanbackBase holds the highest id in the class, 2131821176. Each Base-suffixed name
   * comes after every other name in its own group, as TextAppearance_LeanbackBase,
   * Theme_AppCompat_LeanbackBase and Theme_LeanbackBase also do.
   */
  public static final int Widget_LeanbackBase = 2131821176;
  
  /**
   * This empty private constructor is the only constructor. Code outside the class cannot create
   * an instance, and nothing inside the class creates one either.
   */
  private R$style() {}
}
