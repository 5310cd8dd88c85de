package com.libaml.android.view.chip;

public final class R {
	
    public static final class styleable {
    public static final int chipLayout_Layout_android_layout_gravity = 0;
    public static final int[] chipLayout = { 0x10100AF };
    public static final int[] chipLayout_Layout = {  0x10100B3 };
    public static final int chipLayout_android_gravity = 0;
    public static final int[] chip_layout = {
    	2130772317, 2130772318, 2130772319, 2130772320, 2130772321, 2130772322, 
    	2130772323, 2130772324, 2130772325, 2130772326, 2130772327, 2130772328, 
    	2130772329, 2130772330, 2130772331, 2130772332, 2130772333, 2130772334,
    	2130772335, 2130772336, 2130772337};
    public static final int chip_layout_chipColor_ = 13;
    public static final int chip_layout_chipDrawable_ = 18;
    public static final int chip_layout_chipLayoutDrawable_ = 19;
    public static final int chip_layout_chipPaddingBottom_ = 5;
    public static final int chip_layout_chipPaddingLeft_ = 2;
    public static final int chip_layout_chipPaddingRight_ = 3;
    public static final int chip_layout_chipPaddingTop_ = 4;
    public static final int chip_layout_chipPadding_ = 1;
    public static final int chip_layout_chipTextPaddingBottom_ = 10;
    public static final int chip_layout_chipTextPaddingLeft_ = 7;
    public static final int chip_layout_chipTextPaddingRight_ = 8;
    public static final int chip_layout_chipTextPaddingTop_ = 9;
    public static final int chip_layout_chipTextPadding_ = 6;
    public static final int chip_layout_deleteIcon_ = 17;
    public static final int chip_layout_hintColor_ = 12;
    public static final int chip_layout_hint_ = 15;
    public static final int chip_layout_labelPosition_ = 20;
    public static final int chip_layout_showDeleteButton_ = 16;
    public static final int chip_layout_showText_ = 14;
    public static final int chip_layout_textColor_ = 11;
    public static final int chip_layout_textSize_ = 0;
  }
  public static final class string {
	  public static final int    app_name    =    0x7f070025;
  }
  public static final class id {
	  public static final int    left    =    0x7f0e002c;
	  public static final int    right    =    0x7f0e002d;
  }
  
  
  public static final class attr {
    public static final int textSize_ = 0x7f01015d;
    public static final int chipPadding_ = 0x7f01015e;
    public static final int chipPaddingLeft_ = 0x7f01015f;
    public static final int chipPaddingRight_ = 0x7f010160;
    public static final int chipPaddingTop_ = 0x7f010161;
    public static final int chipPaddingBottom_ = 0x7f010162;
    public static final int chipTextPadding_ = 0x7f010163;
    public static final int chipTextPaddingLeft_ = 0x7f010164;
    public static final int chipTextPaddingRight_ = 0x7f010165;
    public static final int chipTextPaddingTop_ = 0x7f010166;
    public static final int chipTextPaddingBottom_ = 0x7f010167;
    public static final int textColor_ = 0x7f010168;
    public static final int hintColor_ = 0x7f010169;
    public static final int chipColor_ = 0x7f01016a;
    public static final int showText_ = 0x7f01016b;
    public static final int hint_ = 0x7f01016c;
    public static final int showDeleteButton_ = 0x7f01016d;
    public static final int deleteIcon_ = 0x7f01016e;
    public static final int chipDrawable_ = 0x7f01016f;
    public static final int chipLayoutDrawable_ = 0x7f010170;
    public static final int labelPosition_ = 0x7f010171;
  }
}
